/*
 * Supplies the race-list tabs: positions 0 to 3 create new all-races, near-my-location, road and
 * trail fragments. The page count is the tab count passed at construction.
 */
package com.caldario.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.caldario.app.fragments.races.AllRacesFragment;
import com.caldario.app.fragments.races.NearMyLocationFragment;
import com.caldario.app.fragments.races.RoadFragment;
import com.caldario.app.fragments.races.TrailFragment;

public class RacesPageAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public RacesPageAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AllRacesFragment();
            case 1:
                return new NearMyLocationFragment();
            case 2:
                return new RoadFragment();
            case 3:
                return new TrailFragment();
            // Positions past 3 yield null, so the tab count passed in must not exceed 4.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
