package com.caldario.app.activity.racedetails;

import android.os.Bundle;

import com.caldario.app.datamodel.TeamMemberLost;

/**
 * What a team that lost a runner should do, shown as its value_type says; absent shows "No data".
 */
public class TeamLostARunnerActivity extends DetailPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TeamMemberLost memberLost = getIntent().getParcelableExtra("member_lost_url");
        if (memberLost != null) {
            show(memberLost.getValue_type(), memberLost.getValue());
        } else {
            show("html", "");
        }
    }
}
