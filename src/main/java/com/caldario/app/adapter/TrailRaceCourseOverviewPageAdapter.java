/*
 * Supplies the pages for a trail race's course overview: combined map and elevation at 0, loops at
 * 1 and village at 2, each given the selected race as JSON under "race_item". Only the loops page
 * also receives the ItemsLoadListener passed to the constructor. The page count comes from the
 * constructor, and positions beyond 2 return null, so that count must not exceed 3.
 */
package com.caldario.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.fragments.racedetails.racecourse.ItemsLoadListener;
import com.caldario.app.fragments.racedetails.racecourse.TrailRaceCourseLoopsFragment;
import com.caldario.app.fragments.racedetails.racecourse.TrailRaceCourseMapAndElevationFragment;
import com.caldario.app.fragments.racedetails.racecourse.TrailVillageFragment;

public class TrailRaceCourseOverviewPageAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;
    private RaceItemModel selectedRace;
    /**
     * Handed to each loops fragment this adapter creates, including one created again after the
     * pager destroyed an earlier instance.
     */
    private final ItemsLoadListener itemsLoadListener;

    public TrailRaceCourseOverviewPageAdapter(FragmentManager fm, int numOfTabs, RaceItemModel raceItemModel,
                                              ItemsLoadListener itemsLoadListener) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.selectedRace = raceItemModel;
        this.itemsLoadListener = itemsLoadListener;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle args = new Bundle();
        args.putString("race_item", selectedRace.toJsonString());

        switch (position) {
            case 0:
                TrailRaceCourseMapAndElevationFragment trailRaceCourseMapAndElevationFragment = new TrailRaceCourseMapAndElevationFragment();
                trailRaceCourseMapAndElevationFragment.setArguments(args);
                return trailRaceCourseMapAndElevationFragment;
            case 1:
                TrailRaceCourseLoopsFragment trailRaceCourseLoopsFragment = new TrailRaceCourseLoopsFragment();
                // The listener goes in through a setter rather than the Bundle, so it is not part
                // of the fragment's arguments; only fragments built here by getItem receive it.
                trailRaceCourseLoopsFragment.setItemsLoadListener(itemsLoadListener);
                trailRaceCourseLoopsFragment.setArguments(args);
                return trailRaceCourseLoopsFragment;
            case 2:
                TrailVillageFragment trailVillageFragment = new TrailVillageFragment();
                trailVillageFragment.setArguments(args);
                return trailVillageFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
