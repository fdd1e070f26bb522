/*
 * Screen with a back button and a button that opens the system location settings. Both buttons use
 * this activity as their click listener, and onClick tells them apart by view id. Bindings are
 * made in onCreate after the layout is set and released in onDestroy.
 */
package com.caldario.app.activity.home.settings;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;

public class SettingsLocationActivity extends RagnarActivity implements View.OnClickListener
{

    private Unbinder unbinder;

    @BindView(R.id.action_bar_back_button) ImageButton backButton;
    @BindView(R.id.enable_gps_via_settings) Button enableGps;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_location);

        // Must follow setContentView, since ButterKnife looks the views up in the inflated layout.
        unbinder = ButterKnife.bind(this);
        backButton.setOnClickListener(this);
        enableGps.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Dispatch by id relies on the two buttons having different ids.
        if (v.getId() == backButton.getId()) {
            finish();
        } else if (v.getId() == enableGps.getId()) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The null check and reset make a repeated onDestroy a no-op instead of a "Bindings
        // already cleared" error.
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }
}
