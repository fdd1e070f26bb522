package com.caldario.app.activity.racedetails;

import android.os.Bundle;

import com.caldario.app.datamodel.RaceDetailRules_Regs;

/**
 * Shows the race's rules and regulations as their value_type says; absent rules show "No data".
 */
public class RulesAndRegulationsActivity extends DetailPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RaceDetailRules_Regs rules = getIntent().getParcelableExtra("rules_url");
        if (rules != null) {
            show(rules.getValue_type(), rules.getValue());
        } else {
            show("html", "");
        }
    }
}
