/*
 * Loads the "updates" extra as HTML into the web view, or shows "No data" when it is missing or
 * empty.
 */
package com.caldario.app.activity.racedetails;

import android.os.Bundle;

/**
 * Shows the race's updates (HTML).
 */
public class UpdatesActivity extends DetailPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("html", getIntent().getStringExtra("updates"));
    }
}
