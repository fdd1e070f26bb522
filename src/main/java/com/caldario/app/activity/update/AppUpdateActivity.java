/*
 * Sends the user to the store listing of the package named by the androidUrl intent extra when the
 * update button is tapped. onCreate binds updateButton through ButterKnife before setting the
 * click listener, so the field is set before any click can arrive. onClick passes only that button
 * on to openPlayStore, which ends the activity after starting the store.
 */
package com.caldario.app.activity.update;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldario.app.R;

import java.util.Locale;

public class AppUpdateActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.update_app)
    Button updateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        ButterKnife.bind(this);
        updateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == updateButton.getId()) {
            openPlayStore();
        }
    }

    private void openPlayStore() {
        String appPackageName = getIntent().getStringExtra("androidUrl");
        // With no package name the method returns before finish(), so the screen stays open.
        if(appPackageName == null || appPackageName.isEmpty())
            return;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // No store app installed, fall back to the browser
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.getDefault(),"https://play.google.com/store/apps/details?id=%s", appPackageName))));
        }
        finish();
    }
}
