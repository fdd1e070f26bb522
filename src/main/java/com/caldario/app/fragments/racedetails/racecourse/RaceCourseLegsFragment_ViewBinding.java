/*
 * Connects RaceCourseLegsFragment to its layout. The constructor looks up seven views by id in the
 * inflated source and writes them into the fragment's fields. These are a NestedScrollView, two
 * LinearLayouts, a TextView, a ProgressBar and two RecyclerViews. unbind reverses this by nulling
 * every field and the stored fragment.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class RaceCourseLegsFragment_ViewBinding implements Unbinder {
  private RaceCourseLegsFragment target;

  @UiThread
  public RaceCourseLegsFragment_ViewBinding(RaceCourseLegsFragment target, View source) {
    this.target = target;

    // Each lookup asks for a required view of the given id and casts it to the field's type; the
    // string names the field for the error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.legs_scroll, "field 'scrollView'", NestedScrollView.class);
    target.filterDownloadActionBar = Utils.findRequiredViewAsType(source, R.id.filter_download_action_bar, "field 'filterDownloadActionBar'", LinearLayout.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.legs_main_container, "field 'mainContainer'", LinearLayout.class);
    target.legsNotAvailable = Utils.findRequiredViewAsType(source, R.id.legs_not_available, "field 'legsNotAvailable'", TextView.class);
    target.loadingPb = Utils.findRequiredViewAsType(source, R.id.loading_legs_pb, "field 'loadingPb'", ProgressBar.class);
    target.raceLegsRecyclerView = Utils.findRequiredViewAsType(source, R.id.race_legs_rv, "field 'raceLegsRecyclerView'", RecyclerView.class);
    target.runnerDistancesRecyclerView = Utils.findRequiredViewAsType(source, R.id.race_runners_distance_rv, "field 'runnerDistancesRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RaceCourseLegsFragment target = this.target;
    // target is cleared before the fields, so any later unbind call throws IllegalStateException
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.filterDownloadActionBar = null;
    target.mainContainer = null;
    target.legsNotAvailable = null;
    target.loadingPb = null;
    target.raceLegsRecyclerView = null;
    target.runnerDistancesRecyclerView = null;
  }
}
