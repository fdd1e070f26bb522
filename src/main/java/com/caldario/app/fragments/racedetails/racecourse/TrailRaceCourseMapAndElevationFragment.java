/*
 * Hosts a two-tab pager, course map and elevation, for a trail race read from the "race_item"
 * argument. onCreateView inflates the layout and posts the tab and pager setup to run one second
 * later, and only if the fragment is still added. initTabLayoutAndPager then adds the tabs, builds
 * the page adapter from the tab count and the race, and links tab selection and page swipes in
 * both directions.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldario.app.R;
import com.caldario.app.adapter.TrailRaceCourseAndElevationPageAdapter;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.RagnarFragment;

public class TrailRaceCourseMapAndElevationFragment extends RagnarFragment {
    RaceItemModel race;
    public TrailRaceCourseMapAndElevationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_trail_race_course_map_and_elevation,
                container, false);
        Bundle bundle = getArguments();
        if(bundle != null){
            // race stays null when no arguments were given, and the page adapter then receives
            // null.
            race = RaceItemModel.toObject(bundle.getString("race_item"));
        }
        // Tab and pager setup is deferred 1000 ms after inflation. Until then the tab layout has
        // no tabs and the pager has no adapter. A fragment that has left its activity by then
        // builds nothing.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    initTabLayoutAndPager(view);
                }
            }
        },1000);
        return view;
    }

    private void initTabLayoutAndPager(View view) {
        final TabLayout elevationTabLayout = view.findViewById(R.id.trail_race_course_elevation_tab_layout);
        // The tab count read below comes from these two calls, so the adapter is built for two
        // pages.
        elevationTabLayout.addTab(elevationTabLayout.newTab().setText("Course Map"));
        elevationTabLayout.addTab(elevationTabLayout.newTab().setText("Elevation"));
        elevationTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = view.findViewById(R.id.trail_race_course_elevation_pager);
        // A limit of 3 is more than the two pages, so neither page is destroyed while the other is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        // Pages are managed by the activity's fragment manager, not by this fragment's child
        // manager.
        final TrailRaceCourseAndElevationPageAdapter pageAdapter = new TrailRaceCourseAndElevationPageAdapter(
                getActivity().getSupportFragmentManager(), elevationTabLayout.getTabCount(), race);
        viewPager.setAdapter(pageAdapter);
        // Swiping the pager updates the selected tab. The listener below does the reverse.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(elevationTabLayout));
        elevationTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the page at the same position.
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
