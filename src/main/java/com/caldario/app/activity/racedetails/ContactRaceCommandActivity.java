/*
 * Shows the race-command contact text from the "contact_race_command" string extra as plain text,
 * or "No data" when that string is empty.
 */
package com.caldario.app.activity.racedetails;

import android.os.Bundle;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;

/**
 * This activity show content of Contact Race Command
 */
public class ContactRaceCommandActivity extends RagnarActivity {

    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_race_command);
        // The extras bundle and this string must both be present, since each is dereferenced
        // directly.
        String contactRaceCommand = this.getIntent().getExtras().getString("contact_race_command");

        content = findViewById(R.id.detail_content_tv);
        if (!contactRaceCommand.isEmpty()) {
            content.setText(contactRaceCommand);
        } else {
            content.setText("No data");
        }
    }
}
