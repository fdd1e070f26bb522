/*
 * Lists the settings entries (location, privacy policy, terms and conditions, acknowledgements)
 * plus a back button. onClick routes each click by view id to the matching presenter method, which
 * opens the relevant screen or finishes this one. onDestroy unbinds views and then releases the
 * presenter.
 */
package com.caldario.app.activity.home.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldario.app.R;
import com.caldario.app.base.PresenterFactory;
import com.caldario.app.base.RagnarActivity;

public class SettingsActivity extends RagnarActivity implements View.OnClickListener
{

    private SettingsPresenter presenter;
    private Unbinder unbinder;

    @BindView(R.id.action_bar_back_button) ImageButton backButton;

    @BindView(R.id.settings_location) LinearLayout locationItem;
    @BindView(R.id.settings_privacy_policy) LinearLayout privacyPolicyItem;
    @BindView(R.id.settings_terms_and_conditions) LinearLayout termsAndConditions;
    @BindView(R.id.settings_acknowledgements) LinearLayout acknowledgementsItem;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Views must be bound before the presenter is obtained, since its setup registers click
        // listeners on all five of them.
        unbinder = ButterKnife.bind(this);
        presenter = PresenterFactory.settingsPresenter(this);
    }

    @Override
    public void onClick(View v)
    {
        // Each branch compares against a different bound view's id, so at most one branch runs and
        // a click from any other view does nothing.
        if (v.getId() == locationItem.getId()) {
            presenter.locationSettings();
        } else if (v.getId() == privacyPolicyItem.getId()) {
            presenter.privacySettings();
        } else if (v.getId() == termsAndConditions.getId()) {
            presenter.conditionsSettings();
        } else if (v.getId() == acknowledgementsItem.getId()) {
            presenter.ackSettings();
        } else if (v.getId() == backButton.getId()) {
            presenter.back_btn();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
        unbinder = null;

        presenter.onDestroy();
        presenter = null;
    }
}
