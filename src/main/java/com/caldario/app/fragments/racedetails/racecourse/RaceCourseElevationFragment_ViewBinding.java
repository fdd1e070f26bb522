/*
 * Connects RaceCourseElevationFragment to its layout. The constructor looks up four views by id in
 * the inflated source and assigns each to the fragment field of the matching type. unbind nulls
 * those fields again and drops the fragment reference.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jjoe64.graphview.GraphView;
import com.caldario.app.R;

public class RaceCourseElevationFragment_ViewBinding implements Unbinder {
  private RaceCourseElevationFragment target;

  @UiThread
  public RaceCourseElevationFragment_ViewBinding(RaceCourseElevationFragment target,
      View source) {
    this.target = target;

    // Each lookup is a required one for the given id, and the string names the field for the error
    // message.
    target.graphContainer = Utils.findRequiredViewAsType(source, R.id.graph_container, "field 'graphContainer'", FrameLayout.class);
    target.elevationMetaDescription = Utils.findRequiredViewAsType(source, R.id.elevation_meta_description, "field 'elevationMetaDescription'", TextView.class);
    target.graph = Utils.findRequiredViewAsType(source, R.id.graph, "field 'graph'", GraphView.class);
    target.graphPb = Utils.findRequiredViewAsType(source, R.id.graph_progress_bar, "field 'graphPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RaceCourseElevationFragment target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.graphContainer = null;
    target.elevationMetaDescription = null;
    target.graph = null;
    target.graphPb = null;
  }
}
