package com.caldario.app.activity.racedetails;

import android.os.Bundle;

/**
 * Shows where and when to pick up the race packet (HTML).
 */
public class PacketPickUpActivity extends DetailPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("html", getIntent().getStringExtra("packet_pick_up"));
    }
}
