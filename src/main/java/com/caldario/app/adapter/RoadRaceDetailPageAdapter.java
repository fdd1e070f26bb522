/*
 * Supplies the three tabs of a race's detail screen: overview, details and course. Each page gets
 * a fresh Bundle holding the selected race, serialized with toJsonString(), under "race_item",
 * plus the "must_instant_load" flag. Each fragment therefore reads the race from that JSON string
 * rather than from the adapter's model object.
 */
package com.caldario.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.fragments.racedetails.RaceDetailsFragment;
import com.caldario.app.fragments.racedetails.RaceOverviewFragment;
import com.caldario.app.fragments.racedetails.racecourse.RaceCourseFragment;

public class RoadRaceDetailPageAdapter extends FragmentStatePagerAdapter {
    private RaceItemModel selectedRace;
    private int mNumOfTabs;
    /**
     * Nothing in this class changes this after its declaration, so every page receives false.
     */
    private boolean loadAtFirst = false;

    public RoadRaceDetailPageAdapter(FragmentManager fm, int numOfTabs, RaceItemModel race) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.selectedRace = race;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle fragmentArgs = new Bundle();
        // The race is serialized again on each call, because FragmentStatePagerAdapter calls
        // getItem whenever a page's fragment has to be recreated.
        String raceItemJsonStr = selectedRace.toJsonString();
        fragmentArgs.putString("race_item", raceItemJsonStr);
        fragmentArgs.putBoolean("must_instant_load", loadAtFirst);

        switch (position) {
            case 0:
                RaceOverviewFragment overviewFragment = new RaceOverviewFragment();
                overviewFragment.setArguments(fragmentArgs);
                return overviewFragment;
            case 1:
                RaceDetailsFragment detailsFragment = new RaceDetailsFragment();
                detailsFragment.setArguments(fragmentArgs);
                return detailsFragment;
            case 2:
                RaceCourseFragment raceCourseFragment = new RaceCourseFragment();
                raceCourseFragment.setArguments(fragmentArgs);
                return raceCourseFragment;
            // Positions past 2 yield null, so numOfTabs must not exceed 3.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
