/*
 * Connects RaceCourseAmenitiesFragment to its layout: the constructor looks up the progress bar,
 * the not-available text and the RecyclerView by id and assigns them to the fragment's fields, and
 * unbind clears those fields again.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class RaceCourseAmenitiesFragment_ViewBinding implements Unbinder {
  private RaceCourseAmenitiesFragment target;

  @UiThread
  public RaceCourseAmenitiesFragment_ViewBinding(RaceCourseAmenitiesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or of the wrong type, and the string names
    // the field in that error.
    target.requestProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_amenities_pb, "field 'requestProgressBar'", ProgressBar.class);
    target.amenitiesNotAvailable = Utils.findRequiredViewAsType(source, R.id.amenities_not_available, "field 'amenitiesNotAvailable'", TextView.class);
    target.raceAmenitiesRecyclerView = Utils.findRequiredViewAsType(source, R.id.amenities_rv, "field 'raceAmenitiesRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RaceCourseAmenitiesFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestProgressBar = null;
    target.amenitiesNotAvailable = null;
    target.raceAmenitiesRecyclerView = null;
  }
}
