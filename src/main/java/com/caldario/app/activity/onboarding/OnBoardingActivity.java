/*
 * Shows a splash logo, then after a 2000 ms delay fetches Firebase Remote Config and decides where
 * to go when the fetch completes. If the fetched "migration" value parses to an object with an
 * androidUrl, the app update screen opens. Otherwise a flag in shared preferences picks the region
 * tabs for a returning user or the onboarding pages for a new one. The Handler is kept in a field
 * so onDestroy can drop the pending delayed fetch.
 */
package com.caldario.app.activity.onboarding;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.caldario.app.R;
import com.caldario.app.activity.home.region.RegionTabActivity;
import com.caldario.app.activity.update.Migration;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.fragments.onboarding.OnBoardingFragment;
import com.caldario.app.fragments.splash.SplashLogoFragment;
import com.caldario.app.util.Coordinator;

public class OnBoardingActivity extends RagnarActivity implements OnCompleteListener<Void> {
  /**
   * Delay in milliseconds between showing the splash and starting the config fetch.
   */
  private int SPLASH_DISPLAY_LENGTH = 2000;
  /**
   * Preference file name and key; RequestPermissionsActivity writes "shown" under the same pair.
   */
  private String ONBOARDING_SHOWED = "ONBOARDING_SHOWED";
  private String SAVED_ONBOARDING_STATE_KEY = "ONBOARDING_STATE";
  Handler handler;
  FirebaseRemoteConfig remoteConfig;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_onboarding);
    startFragmentTransaction();
  }

  private void checkFirebaseConfig() {
    remoteConfig = FirebaseRemoteConfig.getInstance();
    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
    remoteConfig.setConfigSettings(configSettings);
    // The argument is a cache expiration of 1000 seconds, so values fetched more recently than
    // that are served from cache; the result arrives in onComplete.
    remoteConfig.fetch(1000).addOnCompleteListener(this);
  }

  /**
   * Handles all of the Fragment Transactions for OnBoarding Screens
   * This method starts the FragmentTransaction, after a certain amount of Time
   * it checks the remote config.
   */
  private void startFragmentTransaction() {
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.replace(R.id.main_fragment, new SplashLogoFragment());
    transaction.commit();

    handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        checkFirebaseConfig();
      }
    }, SPLASH_DISPLAY_LENGTH);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // A null token removes every pending callback, so the delayed fetch never starts on a
    // destroyed activity.
    handler.removeCallbacksAndMessages(null);
    handler = null;
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  private boolean recoverOnBoardingState() {
    SharedPreferences sharedPreferences = getSharedPreferences(ONBOARDING_SHOWED, Context.MODE_PRIVATE);

    if (sharedPreferences.contains(SAVED_ONBOARDING_STATE_KEY)) {
      // Any stored value other than "shown" counts as not shown.
      String savedState = sharedPreferences.getString(SAVED_ONBOARDING_STATE_KEY, "");
      if (savedState != null) {
        return savedState.equals("shown");
      }
    }
    return false;
  }

  /**
   * A successful fetch whose "migration" JSON parses and has androidUrl set opens the update
   * screen. Otherwise a returning user goes to the races, and a new one sees the onboarding.
   */
  @Override public void onComplete(@NonNull Task<Void> task) {
    if (task.isSuccessful()) {
      // Fetched values take effect only after activation, so this must come before getString.
      remoteConfig.activateFetched();
      String migrationData = remoteConfig.getString("migration");
      Gson gson = new Gson();
      Migration migration = gson.fromJson(migrationData, Migration.class);
      // A null parse result or a missing androidUrl falls through to the normal routing below.
      if (migration != null && migration.androidUrl != null) {
        Coordinator.openAppUpdateScreen(this, migration);
        finish();
        return;
      }
    }
    // A failed fetch also ends up here.
    if (recoverOnBoardingState()) {
      Coordinator.startNewIntent(this, RegionTabActivity.class);
      finish();
    } else {
      // The user may have left during the splash; the pages then show on return.
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.main_fragment, new OnBoardingFragment()).commitAllowingStateLoss();
    }
  }

}
