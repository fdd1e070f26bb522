/*
 * Hosts a two-tab pager for one race: a course-map page and an elevation page. onCreateView
 * inflates the layout, reads the race from the "race_item" argument and schedules
 * initTabLayoutAndPager one second later on the root view. That method adds both tabs and builds
 * the pager adapter from the activity's fragment manager, the tab count and the race. It then
 * links the tabs and pager in both directions, so swiping moves the tab indicator and tapping a
 * tab moves the pager.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldario.app.R;
import com.caldario.app.adapter.RaceCourseAndElevationPageAdapter;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.RagnarFragment;

public class RaceCourseMapAndElevationFragment extends RagnarFragment {


    RaceItemModel race;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_race_course_map_and_elevation, container, false);

        Bundle args = getArguments();
        if (args != null) {
            race = RaceItemModel.toObject(args.getString("race_item"));
        }

        // Setup runs 1000 ms after the view is created, and any exception it throws is printed
        // rather than crashing; each new view schedules its own setup.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    initTabLayoutAndPager(rootView);
                } catch (Exception e) {
                    e.printStackTrace();


                }

            }
        }, 1000);


        return rootView;
    }

    private void initTabLayoutAndPager(View view) {

        final TabLayout tabLayout = view.findViewById(R.id.race_course_elevation_tab_layout);

        // Create the tabs with the title passed from string resource
        tabLayout.addTab(tabLayout.newTab().setText(R.string.course_map));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.elevation));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = view.findViewById(R.id.race_course_elevation_pager);

        // With only two pages, a limit of 2 keeps both pages alive instead of recreating one on
        // each swipe.
        viewPager.setOffscreenPageLimit(2);

        // Create an adapter that knows which fragment should be shown on each page
        RaceCourseAndElevationPageAdapter adapter = new RaceCourseAndElevationPageAdapter
                (getActivity().getSupportFragmentManager(), tabLayout.getTabCount(), race);

        // Set the adapter onto the view pager
        viewPager.setAdapter(adapter);
        // Swipes update the selected tab here, while the listener below turns tab taps into page
        // changes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Set the click listener on the tabs
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Change the pager to the selected tab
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
