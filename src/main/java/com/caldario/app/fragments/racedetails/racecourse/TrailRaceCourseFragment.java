/*
 * Builds the three-tab course pager (overview, loops, village) lazily, once the fragment is both
 * visible and shown to the user. A flag keeps this from happening twice for the same view, and it
 * is reset with the view. The tabs and the pager drive each other, and the loops page can rename
 * its tab through loopSetTitle.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldario.app.R;
import com.caldario.app.adapter.TrailRaceCourseOverviewPageAdapter;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.RagnarFragment;

/**
 * Course tab of a trail or sunset race: the map and elevation, loops and village pager, built the
 * first time the fragment is shown. The loops page names its own tab through ItemsLoadListener.
 */
public class TrailRaceCourseFragment extends RagnarFragment implements ItemsLoadListener {

    /**
     * Guards initTabLayoutAndPager so tabs are not added again to the same view.
     */
    private boolean _hasLoadedOnce = false;
    RaceItemModel race;
    View rootView = null;
    private TabLayout tabLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_race_course, container, false);
        Bundle args = getArguments();
        if (args != null) {
            race = RaceItemModel.toObject(args.getString("race_item"));
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(true);
        // Before the view is on screen, isVisible is false and nothing is built; a later visible
        // hint builds the pager.
        if (this.isVisible() && isVisibleToUser && !_hasLoadedOnce) {
            initTabLayoutAndPager(rootView);
            _hasLoadedOnce = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view starts without tabs, so the next visible hint must build them again.
        _hasLoadedOnce = false;
    }

    @Override
    public void loopSetTitle(String title) {
        // Index 1 is the loops tab, from the order in which initTabLayoutAndPager adds the tabs.
        TabLayout.Tab loopsTab = tabLayout.getTabAt(1);
        if (loopsTab != null) {
            loopsTab.setText(title);
        }
    }

    private void initTabLayoutAndPager(View view) {
        tabLayout = view.findViewById(R.id.race_course_tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.overview));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.loops));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.village));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = view.findViewById(R.id.race_course_pager);
        // A limit of 3 keeps all three pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        // Like the road course, the pages live in the activity's fragment manager.
        viewPager.setAdapter(new TrailRaceCourseOverviewPageAdapter(getActivity().getSupportFragmentManager(),
                tabLayout.getTabCount(), race, this));
        // Swiping selects the matching tab, and the listener below makes a tab tap move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
