/*
 * Loads the "village_details" extra as HTML into the shared detail page, or shows "No data" when
 * it is missing or empty.
 */
package com.caldario.app.activity.racedetails;

import android.os.Bundle;

/**
 * Shows the trail race's village details (HTML).
 */
public class VillageDetailsActivity extends DetailPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("html", getIntent().getStringExtra("village_details"));
    }
}
