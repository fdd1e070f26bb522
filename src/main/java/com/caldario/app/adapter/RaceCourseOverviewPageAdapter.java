/*
 * Supplies the three pages of the race course overview pager: position 0 is a combined map and
 * elevation page, 1 is the legs list and 2 is the amenities page. getItem creates a new fragment
 * on each call and hands it the selected race as a JSON string under "race_item". getCount returns
 * the tab count given by the caller, so that count must stay at or below three for every position
 * to map to a fragment.
 */
package com.caldario.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.fragments.racedetails.racecourse.RaceCourseAmenitiesFragment;
import com.caldario.app.fragments.racedetails.racecourse.RaceCourseLegsFragment;
import com.caldario.app.fragments.racedetails.racecourse.RaceCourseMapAndElevationFragment;

public class RaceCourseOverviewPageAdapter extends FragmentStatePagerAdapter {

    private int mNumOfTabs;
    private RaceItemModel selectedRace;

    public RaceCourseOverviewPageAdapter(FragmentManager fm, int NumOfTabs, RaceItemModel selectedRace) {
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
                //Race course tab
                RaceCourseMapAndElevationFragment tab1 = new RaceCourseMapAndElevationFragment();
                bundle = new Bundle();
                // Arguments stay with the fragment when the system recreates it, so passing the
                // race as a string lets each page rebuild its data without this adapter.
                bundle.putString( "race_item", selectedRace.toJsonString() );
                tab1.setArguments( bundle );
                rtn = tab1;
                break;

            case 1:
                //legs tab
                RaceCourseLegsFragment tab2 = new RaceCourseLegsFragment();
                bundle = new Bundle();
                bundle.putString( "race_item", selectedRace.toJsonString() );
                tab2.setArguments( bundle );
                rtn = tab2;
                break;

            case 2:
                //ammenities
                RaceCourseAmenitiesFragment tab3 = new RaceCourseAmenitiesFragment();
                bundle = new Bundle();
                bundle.putString( "race_item", selectedRace.toJsonString() );
                tab3.setArguments( bundle );
                rtn = tab3;
                break;

            // Positions past 2 fall through and return null.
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
