package com.caldario.app.activity.racedetails;

import android.os.Bundle;

/**
 * Shows parking and the parking pass of the trail race (HTML).
 */
public class ParkingAndMyPass extends DetailPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("html", getIntent().getStringExtra("parking_and_my_pass"));
    }
}
