/*
 * Handles settings navigation: on construction it makes the activity the click listener for the
 * four entry rows and the back button. Each entry method asks Coordinator to start the matching
 * activity class, and back_btn finishes the settings screen.
 */
package com.caldario.app.activity.home.settings;

import com.caldario.app.base.BasePresenter;
import com.caldario.app.util.Coordinator;

public class SettingsPresenter implements BasePresenter
{

    private SettingsActivity activity;

    public SettingsPresenter(SettingsActivity activity)
    {
        this.activity = activity;

        setUpViews();
    }

    @Override
    public void setUpViews()
    {
        // These registrations route clicks into SettingsActivity.onClick, and they need the views
        // already bound.
        activity.locationItem.setOnClickListener(activity);
        activity.privacyPolicyItem.setOnClickListener(activity);
        activity.termsAndConditions.setOnClickListener(activity);
        activity.acknowledgementsItem.setOnClickListener(activity);
        activity.backButton.setOnClickListener(activity);
    }

    public void locationSettings()
    {
        Coordinator.startNewIntent(activity, SettingsLocationActivity.class);
    }

    public void privacySettings()
    {
        Coordinator.startNewIntent(activity, PrivacyPolicyActivity.class);
    }

    public void conditionsSettings()
    {
        Coordinator.startNewIntent(activity, TermsAndConditionsActivity.class);
    }

    public void ackSettings()
    {
        Coordinator.startNewIntent(activity, AcknowledgementsActivity.class);
    }

    public void back_btn()
    {
        activity.finish();
    }

    @Override
    public void onDestroy()
    {

    }
}
