/*
 * A menu screen for lost or missing trail runners. Tapping the lost-runner item opens
 * ImALostRunnerActivity, and the back button finishes this activity.
 */
package com.caldario.app.activity.racedetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;

public class TrailLostMissingRunnerActivity extends RagnarActivity {

    private ImageButton backButton;
    LinearLayout imALostRunnerMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail_lost_missing);

        imALostRunnerMenu = findViewById(R.id.im_a_lost_runner);
        imALostRunnerMenu.setOnClickListener(new itemOnClickListener());

        initBackButton();
    }

    /**
     * Dispatches on view id. Only im_a_lost_runner is registered with this listener, and clicks
     * from any other id do nothing.
     */
    private class itemOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.im_a_lost_runner) {
                Intent i = new Intent(TrailLostMissingRunnerActivity.this, ImALostRunnerActivity.class);
                startActivity(i);
            }
        }
    }

    private void initBackButton() {
        backButton = findViewById(R.id.action_bar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
