/*
 * Binds the five views of RaceLegDetailsActivity by id when constructed and sets them back to null
 * on unbind. The one-argument constructor searches the activity's decor view, so it must run after
 * setContentView and on the UI thread.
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

public class RaceLegDetailsActivity_ViewBinding implements Unbinder {
  private RaceLegDetailsActivity target;

  @UiThread
  public RaceLegDetailsActivity_ViewBinding(RaceLegDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RaceLegDetailsActivity_ViewBinding(RaceLegDetailsActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the quoted field, if the id is missing or the view is a
    // different widget class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_leg_number, "field 'title'", TextView.class);
    target.downloadLeg = Utils.findRequiredViewAsType(source, R.id.download_current_leg, "field 'downloadLeg'", ImageView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.action_bar_back_button, "field 'backButton'", ImageButton.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.race_leg_details_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.race_leg_details_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RaceLegDetailsActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.downloadLeg = null;
    target.backButton = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
