/*
 * Puts the "merch_title" extra in the text view and loads "merch_url" as a page address with
 * JavaScript on. An empty or missing URL replaces the title with "No data".
 */
package com.caldario.app.activity.racedetails;

import android.os.Bundle;
import android.view.View;

/**
 * Shows a gear shop page under its title.
 */
public class BuyGearActivity extends DetailPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content.setText(getIntent().getStringExtra("merch_title"));
        content.setVisibility(View.VISIBLE);
        show("url", getIntent().getStringExtra("merch_url"));
    }
}
