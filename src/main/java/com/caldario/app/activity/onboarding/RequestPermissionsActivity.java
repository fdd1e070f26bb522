/*
 * Presents a location toggle and a continue button as an onboarding step. Turning the toggle on
 * requests fine location access; a denied or cancelled request turns it back off. Continuing with
 * the toggle on, or choosing "Risk It" in the warning dialog when it is off, stores the flag
 * OnBoardingActivity reads, opens the region tabs and closes this screen.
 */
package com.caldario.app.activity.onboarding;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldario.app.R;
import com.caldario.app.activity.home.region.RegionTabActivity;
import com.caldario.app.util.Coordinator;

public class RequestPermissionsActivity extends AppCompatActivity {

  @BindView(R.id.allow_location_toggle) ToggleButton allowLocation;
  @BindView(R.id.permissions_continue_button) Button continueButton;

  /**
   * Must match the file name and key OnBoardingActivity reads to skip onboarding.
   */
  private String ONBOARDING_SHOWED = "ONBOARDING_SHOWED";
  private String SAVED_ONBOARDING_STATE_KEY = "ONBOARDING_STATE";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_request_permissions);
    ButterKnife.bind(this);

    allowLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only switching on requests the permission, with request code 1 matched in
        // onRequestPermissionsResult; switching off does nothing.
        if (isChecked) {
          ActivityCompat.requestPermissions(RequestPermissionsActivity.this,
              new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, 1);
        }
      }
    });

    continueButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The toggle state, not the granted permission, decides the path; a denial resets the
        // toggle in onRequestPermissionsResult.
        boolean checked = allowLocation.isChecked();

        if (!checked) {
          displayPromptToContinue(RequestPermissionsActivity.this);
        } else {
          setOnBoardingAlreadyDisplayed();
          Coordinator.startNewIntent(RequestPermissionsActivity.this, RegionTabActivity.class);
          finish();
        }
      }
    });
  }

  @Override public void onRequestPermissionsResult(int requestCode,
      String permissions[], int[] grantResults) {
    switch (requestCode) {
      case 1: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          return;
        } else {
          // permission denied, boohoo!
          allowLocation.setChecked(false);
          Toast.makeText(RequestPermissionsActivity.this,
              "Permission denied to read Location", Toast.LENGTH_SHORT).show();
          return;
        }
      }
      // Codes 2 and 3 only show a toast when the result is denied or empty.
      case 2: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        } else {
          // permission denied, boohoo!
          Toast.makeText(RequestPermissionsActivity.this,
              "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
        }
        return;
      }

      case 3: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        } else {
          // permission denied, boohoo!
          Toast.makeText(RequestPermissionsActivity.this, "Permission denied to send SMS",
              Toast.LENGTH_SHORT).show();
        }
        return;
      }
    }
  }

  private void displayPromptToContinue(final Activity activity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    String alertMessage = " Allowing Notifications and Location will ensure you have the best " +
        "Ragnar experience and don't miss anything";
    builder.setMessage(alertMessage).setTitle("Wait, are you sure?");
    // Skips location and finishes onboarding exactly as the checked path of the continue button
    // does.
    builder.setPositiveButton("Risk It", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        setOnBoardingAlreadyDisplayed();
        Coordinator.startNewIntent(RequestPermissionsActivity.this, RegionTabActivity.class);
        finish();
      }
    });
    builder.setNegativeButton("Enable", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        // Just closes the dialog, leaving the user here to turn the toggle on.
        dialog.cancel();
      }
    });
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  private void setOnBoardingAlreadyDisplayed() {
    SharedPreferences sharedPreferences = getSharedPreferences(ONBOARDING_SHOWED, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(SAVED_ONBOARDING_STATE_KEY, "shown");
    // apply writes to disk in the background but updates the in-memory preferences at once, so
    // reads in this process see "shown" right away.
    editor.apply();
  }
}
