package com.caldario.app.activity.racedetails;

import android.os.Bundle;

/**
 * Shows camping and lodging for the trail race (HTML).
 */
public class CampingAndLodgingActivity extends DetailPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("html", getIntent().getStringExtra("camping_and_lodging"));
    }
}
