/*
 * Connects the fragment's view fields to the views in its inflated layout, and later disconnects
 * them. The constructor looks up each id in source and assigns the typed view to the target's
 * field. A required lookup fails with an exception naming the field when the id is absent or the
 * view has another type. The list fields are built in the order of their ids, so position i in
 * each image list and in title_row is the same column. unbind nulls every field it set and may be
 * called only once.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class TrailRaceCourseLoopsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses it both to reach the fields and as the marker that the bindings
   * are still live.
   */
  private TrailRaceCourseLoopsFragment target;

  @UiThread
  public TrailRaceCourseLoopsFragment_ViewBinding(TrailRaceCourseLoopsFragment target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or has another
    // type.
    target.loadingPb = Utils.findRequiredViewAsType(source, R.id.loading_loops_pb, "field 'loadingPb'", ProgressBar.class);
    target.legsNotAvailable = Utils.findRequiredViewAsType(source, R.id.legs_not_available, "field 'legsNotAvailable'", TextView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.loops_main_container, "field 'mainContainer'", LinearLayout.class);
    target.raceLegsRecyclerView = Utils.findRequiredViewAsType(source, R.id.race_loops_rv, "field 'raceLegsRecyclerView'", RecyclerView.class);
    target.loopsDownload = Utils.findRequiredViewAsType(source, R.id.loops_download, "field 'loopsDownload'", ImageView.class);
    target.loopsTitle = Utils.findRequiredViewAsType(source, R.id.loops_title, "field 'loopsTitle'", TextView.class);
    // Order matters here. The fragment hides rows by index from 4 upward for sunset races, so row5
    // to row8 must stay last.
    target.rows = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.row1, "field 'rows'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.row2, "field 'rows'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.row3, "field 'rows'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.row4, "field 'rows'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.row5, "field 'rows'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.row6, "field 'rows'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.row7, "field 'rows'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.row8, "field 'rows'", LinearLayout.class));
    // row_img_11 to row_img_13 are columns 0 to 2 of the first image row. The other three image
    // lists follow the same pattern.
    target.row_1_images = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.row_img_11, "field 'row_1_images'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.row_img_12, "field 'row_1_images'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.row_img_13, "field 'row_1_images'", ImageView.class));
    target.row_2_images = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.row_img_21, "field 'row_2_images'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.row_img_22, "field 'row_2_images'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.row_img_23, "field 'row_2_images'", ImageView.class));
    target.row_3_images = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.row_img_31, "field 'row_3_images'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.row_img_32, "field 'row_3_images'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.row_img_33, "field 'row_3_images'", ImageView.class));
    target.row_4_images = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.row_img_41, "field 'row_4_images'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.row_img_42, "field 'row_4_images'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.row_img_43, "field 'row_4_images'", ImageView.class));
    target.title_row = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.l_1, "field 'title_row'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.l_2, "field 'title_row'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.l_3, "field 'title_row'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TrailRaceCourseLoopsFragment target = this.target;
    // A second unbind finds target null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first. The local copy keeps the fragment reachable for the nulling
    // below.
    this.target = null;

    // Nulling the fields drops references to the view hierarchy. Fragment code that touches these
    // fields after unbind gets a NullPointerException.
    target.loadingPb = null;
    target.legsNotAvailable = null;
    target.mainContainer = null;
    target.raceLegsRecyclerView = null;
    target.loopsDownload = null;
    target.loopsTitle = null;
    target.rows = null;
    target.row_1_images = null;
    target.row_2_images = null;
    target.row_3_images = null;
    target.row_4_images = null;
    target.title_row = null;
  }
}
