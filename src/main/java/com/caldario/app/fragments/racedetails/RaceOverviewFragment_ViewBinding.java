/*
 * Binds twenty-eight views of a race overview layout into a RaceOverviewFragment. They include a
 * favourite toggle, a weather block, race status and a days-left counter, and a register button.
 * The rest are banner and logo images, start and end cities with a date range, four featured
 * images with four matching frames, and an ad banner. The constructor fills the fields in one pass
 * on the UI thread and throws if any id is missing or has another view class. No listeners are
 * attached here, so unbind only has fields to clear, and it may be called once.
 */
package com.caldario.app.fragments.racedetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class RaceOverviewFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; null after unbind.
   */
  private RaceOverviewFragment target;

  /**
   * Lookups run in declaration order, so the first missing or mistyped id stops binding and leaves
   * every later field unset.
   */
  @UiThread
  public RaceOverviewFragment_ViewBinding(RaceOverviewFragment target, View source) {
    this.target = target;

    // isFavorite holds the ToggleButton view itself, not a boolean flag.
    target.isFavorite = Utils.findRequiredViewAsType(source, R.id.race_overview_is_favorite, "field 'isFavorite'", ToggleButton.class);
    // The weather views are a ProgressBar, a FrameLayout, and an icon, city and temperature for
    // the forecast.
    target.weatherProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_forecast_pb, "field 'weatherProgressBar'", ProgressBar.class);
    target.checkWeather = Utils.findRequiredViewAsType(source, R.id.check_weather, "field 'checkWeather'", FrameLayout.class);
    target.homeWeatherIcon = Utils.findRequiredViewAsType(source, R.id.race_home_forecast_icon, "field 'homeWeatherIcon'", ImageView.class);
    target.homeWeatherCity = Utils.findRequiredViewAsType(source, R.id.race_home_forecast_city, "field 'homeWeatherCity'", TextView.class);
    target.homeWeatherTemperature = Utils.findRequiredViewAsType(source, R.id.race_home_forecast_temp, "field 'homeWeatherTemperature'", TextView.class);
    target.raceStatus = Utils.findRequiredViewAsType(source, R.id.race_status_tv, "field 'raceStatus'", TextView.class);
    // The days-left views are a FrameLayout, a ProgressBar and two TextViews, one for the counter
    // and one for its label.
    target.daysLeftContainer = Utils.findRequiredViewAsType(source, R.id.days_left_container, "field 'daysLeftContainer'", FrameLayout.class);
    target.daysLeftPb = Utils.findRequiredViewAsType(source, R.id.days_progress_bar, "field 'daysLeftPb'", ProgressBar.class);
    target.raceDaysLeftCounter = Utils.findRequiredViewAsType(source, R.id.days_left_counter_tv, "field 'raceDaysLeftCounter'", TextView.class);
    target.raceDaysLeftLabel = Utils.findRequiredViewAsType(source, R.id.days_left_label_tv, "field 'raceDaysLeftLabel'", TextView.class);
    target.areYourReady = Utils.findRequiredViewAsType(source, R.id.are_you_ready_tv, "field 'areYourReady'", TextView.class);
    target.planYourTrip = Utils.findRequiredViewAsType(source, R.id.plan_trip_tv, "field 'planYourTrip'", TextView.class);
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'registerButton'", Button.class);
    target.raceBanner = Utils.findRequiredViewAsType(source, R.id.race_details_banner, "field 'raceBanner'", ImageView.class);
    target.raceLogo = Utils.findRequiredViewAsType(source, R.id.race_details_logo, "field 'raceLogo'", ImageView.class);
    target.raceStartCity = Utils.findRequiredViewAsType(source, R.id.race_details_start_city, "field 'raceStartCity'", TextView.class);
    target.raceEndCity = Utils.findRequiredViewAsType(source, R.id.race_details_end_city, "field 'raceEndCity'", TextView.class);
    target.raceDateRange = Utils.findRequiredViewAsType(source, R.id.race_date_range, "field 'raceDateRange'", TextView.class);
    // The four featured images and the four FrameLayouts with matching ids are bound as separate
    // fields, so each image and each frame can be referenced on its own.
    target.featuredContentOne = Utils.findRequiredViewAsType(source, R.id.feature_content_one, "field 'featuredContentOne'", ImageView.class);
    target.featuredContentTwo = Utils.findRequiredViewAsType(source, R.id.feature_content_two, "field 'featuredContentTwo'", ImageView.class);
    target.featuredContentThree = Utils.findRequiredViewAsType(source, R.id.feature_content_three, "field 'featuredContentThree'", ImageView.class);
    target.featuredContentFour = Utils.findRequiredViewAsType(source, R.id.feature_content_four, "field 'featuredContentFour'", ImageView.class);
    target.frameFeatureOne = Utils.findRequiredViewAsType(source, R.id.frame_feature_content_one, "field 'frameFeatureOne'", FrameLayout.class);
    target.frameFeatureTwo = Utils.findRequiredViewAsType(source, R.id.frame_feature_content_two, "field 'frameFeatureTwo'", FrameLayout.class);
    target.frameFeatureThree = Utils.findRequiredViewAsType(source, R.id.frame_feature_content_three, "field 'frameFeatureThree'", FrameLayout.class);
    target.frameFeatureFour = Utils.findRequiredViewAsType(source, R.id.frame_feature_content_four, "field 'frameFeatureFour'", FrameLayout.class);
    // The last lookup; the binding is only complete once this succeeds.
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RaceOverviewFragment target = this.target;
    // Throws if unbind already ran, so a double unbind is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding as released before the fields are nulled through the local copy.
    this.target = null;

    // Each of the twenty-eight fields is nulled so the fragment no longer holds the view
    // hierarchy; using any of them afterwards throws NullPointerException.
    target.isFavorite = null;
    target.weatherProgressBar = null;
    target.checkWeather = null;
    target.homeWeatherIcon = null;
    target.homeWeatherCity = null;
    target.homeWeatherTemperature = null;
    target.raceStatus = null;
    target.daysLeftContainer = null;
    target.daysLeftPb = null;
    target.raceDaysLeftCounter = null;
    target.raceDaysLeftLabel = null;
    target.areYourReady = null;
    target.planYourTrip = null;
    target.registerButton = null;
    target.raceBanner = null;
    target.raceLogo = null;
    target.raceStartCity = null;
    target.raceEndCity = null;
    target.raceDateRange = null;
    target.featuredContentOne = null;
    target.featuredContentTwo = null;
    target.featuredContentThree = null;
    target.featuredContentFour = null;
    target.frameFeatureOne = null;
    target.frameFeatureTwo = null;
    target.frameFeatureThree = null;
    target.frameFeatureFour = null;
    target.adBanner = null;
  }
}
