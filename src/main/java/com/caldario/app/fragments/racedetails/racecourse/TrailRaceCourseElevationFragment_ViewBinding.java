/*
 * Connects the fragment's four view fields to views found by id in the inflated layout and clears
 * them again on unbind. The constructor runs when ButterKnife.bind is called in onCreateView; each
 * lookup is required, so a missing or wrongly typed view fails at bind time.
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

public class TrailRaceCourseElevationFragment_ViewBinding implements Unbinder {
    private TrailRaceCourseElevationFragment target;

    @UiThread
    public TrailRaceCourseElevationFragment_ViewBinding(TrailRaceCourseElevationFragment target, View source) {
        this.target = target;

        target.graph = Utils.findRequiredViewAsType(source, R.id.graph, "field 'graph'", GraphView.class);
        target.graphPb = Utils.findRequiredViewAsType(source, R.id.graph_progress_bar, "field 'graphPb'", ProgressBar.class);
        target.graphContainer = Utils.findRequiredViewAsType(source, R.id.graph_container, "field 'graphContainer'", FrameLayout.class);
        target.elevationMetaDescription = Utils.findRequiredViewAsType(source, R.id.elevation_meta_description, "field 'elevationMetaDescription'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrailRaceCourseElevationFragment target = this.target;
        // unbind works only once: target is nulled here, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.graph = null;
        target.graphPb = null;
        target.graphContainer = null;
        target.elevationMetaDescription = null;
    }
}
