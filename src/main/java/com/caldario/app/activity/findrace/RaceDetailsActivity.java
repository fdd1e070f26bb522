/*
 * Shows one race in three tabs. onCreate first turns the race into a RaceItemModel. It prefers the
 * JSON extra and otherwise converts the Parcelable Race through toRaceItemModel. It then picks the
 * trail page adapter for trail or sunset races and the road adapter for every other race. Pager
 * and tabs follow each other in both directions: a swipe selects the matching tab, and a tab tap
 * moves the pager.
 */
package com.caldario.app.activity.findrace;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.caldario.app.R;
import com.caldario.app.adapter.RoadRaceDetailPageAdapter;
import com.caldario.app.adapter.TrailRaceDetailPageAdapter;
import com.caldario.app.api.data.models.File;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.Race;

/**
 * A race's overview, details and course tabs. The race comes as "race_item" (RaceItemModel JSON,
 * from Coordinator.startRaceDetailsActivity) or as "clicked_race" (Race, from the list adapters).
 */
public class RaceDetailsActivity extends RagnarActivity {

    /**
     * Set once in onCreate and handed to the chosen page adapter.
     */
    private RaceItemModel raceItemModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_details);

        String json = getIntent().getStringExtra("race_item");
        // One of the two extras must be present: with neither, toRaceItemModel receives null and
        // throws a NullPointerException on race.getRaceId().
        raceItemModel = json != null ? RaceItemModel.toObject(json)
                : toRaceItemModel(getIntent().getParcelableExtra("clicked_race"));

        ImageButton backButton = findViewById(R.id.action_bar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TabLayout tabLayout = findViewById(R.id.race_details_tab_layout);
        final ViewPager viewPager = findViewById(R.id.race_details_pager);
        // The tabs are added before the adapter is built, so getTabCount() passes 3 as the page
        // count.
        tabLayout.addTab(tabLayout.newTab().setText("Overview"));
        tabLayout.addTab(tabLayout.newTab().setText("Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Course"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // All three pages stay alive; details and course load when they become the primary page.
        viewPager.setOffscreenPageLimit(2);
        // A sunset race takes the trail adapter even when it is not a trail race.
        FragmentStatePagerAdapter adapter = (raceItemModel.isTrail() || raceItemModel.isSunset())
                ? new TrailRaceDetailPageAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), raceItemModel)
                : new RoadRaceDetailPageAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), raceItemModel);
        viewPager.setAdapter(adapter);
        // This listener moves the tab highlight on swipes; the tab listener below moves the pager
        // on taps.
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

    /**
     * Builds a fresh model from the list item's fields; fields Race does not supply keep
     * RaceItemModel's defaults. Only country is turned from null into ""; every other string is
     * copied as is, null included.
     */
    private static RaceItemModel toRaceItemModel(Race race) {
        RaceItemModel model = new RaceItemModel();
        model.id = race.getRaceId();
        model.type = race.getRaceType();
        model.name = race.getRaceName();
        model.country = race.getCountry() == null ? "" : race.getCountry();
        model.start_city = race.getStartCity();
        model.end_city = race.getEndCity();
        model.start_date = race.getStartDate();
        model.end_date = race.getEndDate();
        model.logo = race.getLogoUrl();
        model.registration_url = race.getRegistrationUrl();
        // A new File holding only the banner URL; its other fields stay at their defaults.
        model.files = new File();
        model.files.banner = race.getRaceBannerUrl();
        return model;
    }
}
