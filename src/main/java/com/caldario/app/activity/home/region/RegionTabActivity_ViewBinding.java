/*
 * Binds the five views of a RegionTabActivity, the toolbar, pager, two buttons and tab bar, by id
 * into the activity's fields. unbind clears them again. Each lookup is required and checked
 * against its type. The one-argument constructor searches the activity's whole window.
 */
package com.caldario.app.activity.home.region;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class RegionTabActivity_ViewBinding implements Unbinder {
  private RegionTabActivity target;

  @UiThread
  public RegionTabActivity_ViewBinding(RegionTabActivity target) {
    // Searching from the decor view covers every id in the content layout set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionTabActivity_ViewBinding(RegionTabActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.styled_toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.homeSettings = Utils.findRequiredViewAsType(source, R.id.home_settings, "field 'homeSettings'", ImageButton.class);
    target.homeSearch = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'homeSearch'", ImageButton.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionTabActivity target = this.target;
    // Nulling target first means a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.homeSettings = null;
    target.homeSearch = null;
    target.tabs = null;
  }
}
