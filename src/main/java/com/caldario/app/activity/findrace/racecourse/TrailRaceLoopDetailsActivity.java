/*
 * Shows one trail-race loop in two tabs and lets the user mark it as saved for offline use.
 * onCreate reads the distance unit, the loop name and the race JSON from the intent, then takes
 * the current leg from the GlobalSelectedLeg singleton. The loop name becomes the title, and the
 * leg's ids form the storage key. The tab and pager setup matches the leg details screen but uses
 * the loop layout and a Description tab. The download click stores its flag in the same leg_ key
 * format the leg details screen uses, so a leg and a loop with the same ids share one saved state.
 */
package com.caldario.app.activity.findrace.racecourse;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldario.app.R;
import com.caldario.app.adapter.RaceLegDetailsPageAdapter;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.RaceLeg;
import com.caldario.app.global.GlobalSelectedLeg;
import com.caldario.app.util.storage.ReadWriteManager;

public class TrailRaceLoopDetailsActivity extends RagnarActivity implements View.OnClickListener {

    @BindView(R.id.action_bar_back_button)
    ImageButton backButton;

    @BindView(R.id.loop_title)
    TextView title;

    @BindView(R.id.download_current_loop)
    ImageView downloadLoop;

    @BindView(R.id.race_loop_details_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.race_loop_details_pager)
    ViewPager viewPager;

    private RaceItemModel raceItemModel;

    /**
     * Starts as leg_, the same prefix the leg details screen uses. onCreate appends legId_raceId.
     */
    private String downloadedLoopKey = "leg_";

    private boolean isLegSaved = false;

    private String distanceUnit = "";

    private String loopName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail_race_loop_details);

        ButterKnife.bind(this);

        // getStringExtra returns null when the key is absent, so distanceUnit and loopName can be
        // null here. The leg details screen falls back to an empty string instead.
        distanceUnit = getIntent().getStringExtra("distance_unit");

        loopName = getIntent().getStringExtra("loop_name");

        raceItemModel = RaceItemModel.toObject(getIntent().getStringExtra("race_item"));

        RaceLeg leg = GlobalSelectedLeg.getInstance().getGlobalSelectedLeg();

        // With no selected leg, onCreate stops here with only the back button working. No title,
        // saved icon, tabs, pager or download listener is set up.
        if (leg == null) {
            backButton.setOnClickListener(this);
            return;
        }

        // Leg numbers 1, 2 and 3 all set the title to loopName. Any other number leaves the
        // layout's text in place.
        switch (Integer.valueOf(leg.getLegNumber())) {
            case 1:
                title.setText(loopName);
                break;
            case 2:
                title.setText(loopName);
                break;
            case 3:
                title.setText(loopName);
                break;
        }

        downloadedLoopKey += (leg.getLegId() + "_" + leg.getRaceId());

        // Stays false until the download click has stored true under this key.
        isLegSaved = ReadWriteManager.getLegDownloadedFlag(this, downloadedLoopKey, false);

        if (isLegSaved) downloadLoop.setImageResource(R.drawable.ic_cloud_check_black);

        initViews();

    }

    private void initViews() {

        backButton.setOnClickListener(this);

        downloadLoop.setOnClickListener(this);

        tabLayout.addTab(tabLayout.newTab().setText("Map/Elevation"));
        tabLayout.addTab(tabLayout.newTab().setText("Description"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Only two tabs exist, so a limit of 3 keeps both pages alive.
        viewPager.setOffscreenPageLimit(3);

        RaceLegDetailsPageAdapter raceLegDetailsPageAdapter = new RaceLegDetailsPageAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount(), this.distanceUnit, this.raceItemModel);

        viewPager.setAdapter(raceLegDetailsPageAdapter);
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

    @Override
    public void onClick(View v) {

        if (backButton.getId() == v.getId()) {

            finish();

        } else if (downloadLoop.getId() == v.getId()) {
            // Guards against repeat taps: once saved, the icon, flag and toast are not redone.
            if (isLegSaved) return;

            downloadLoop.setImageResource(R.drawable.ic_cloud_check_black);
            ReadWriteManager.storeLegDownloadedFlag(this, downloadedLoopKey, true);

            isLegSaved = true;

            // The toast reads the current title text, which is loopName for legs 1 to 3.
            Toast.makeText(this, title.getText().toString()
                    + " has been downloaded and its available offline.", Toast.LENGTH_LONG).show();

        }

    }




}
