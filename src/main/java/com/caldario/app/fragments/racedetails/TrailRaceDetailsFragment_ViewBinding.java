/*
 * Binds eighteen views of a trail race details layout into a TrailRaceDetailsFragment. It follows
 * the same pattern as RaceDetailsFragment_ViewBinding: a progress bar, a content container,
 * LinearLayout section entries and one TextView. Ids it shares with that class, such as
 * request_progress_bar and did_you_know_tv, must be declared in both layouts. unbind clears every
 * field and can be called once.
 */
package com.caldario.app.fragments.racedetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class TrailRaceDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Reset to null by unbind, which is how a second call is detected.
   */
  private TrailRaceDetailsFragment target;

  /**
   * UI thread only; a missing id or wrong view class throws IllegalStateException with the quoted
   * field name.
   */
  @UiThread
  public TrailRaceDetailsFragment_ViewBinding(TrailRaceDetailsFragment target, View source) {
    this.target = target;

    target.requestProgressBar = Utils.findRequiredViewAsType(source, R.id.request_progress_bar, "field 'requestProgressBar'", ProgressBar.class);
    target.mainContentContainer = Utils.findRequiredViewAsType(source, R.id.main_content_container, "field 'mainContentContainer'", LinearLayout.class);
    target.rulesAndRegulationsItem = Utils.findRequiredViewAsType(source, R.id.rules_and_regulations, "field 'rulesAndRegulationsItem'", LinearLayout.class);
    // The field sustentabilityItem takes the view with id sustainability; renaming the field means
    // updating this line and its line in unbind.
    target.sustentabilityItem = Utils.findRequiredViewAsType(source, R.id.sustainability, "field 'sustentabilityItem'", LinearLayout.class);
    target.safetyGearItem = Utils.findRequiredViewAsType(source, R.id.safety_gear, "field 'safetyGearItem'", LinearLayout.class);
    target.safetyBriefingItem = Utils.findRequiredViewAsType(source, R.id.safety_briefing, "field 'safetyBriefingItem'", LinearLayout.class);
    target.updatesItem = Utils.findRequiredViewAsType(source, R.id.updates, "field 'updatesItem'", LinearLayout.class);
    // schedule, village_details, camping_and_lodging and parking_and_pass are ids this binding
    // requires that RaceDetailsFragment_ViewBinding does not.
    target.scheduleItem = Utils.findRequiredViewAsType(source, R.id.schedule, "field 'scheduleItem'", LinearLayout.class);
    target.packetPickUpItem = Utils.findRequiredViewAsType(source, R.id.packet_pick_up, "field 'packetPickUpItem'", LinearLayout.class);
    target.nightTimeRunningHrsItem = Utils.findRequiredViewAsType(source, R.id.night_time_running_hours, "field 'nightTimeRunningHrsItem'", LinearLayout.class);
    target.villageDetailsItem = Utils.findRequiredViewAsType(source, R.id.village_details, "field 'villageDetailsItem'", LinearLayout.class);
    target.campingAndLodgingItem = Utils.findRequiredViewAsType(source, R.id.camping_and_lodging, "field 'campingAndLodgingItem'", LinearLayout.class);
    target.parkingAndPassItem = Utils.findRequiredViewAsType(source, R.id.parking_and_pass, "field 'parkingAndPassItem'", LinearLayout.class);
    target.contactRaceCommandItem = Utils.findRequiredViewAsType(source, R.id.contact_race_command, "field 'contactRaceCommandItem'", LinearLayout.class);
    target.lostMissingRunnerItem = Utils.findRequiredViewAsType(source, R.id.lost_missing_runner, "field 'lostMissingRunnerItem'", LinearLayout.class);
    target.charityItem = Utils.findRequiredViewAsType(source, R.id.charity, "field 'charityItem'", LinearLayout.class);
    target.partnersItem = Utils.findRequiredViewAsType(source, R.id.partners, "field 'partnersItem'", LinearLayout.class);
    target.didYouKnowTextView = Utils.findRequiredViewAsType(source, R.id.did_you_know_tv, "field 'didYouKnowTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrailRaceDetailsFragment target = this.target;
    // Throws on a repeated call instead of nulling a fragment that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so a field added above
    // needs a matching line here.
    target.requestProgressBar = null;
    target.mainContentContainer = null;
    target.rulesAndRegulationsItem = null;
    target.sustentabilityItem = null;
    target.safetyGearItem = null;
    target.safetyBriefingItem = null;
    target.updatesItem = null;
    target.scheduleItem = null;
    target.packetPickUpItem = null;
    target.nightTimeRunningHrsItem = null;
    target.villageDetailsItem = null;
    target.campingAndLodgingItem = null;
    target.parkingAndPassItem = null;
    target.contactRaceCommandItem = null;
    target.lostMissingRunnerItem = null;
    target.charityItem = null;
    target.partnersItem = null;
    target.didYouKnowTextView = null;
  }
}
