/*
 * Shows a race's night-time running hours, which arrive as a JSON string extra. onCreate parses
 * the extra into a JSONObject and builds a start/end line from its "start" and "end" keys with
 * localized labels. It shows that line in the detail text view, or "No data" when the extra is
 * empty. The back button finishes the activity.
 */
package com.caldario.app.activity.racedetails;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NightTimeRunningHoursActivity extends RagnarActivity {

    private ImageButton backButton;

    JSONObject nightTimeRunningHoursJson;
    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_night_time_running_hours);

        String raceName = getIntent().getExtras().getString("race_name");
        String nightTimeRunningHours = getIntent().getExtras().getString("night_time_running_hours");
        try {
            // When parsing fails this field stays null, which routes to the N/A fallback below. An
            // empty extra fails here too, but the emptiness check later shows "No data" instead.
            nightTimeRunningHoursJson = new JSONObject(nightTimeRunningHours);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String nightTimeRunningHoursHeader = null;
        if (nightTimeRunningHoursJson != null) {
            try {
                // Both keys must be present; if either is missing the header stays null.
                nightTimeRunningHoursHeader = getString(R.string.start) + " " + nightTimeRunningHoursJson.getString("start")
                        + " - " +  getString(R.string.end) + " " + nightTimeRunningHoursJson.getString("end");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                nightTimeRunningHoursHeader = "Official Night Time Running Hours for " + raceName + ":\r\n" +
                        "\r\nN/A - N/A\r\n" +
                        "\r\n";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        content = findViewById(R.id.detail_content_tv);

        // The check is on the raw string, so the N/A fallback only appears for non-empty text that
        // is not a JSON object.
        if (!nightTimeRunningHours.isEmpty()) {
            content.setText(nightTimeRunningHoursHeader);
        } else {
            content.setText("No data");
        }

        initBackButton();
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
