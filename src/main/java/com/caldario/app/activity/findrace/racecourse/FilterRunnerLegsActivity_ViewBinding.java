/*
 * Wires a FilterRunnerLegsActivity to the views of its window. Each field is looked up by resource
 * id and cast to its declared widget type, and two groups of twelve views are gathered into
 * ordered lists. The constructor fills every field in one pass, and unbind later sets the same
 * fields back to null and detaches the activity. The lookups need the content view to be in place
 * already, so binding has to come after setContentView. A second call to unbind throws, because
 * the first call clears the activity reference.
 */
package com.caldario.app.activity.findrace.racecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class FilterRunnerLegsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private FilterRunnerLegsActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole hierarchy
   * can be found.
   */
  @UiThread
  public FilterRunnerLegsActivity_ViewBinding(FilterRunnerLegsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException if the id is absent under source
   * or the view is not of the given class. The quoted field name is used in that error message.
   */
  @UiThread
  public FilterRunnerLegsActivity_ViewBinding(FilterRunnerLegsActivity target, View source) {
    this.target = target;

    target.selectAllFiltersButton = Utils.findRequiredViewAsType(source, R.id.select_all_filters_button, "field 'selectAllFiltersButton'", Button.class);
    target.selectNoneFiltersButton = Utils.findRequiredViewAsType(source, R.id.select_none_filters_button, "field 'selectNoneFiltersButton'", Button.class);
    target.filterAction = Utils.findRequiredViewAsType(source, R.id.action_filter_legs, "field 'filterAction'", Button.class);
    target.clearDownloadsAction = Utils.findRequiredViewAsType(source, R.id.clear_downloads_button, "field 'clearDownloadsAction'", Button.class);
    target.closeFilterActivity = Utils.findRequiredViewAsType(source, R.id.action_bar_close, "field 'closeFilterActivity'", ImageView.class);
    target.downloadSelectedAction = Utils.findRequiredViewAsType(source, R.id.download_selected_filters, "field 'downloadSelectedAction'", ImageView.class);
    // The order of the arguments fixes the list order: index 0 holds one_runner_filter and index
    // 11 holds twelve_runner_filter. For example, index 2 is three_runner_filter.
    target.toggleButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.one_runner_filter, "field 'toggleButtons'", ToggleButton.class), 
        Utils.findRequiredViewAsType(source, R.id.two_runner_filter, "field 'toggleButtons'", ToggleButton.class), 
        Utils.findRequiredViewAsType(source, R.id.three_runner_filter, "field 'toggleButtons'", ToggleButton.class), 
        Utils.findRequiredViewAsType(source, R.id.four_runner_filter, "field 'toggleButtons'", ToggleButton.class), 
        Utils.findRequiredViewAsType(source, R.id.five_runner_filter, "field 'toggleButtons'", ToggleButton.class), 
        Utils.findRequiredViewAsType(source, R.id.six_runner_filter, "field 'toggleButtons'", ToggleButton.class), 
        Utils.findRequiredViewAsType(source, R.id.seven_runner_filter, "field 'toggleButtons'", ToggleButton.class), 
        Utils.findRequiredViewAsType(source, R.id.eight_runner_filter, "field 'toggleButtons'", ToggleButton.class), 
        Utils.findRequiredViewAsType(source, R.id.nine_runner_filter, "field 'toggleButtons'", ToggleButton.class), 
        Utils.findRequiredViewAsType(source, R.id.ten_runner_filter, "field 'toggleButtons'", ToggleButton.class), 
        Utils.findRequiredViewAsType(source, R.id.eleven_runner_filter, "field 'toggleButtons'", ToggleButton.class), 
        Utils.findRequiredViewAsType(source, R.id.twelve_runner_filter, "field 'toggleButtons'", ToggleButton.class));
    // Runs parallel to toggleButtons: index i holds download_check_runner(i+1). So index 2 pairs
    // three_runner_filter with download_check_runner3.
    target.runnerIsSavedViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.download_check_runner1, "field 'runnerIsSavedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.download_check_runner2, "field 'runnerIsSavedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.download_check_runner3, "field 'runnerIsSavedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.download_check_runner4, "field 'runnerIsSavedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.download_check_runner5, "field 'runnerIsSavedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.download_check_runner6, "field 'runnerIsSavedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.download_check_runner7, "field 'runnerIsSavedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.download_check_runner8, "field 'runnerIsSavedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.download_check_runner9, "field 'runnerIsSavedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.download_check_runner10, "field 'runnerIsSavedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.download_check_runner11, "field 'runnerIsSavedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.download_check_runner12, "field 'runnerIsSavedViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterRunnerLegsActivity target = this.target;
    // Reading and nulling this.target first makes a second call fail fast, instead of clearing
    // fields of an activity that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor set, including both lists, so the activity no
    // longer holds its views after unbinding.
    target.selectAllFiltersButton = null;
    target.selectNoneFiltersButton = null;
    target.filterAction = null;
    target.clearDownloadsAction = null;
    target.closeFilterActivity = null;
    target.downloadSelectedAction = null;
    target.toggleButtons = null;
    target.runnerIsSavedViews = null;
  }
}
