/*
 * Assigns and clears the view fields of TrailRaceOverviewFragment. The constructor looks up each
 * required view id in the inflated layout and stores the typed view in the matching field, and
 * unbind sets every one of those fields back to null. ButterKnife.bind in onCreateView constructs
 * this class.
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

public class TrailRaceOverviewFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are set; null after unbind, which marks the binding as cleared.
   */
  private TrailRaceOverviewFragment target;

  /**
   * Must run on the UI thread. Every view is required: a missing id or a view of the wrong class
   * throws IllegalStateException, and the quoted field name is used in that message.
   */
  @UiThread
  public TrailRaceOverviewFragment_ViewBinding(TrailRaceOverviewFragment target, View source) {
    this.target = target;

    // Each line passes the layout id, the field description for error messages and the expected
    // view class; some ids differ from the field names, e.g. days_progress_bar feeds daysLeftPb.
    target.weatherProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_forecast_pb, "field 'weatherProgressBar'", ProgressBar.class);
    target.homeWeatherCity = Utils.findRequiredViewAsType(source, R.id.race_home_forecast_city, "field 'homeWeatherCity'", TextView.class);
    target.homeWeatherTemperature = Utils.findRequiredViewAsType(source, R.id.race_home_forecast_temp, "field 'homeWeatherTemperature'", TextView.class);
    target.checkWeather = Utils.findRequiredViewAsType(source, R.id.check_weather, "field 'checkWeather'", FrameLayout.class);
    target.homeWeatherIcon = Utils.findRequiredViewAsType(source, R.id.race_home_forecast_icon, "field 'homeWeatherIcon'", ImageView.class);
    target.raceStatus = Utils.findRequiredViewAsType(source, R.id.race_status_tv, "field 'raceStatus'", TextView.class);
    target.daysLeftContainer = Utils.findRequiredViewAsType(source, R.id.days_left_container, "field 'daysLeftContainer'", FrameLayout.class);
    target.daysLeftPb = Utils.findRequiredViewAsType(source, R.id.days_progress_bar, "field 'daysLeftPb'", ProgressBar.class);
    target.raceDaysLeftCounter = Utils.findRequiredViewAsType(source, R.id.days_left_counter_tv, "field 'raceDaysLeftCounter'", TextView.class);
    target.raceDaysLeftLabel = Utils.findRequiredViewAsType(source, R.id.days_left_label_tv, "field 'raceDaysLeftLabel'", TextView.class);
    target.areYourReady = Utils.findRequiredViewAsType(source, R.id.are_you_ready_tv, "field 'areYourReady'", TextView.class);
    target.planYourTrip = Utils.findRequiredViewAsType(source, R.id.plan_trip_tv, "field 'planYourTrip'", TextView.class);
    target.raceBanner = Utils.findRequiredViewAsType(source, R.id.race_details_banner, "field 'raceBanner'", ImageView.class);
    target.raceLogo = Utils.findRequiredViewAsType(source, R.id.race_details_logo, "field 'raceLogo'", ImageView.class);
    target.raceStartCity = Utils.findRequiredViewAsType(source, R.id.race_details_start_city, "field 'raceStartCity'", TextView.class);
    target.raceEndCity = Utils.findRequiredViewAsType(source, R.id.race_details_end_city, "field 'raceEndCity'", TextView.class);
    target.raceDateRange = Utils.findRequiredViewAsType(source, R.id.race_date_range, "field 'raceDateRange'", TextView.class);
    target.featuredContentOne = Utils.findRequiredViewAsType(source, R.id.feature_content_one, "field 'featuredContentOne'", ImageView.class);
    target.featuredContentTwo = Utils.findRequiredViewAsType(source, R.id.feature_content_two, "field 'featuredContentTwo'", ImageView.class);
    target.featuredContentThree = Utils.findRequiredViewAsType(source, R.id.feature_content_three, "field 'featuredContentThree'", ImageView.class);
    target.featuredContentFour = Utils.findRequiredViewAsType(source, R.id.feature_content_four, "field 'featuredContentFour'", ImageView.class);
    target.framefeaturedContentOne = Utils.findRequiredViewAsType(source, R.id.frame_feature_content_one, "field 'framefeaturedContentOne'", FrameLayout.class);
    target.framefeaturedContentTwo = Utils.findRequiredViewAsType(source, R.id.frame_feature_content_two, "field 'framefeaturedContentTwo'", FrameLayout.class);
    target.framefeaturedContentThree = Utils.findRequiredViewAsType(source, R.id.frame_feature_content_three, "field 'framefeaturedContentThree'", FrameLayout.class);
    target.framefeaturedContentFour = Utils.findRequiredViewAsType(source, R.id.frame_feature_content_four, "field 'framefeaturedContentFour'", FrameLayout.class);
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", ImageView.class);
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'registerButton'", Button.class);
    target.isFavorite = Utils.findRequiredViewAsType(source, R.id.race_overview_is_favorite, "field 'isFavorite'", ToggleButton.class);
  }

  /**
   * Works only once: a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable for the nulling below after the field is cleared.
    TrailRaceOverviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so even a partly finished unbind counts as done.
    this.target = null;

    // Nulling drops the fragment's references to the views so the view hierarchy can be garbage
    // collected; any use of these fields afterwards throws NullPointerException.
    target.weatherProgressBar = null;
    target.homeWeatherCity = null;
    target.homeWeatherTemperature = null;
    target.checkWeather = null;
    target.homeWeatherIcon = null;
    target.raceStatus = null;
    target.daysLeftContainer = null;
    target.daysLeftPb = null;
    target.raceDaysLeftCounter = null;
    target.raceDaysLeftLabel = null;
    target.areYourReady = null;
    target.planYourTrip = null;
    target.raceBanner = null;
    target.raceLogo = null;
    target.raceStartCity = null;
    target.raceEndCity = null;
    target.raceDateRange = null;
    target.featuredContentOne = null;
    target.featuredContentTwo = null;
    target.featuredContentThree = null;
    target.featuredContentFour = null;
    target.framefeaturedContentOne = null;
    target.framefeaturedContentTwo = null;
    target.framefeaturedContentThree = null;
    target.framefeaturedContentFour = null;
    target.adBanner = null;
    target.registerButton = null;
    target.isFavorite = null;
  }
}
