package com.caldario.app.activity.racedetails;

import android.os.Bundle;

/**
 * Shows the sustainability document (a viewer page URL).
 */
public class SustainabilityActivity extends DetailPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("url", getIntent().getStringExtra("sustainability_url"));
    }
}
