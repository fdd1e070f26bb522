package com.caldario.app.fragments.racedetails.racecourse;

import android.graphics.Color;

/**
 * Course map tab of a trail or sunset race: the road course map with each loop in its loop colour
 * (as the loop details map draws it).
 */
public class TrailRaceCourseMapFragment extends RaceCourseMapFragment {

    public TrailRaceCourseMapFragment() {
    }

    /**
     * Loops 1, 2 and 3 are green, yellow and red (sunset: three shades of orange); others take
     * colorAccent.
     */
    @Override
    protected int legColor(int loopNumber) {
        if (loopNumber < 1 || loopNumber > 3) {
            return super.legColor(loopNumber);
        }
        return race.isSunset() ? Color.parseColor(new String[]{"#FF7F00", "#DF6500", "#BE4B00"}[loopNumber - 1])
                : new int[]{Color.GREEN, Color.YELLOW, Color.RED}[loopNumber - 1];
    }
}
