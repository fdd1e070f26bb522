/*
 * Shows one race leg in two swipeable tabs and lets the user mark it as saved for offline use.
 * onCreate reads the distance unit and the race JSON from the intent and takes the leg from the
 * GlobalSelectedLeg singleton. It then builds a per-leg storage key and restores the saved icon
 * before wiring up the tabs and the pager. Tab taps and page swipes are kept in step in both
 * directions. isLegSaved and downloadedLegKey are shared between onCreate and the download
 * handler.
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

public class RaceLegDetailsActivity extends RagnarActivity implements View.OnClickListener {

    @BindView(R.id.action_bar_back_button)
    ImageButton backButton;

    @BindView(R.id.title_leg_number)
    TextView title;

    @BindView(R.id.download_current_leg)
    ImageView downloadLeg;

    @BindView(R.id.race_leg_details_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.race_leg_details_pager)
    ViewPager viewPager;

    private RaceLeg leg;

    private RaceItemModel raceItemModel;

    /**
     * Prefix of the ReadWriteManager key. onCreate appends legId and raceId, so legId 12 and
     * raceId 7 give leg_12_7. With no selected leg it stays leg_.
     */
    private String downloadedLegKey = "leg_";

    boolean isLegSaved = false;

    private String distanceUnit = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_leg_details);

        ButterKnife.bind(this);

        // getExtras returns null when the intent carries no extras. A missing distance_unit key
        // falls back to the empty string.
        distanceUnit = getIntent().getExtras().getString("distance_unit", "");

        raceItemModel = RaceItemModel.toObject(getIntent().getStringExtra("race_item"));

        this.leg = GlobalSelectedLeg.getInstance().getGlobalSelectedLeg();

        if (leg != null) {
            // Appends to the layout's text rather than replacing it. For example, layout text
            // "Leg" with leg number 5 would show "Leg 5".
            title.append(" " + leg.getLegNumber());
            downloadedLegKey += (leg.getLegId() + "_" + leg.getRaceId());
        }

        // Reads the stored flag for this key, or false when none has been stored.
        isLegSaved = ReadWriteManager.getLegDownloadedFlag(this, downloadedLegKey, false);

        if (isLegSaved) downloadLeg.setImageResource(R.drawable.ic_cloud_check_black);

        initViews();

    }

    private void initViews() {

        backButton.setOnClickListener(this);
        downloadLeg.setOnClickListener(this);

        tabLayout.addTab(tabLayout.newTab().setText("Map/Elevation"));
        tabLayout.addTab(tabLayout.newTab().setText("Details"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // With two tabs, a limit of 2 keeps both pages alive while the other one is shown.
        viewPager.setOffscreenPageLimit(2);

        RaceLegDetailsPageAdapter raceLegDetailsPageAdapter = new RaceLegDetailsPageAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount(), this.distanceUnit, this.raceItemModel);

        viewPager.setAdapter(raceLegDetailsPageAdapter);
        // Swiping updates the selected tab. The listener below does the reverse, moving the pager
        // when a tab is tapped.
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

        // Dispatches by comparing the ids of the bound views. Any other click is ignored.
        if (v.getId() == backButton.getId()) {
            finish();
        } else if (v.getId() == downloadLeg.getId()) {
            downloadLegAction();
        }

    }

    private void downloadLegAction() {

        // Repeat taps after saving do nothing, so the flag is written and the toast shown only
        // once.
        if (isLegSaved) return;

        downloadLeg.setImageResource(R.drawable.ic_cloud_check_black);
        // Stores true under the per-leg key, so the next onCreate for the same leg and race shows
        // the check icon.
        ReadWriteManager.storeLegDownloadedFlag(this, downloadedLegKey, true);
        isLegSaved = true;
        Toast.makeText(this, title.getText().toString()
                + " has been downloaded and is available offline.", Toast.LENGTH_LONG).show();
    }

}
