/*
 * Hosts a tabbed pager of race lists and sends the device location to the pages when they ask for
 * it. onCreate builds one page per entry of TAB_TITLES, links the TabLayout to the pager and
 * labels the tabs from the same array, so that array's length sets the page count and the tab
 * count. A receiver registered in onCreate and unregistered in onDestroy answers each
 * "update_search_filter_callback" broadcast with an "update_gps_callback" broadcast carrying
 * latitude and longitude. That location comes from the GPSTracker created before the receiver is
 * registered.
 */
package com.caldario.app.activity.findrace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.caldario.app.R;
import com.caldario.app.adapter.RacesPageAdapter;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.util.location.GPSTracker;

/**
 * Tabs over the race lists: all races, near me, road and trail.
 */
public class FindRaceActivity extends RagnarActivity {

    /**
     * Order matters: entry i labels tab i, and the length also sets the page count and the
     * offscreen limit.
     */
    private static final int[] TAB_TITLES = {R.string.region_all, R.string.region_near_me, R.string.region_road, R.string.region_trail};

    private GPSTracker gpsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_race);
        // Created before the receiver is registered, because onReceive reads it.
        gpsTracker = new GPSTracker(this);

        ViewPager viewPager = findViewById(R.id.find_race_pager);
        // Every page is kept alive, so Road and Trail are already attached and load when their tab
        // is shown.
        viewPager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        viewPager.setAdapter(new RacesPageAdapter(getSupportFragmentManager(), TAB_TITLES.length));

        TabLayout tabLayout = findViewById(R.id.find_race_tabs);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set after it.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // getTabAt returns null past the last tab, so the adapter must report at least
            // TAB_TITLES.length pages.
            tabLayout.getTabAt(i).setText(TAB_TITLES[i]);
        }

        findViewById(R.id.find_race_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Near me measures from the published race list, so the location is sent each time one is
        // published.
        registerReceiver(racesPublishedReceiver, new IntentFilter("update_search_filter_callback"));
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; without it the receiver stays registered after
        // this activity is gone.
        unregisterReceiver(racesPublishedReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver racesPublishedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When no location is known yet, nothing is sent back for this request.
            Location location = gpsTracker.getLocation();
            if (location != null) {
                // The boolean "gps_update_callback" extra is always true and travels alongside the
                // two coordinates.
                sendBroadcast(new Intent("update_gps_callback").putExtra("gps_update_callback", true)
                        .putExtra("user_latitude", location.getLatitude())
                        .putExtra("user_longitude", location.getLongitude()));
            }
        }
    };
}
