/*
 * Shows a race's important dates as one block of text. The RaceDetailImportantDates parcelable
 * from the "important_dates" extra supplies eleven date strings. Each one equal to the placeholder
 * "0000-00-00" is shown as "Not available", and the rest appear as given. Each value is appended
 * to its label from string resources, one per line in a fixed order, and the back button finishes
 * the activity.
 */
package com.caldario.app.activity.racedetails;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.RaceDetailImportantDates;

/**
 * This activity show important dates of the race.
 */
public class ImportantDatesActivity extends RagnarActivity {

    TextView content;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_dates);


        // Every getter used below must return a non-null string, because each result is compared
        // with equals before anything else.
        final RaceDetailImportantDates importantDates = this.getIntent().getExtras().getParcelable("important_dates");

        content = findViewById(R.id.detail_content_tv);

        // replace placeholder dates
        String raceStartDate = importantDates.getStartDate().equals("0000-00-00") ? "Not available" : importantDates.getStartDate();
        String raceEndDate = importantDates.getEndDate().equals("0000-00-00") ? "Not available" : importantDates.getEndDate();
        String volunterStartDate = importantDates.getVolunteerStartDate().equals("0000-00-00") ? "Not available" : importantDates.getVolunteerStartDate();
        String volunterEndDate = importantDates.getVolunteerEndDate().equals("0000-00-00") ? "Not available" : importantDates.getVolunteerEndDate();
        String registrationOpens = importantDates.getRegistrationOpens().equals("0000-00-00") ? "Not available" : importantDates.getRegistrationOpens();
        String registrationCloses = importantDates.getRegistrationCloses().equals("0000-00-00") ? "Not available" : importantDates.getRegistrationCloses();
        String startTimePosted = importantDates.getStartTimePosted().equals("0000-00-00") ? "Not available" : importantDates.getStartTimePosted();
        String finalOnlineRunInviteDeadline = importantDates.getFinalOnlineRunnerInviteDeadline().equals("0000-00-00") ? "Not available" : importantDates.getFinalOnlineRunnerInviteDeadline();
        String changeFeeStart = importantDates.getChangeFee20UsdStart().equals("0000-00-00") ? "Not available" : importantDates.getChangeFee20UsdStart();
        String teamNameChangeDeadline = importantDates.getTeamNameChangeDeadline().equals("0000-00-00") ? "Not available" : importantDates.getTeamNameChangeDeadline();
        String payForVolunteersDeadline = importantDates.getPayForVolunteersDeadline().equals("0000-00-00") ? "Not available" : importantDates.getPayForVolunteersDeadline();

        // Labels and values are joined with no separator, so any colon or space between them must
        // come from the string resource. Every line, the last included, ends in a carriage return
        // plus line feed, which leaves a trailing break. For example, a start date of "0000-00-00"
        // yields the startDate label followed directly by "Not available".
        String importantDatesText =
                getString(R.string.startDate) + raceStartDate + "\r\n" +
                        getString(R.string.endDate) + raceEndDate + "\r\n" +
                        getString(R.string.volunter_start_date) + volunterStartDate + "\r\n" +
                        getString(R.string.volunteer_end_date) + volunterEndDate + "\r\n" +
                        getString(R.string.registration_opens) + registrationOpens + "\r\n" +
                        getString(R.string.registration_closes) + registrationCloses + "\r\n" +
                        getString(R.string.start_time_posted) + startTimePosted + "\r\n" +
                        getString(R.string.online_runner_invite) + finalOnlineRunInviteDeadline + "\r\n" +
                        getString(R.string.change_fee) + changeFeeStart + "\r\n" +
                        getString(R.string.team_name_change) + teamNameChangeDeadline + "\r\n" +
                        getString(R.string.pay_for_voluteers) + payForVolunteersDeadline + "\r\n";

        if (importantDates != null) {
            content.setText(importantDatesText);


        } else {
            content.setText("No data");
        }

        initBackButton();
    }


    /**
     * Finishing returns to whichever screen started this one.
     */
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
