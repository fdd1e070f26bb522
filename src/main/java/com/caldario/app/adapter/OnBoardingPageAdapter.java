/*
 * Pages the given fragments: position i returns the list's i-th fragment, and the count is the
 * list size. The list is kept by reference, not copied, so later changes to it change what the
 * pager sees.
 */
package com.caldario.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The onboarding pages, in the order given.
 */
public class OnBoardingPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> pages;

    public OnBoardingPageAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int i) {
        return pages.get(i);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
