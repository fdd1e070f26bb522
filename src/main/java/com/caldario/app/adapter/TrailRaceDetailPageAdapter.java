/*
 * Supplies the top-level pages of a trail race's detail screen: overview at 0, details at 1 and
 * course at 2. Each page gets the selected race as JSON under "race_item" and a
 * "must_instant_load" flag. The page count comes from the constructor, and positions beyond 2
 * return null, so that count must not exceed 3.
 */
package com.caldario.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.fragments.racedetails.TrailRaceDetailsFragment;
import com.caldario.app.fragments.racedetails.TrailRaceOverviewFragment;
import com.caldario.app.fragments.racedetails.racecourse.TrailRaceCourseFragment;

public class TrailRaceDetailPageAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;
    /**
     * Nothing in this adapter changes the flag, so every page receives false for
     * "must_instant_load".
     */
    private boolean loadAtFirst = false;
    private RaceItemModel selectedRace;

    public TrailRaceDetailPageAdapter(FragmentManager fm, int numOfTabs, RaceItemModel raceItemModel) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.selectedRace = raceItemModel;

    }

    @Override
    public Fragment getItem(int position) {

        Bundle args = new Bundle();
        args.putString("race_item", selectedRace.toJsonString());
        args.putBoolean("must_instant_load", loadAtFirst);

        switch (position) {
            case 0:
                TrailRaceOverviewFragment trailRaceOverviewFragment = new TrailRaceOverviewFragment();
                trailRaceOverviewFragment.setArguments(args);
                return trailRaceOverviewFragment;
            case 1:
                TrailRaceDetailsFragment trailRaceDetailsFragment = new TrailRaceDetailsFragment();
                trailRaceDetailsFragment.setArguments(args);
                return trailRaceDetailsFragment;
            case 2:
                TrailRaceCourseFragment trailRaceCourseFragment = new TrailRaceCourseFragment();
                trailRaceCourseFragment.setArguments(args);
                return trailRaceCourseFragment;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
