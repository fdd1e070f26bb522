/*
 * Copies sixteen views from an inflated race details layout into a RaceDetailsFragment's fields
 * and later nulls them, with no click wiring. The constructor runs when ButterKnife binds the
 * fragment and fails at once if any id is absent or has another view class. unbind may run only
 * once.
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

public class RaceDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how a repeated unbind is detected.
   */
  private RaceDetailsFragment target;

  /**
   * Must run on the UI thread; each lookup throws IllegalStateException naming the field if the
   * layout lacks the id or the view's class does not match.
   */
  @UiThread
  public RaceDetailsFragment_ViewBinding(RaceDetailsFragment target, View source) {
    this.target = target;

    target.requestProgressBar = Utils.findRequiredViewAsType(source, R.id.request_progress_bar, "field 'requestProgressBar'", ProgressBar.class);
    target.mainContentContainer = Utils.findRequiredViewAsType(source, R.id.main_content_container, "field 'mainContentContainer'", LinearLayout.class);
    // Each section entry is bound as a LinearLayout, so the layout must declare these ids on
    // LinearLayout views or the type check throws.
    target.rulesAndRegulationsItem = Utils.findRequiredViewAsType(source, R.id.rules_and_regulations, "field 'rulesAndRegulationsItem'", LinearLayout.class);
    target.loveTheLocalsItem = Utils.findRequiredViewAsType(source, R.id.love_the_locals, "field 'loveTheLocalsItem'", LinearLayout.class);
    target.safetyGearItem = Utils.findRequiredViewAsType(source, R.id.safety_gear, "field 'safetyGearItem'", LinearLayout.class);
    target.safetyBriefingItem = Utils.findRequiredViewAsType(source, R.id.safety_briefing, "field 'safetyBriefingItem'", LinearLayout.class);
    target.updatesItem = Utils.findRequiredViewAsType(source, R.id.updates, "field 'updatesItem'", LinearLayout.class);
    target.importantDatesItem = Utils.findRequiredViewAsType(source, R.id.important_dates, "field 'importantDatesItem'", LinearLayout.class);
    target.packetPickUpItem = Utils.findRequiredViewAsType(source, R.id.packet_pick_up, "field 'packetPickUpItem'", LinearLayout.class);
    target.holdTimesItem = Utils.findRequiredViewAsType(source, R.id.hold_times, "field 'holdTimesItem'", LinearLayout.class);
    target.nightTimeRunningHrsItem = Utils.findRequiredViewAsType(source, R.id.night_time_running_hours, "field 'nightTimeRunningHrsItem'", LinearLayout.class);
    target.contactRaceCommandItem = Utils.findRequiredViewAsType(source, R.id.contact_race_command, "field 'contactRaceCommandItem'", LinearLayout.class);
    target.lostMissingRunnerItem = Utils.findRequiredViewAsType(source, R.id.lost_missing_runner, "field 'lostMissingRunnerItem'", LinearLayout.class);
    target.charityItem = Utils.findRequiredViewAsType(source, R.id.charity, "field 'charityItem'", LinearLayout.class);
    target.partnersItem = Utils.findRequiredViewAsType(source, R.id.partners, "field 'partnersItem'", LinearLayout.class);
    // The only TextView here; the first field is a ProgressBar and all the others are
    // LinearLayouts.
    target.didYouKnowTextView = Utils.findRequiredViewAsType(source, R.id.did_you_know_tv, "field 'didYouKnowTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RaceDetailsFragment target = this.target;
    // Throws on a second call rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even though the local copy is
    // still used below.
    this.target = null;

    // Releasing every view reference lets the view hierarchy be collected while the fragment
    // object lives on; the fragment must not touch these fields afterwards.
    target.requestProgressBar = null;
    target.mainContentContainer = null;
    target.rulesAndRegulationsItem = null;
    target.loveTheLocalsItem = null;
    target.safetyGearItem = null;
    target.safetyBriefingItem = null;
    target.updatesItem = null;
    target.importantDatesItem = null;
    target.packetPickUpItem = null;
    target.holdTimesItem = null;
    target.nightTimeRunningHrsItem = null;
    target.contactRaceCommandItem = null;
    target.lostMissingRunnerItem = null;
    target.charityItem = null;
    target.partnersItem = null;
    target.didYouKnowTextView = null;
  }
}
