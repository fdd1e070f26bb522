package com.caldario.app.activity.racedetails;

import android.os.Bundle;

import com.caldario.app.datamodel.IAmLostRunner;

/**
 * What a lost runner should do, shown as its value_type says; an absent extra shows "No data".
 */
public class ImALostRunnerActivity extends DetailPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IAmLostRunner lostRunner = getIntent().getParcelableExtra("lost_url");
        if (lostRunner != null) {
            show(lostRunner.getValue_type(), lostRunner.getValue());
        } else {
            show("html", "");
        }
    }
}
