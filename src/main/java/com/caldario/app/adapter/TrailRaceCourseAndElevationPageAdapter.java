/*
 * Supplies the two pages for a trail race's course: page 0 is a map fragment and page 1 an
 * elevation fragment, each given the selected race as JSON under "race_item". The page count comes
 * from the constructor, and any position beyond 1 returns null, so that count must not exceed 2.
 */
package com.caldario.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.fragments.racedetails.racecourse.TrailRaceCourseElevationFragment;
import com.caldario.app.fragments.racedetails.racecourse.TrailRaceCourseMapFragment;

public class TrailRaceCourseAndElevationPageAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;
    private RaceItemModel selectedRace;

    public TrailRaceCourseAndElevationPageAdapter(FragmentManager fm, int numOfTabs, RaceItemModel raceItemModel) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.selectedRace = raceItemModel;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle args = new Bundle();
        // A fresh Bundle is built for each call, and the race is serialized again whenever the
        // pager creates or recreates a page.
        args.putString("race_item", selectedRace.toJsonString());

        switch (position) {
            case 0:
                TrailRaceCourseMapFragment trailRaceCourseMapFragment = new TrailRaceCourseMapFragment();
                trailRaceCourseMapFragment.setArguments(args);
                return trailRaceCourseMapFragment;
            case 1:
                TrailRaceCourseElevationFragment trailRaceCourseElevationFragment = new TrailRaceCourseElevationFragment();
                trailRaceCourseElevationFragment.setArguments(args);
                return trailRaceCourseElevationFragment;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
