/*
 * Binds the title, download icon, back button, tab layout and pager of
 * TrailRaceLoopDetailsActivity by id, and unbind sets them back to null. The one-argument
 * constructor looks the views up under the window's decor view, so it must run after
 * setContentView.
 */
package com.caldario.app.activity.findrace.racecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class TrailRaceLoopDetailsActivity_ViewBinding implements Unbinder {
  private TrailRaceLoopDetailsActivity target;

  @UiThread
  public TrailRaceLoopDetailsActivity_ViewBinding(TrailRaceLoopDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrailRaceLoopDetailsActivity_ViewBinding(TrailRaceLoopDetailsActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the quoted field, if any id is absent or belongs to a
    // different widget class.
    target.title = Utils.findRequiredViewAsType(source, R.id.loop_title, "field 'title'", TextView.class);
    target.downloadLoop = Utils.findRequiredViewAsType(source, R.id.download_current_loop, "field 'downloadLoop'", ImageView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.action_bar_back_button, "field 'backButton'", ImageButton.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.race_loop_details_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.race_loop_details_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrailRaceLoopDetailsActivity target = this.target;
    // target is cleared first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.downloadLoop = null;
    target.backButton = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
