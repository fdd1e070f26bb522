/*
 * Supplies the two pages of a tab pager for one race: position 0 is a course map fragment and
 * position 1 an elevation fragment. Each page gets the same race, turned into a string with
 * toJsonString under the argument key "race_item", so the fragment rebuilds its data from its
 * arguments instead of sharing an object. The caller sets the tab count, and getCount returns it
 * unchanged.
 */
package com.caldario.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.fragments.racedetails.racecourse.RaceCourseElevationFragment;
import com.caldario.app.fragments.racedetails.racecourse.RaceCourseMapFragment;

/**
 * Pages for the race course map and elevation tabs.
 */
public class RaceCourseAndElevationPageAdapter extends FragmentStatePagerAdapter {

    /**
     * Returned as the page count; only positions 0 and 1 build a fragment, and any other position
     * gets null from getItem.
     */
    private int mNumOfTabs;
    private RaceItemModel selectedRace;

    public RaceCourseAndElevationPageAdapter(FragmentManager fm, int NumOfTabs, RaceItemModel selectedRace) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.selectedRace = selectedRace;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle;
        Fragment rtn = null;
        switch (position) {
            case 0:
                //map tab
                RaceCourseMapFragment tab1 = new RaceCourseMapFragment();
                bundle = new Bundle();
                bundle.putString( "race_item", selectedRace.toJsonString() );
                tab1.setArguments( bundle );
                rtn = tab1;
                break;

            case 1:
                //elevation tab
                RaceCourseElevationFragment tab2 = new RaceCourseElevationFragment();
                bundle = new Bundle();
                bundle.putString( "race_item", selectedRace.toJsonString() );
                tab2.setArguments( bundle );
                rtn = tab2;
                break;

            default:
                break;
        }

        return rtn;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
