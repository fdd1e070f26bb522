package com.caldario.app.fragments.racedetails.racecourse;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldario.app.R;
import com.caldario.app.adapter.RaceCourseOverviewPageAdapter;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.RagnarFragment;

/**
 * Course tab holding the overview, legs and amenities pager, which is built the first time the
 * fragment is shown.
 */
public class RaceCourseFragment extends RagnarFragment {


    private boolean _hasLoadedOnce = false;
    RaceItemModel race;
    /**
     * Root view kept from onCreateView so the pager can be built later in setUserVisibleHint.
     */
    View rootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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
        // Super always receives true, whatever the argument says.
        super.setUserVisibleHint(true);

        if (this.isVisible() && isVisibleToUser) {

            // Tabs and adapter are added only once per view, because a second pass would
            // duplicate the tabs.
            if (!_hasLoadedOnce) {

                initTabLayoutAndPager(rootView);

                _hasLoadedOnce = true;

            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view gets its own tabs and pager.
        _hasLoadedOnce = false;
    }

    private void initTabLayoutAndPager(View view) {

        final TabLayout tabLayout = view.findViewById(R.id.race_course_tab_layout);

        // Create the tabs with the title passed from string resource
        tabLayout.addTab(tabLayout.newTab().setText(R.string.overview));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.legs));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.amenities));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = view.findViewById(R.id.race_course_pager);

        // Limit 3 keeps all three pages alive once created. The adapter is given the tab count, so
        // every tab has to exist before it is built. It uses the activity's fragment manager, not
        // a child one.
        viewPager.setOffscreenPageLimit(3);

        // Create an adapter that knows which fragment should be shown on each page
        RaceCourseOverviewPageAdapter adapter = new RaceCourseOverviewPageAdapter
                (getActivity().getSupportFragmentManager(), tabLayout.getTabCount(), race);

        // Set the adapter onto the view pager
        viewPager.setAdapter(adapter);
        // Swipes select the matching tab and tab clicks move the pager, keeping both in step.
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
