/*
 * Binds six views of a HomeActivity by looking each one up by id in a source view and storing it
 * in the activity's field, then clears those fields again in unbind. The one-argument constructor
 * uses the activity's window as the source. Each lookup is required, so a missing id fails binding
 * at once. unbind may run only once per instance.
 */
package com.caldario.app.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.loadingFavoritesPb = Utils.findRequiredViewAsType(source, R.id.loading_favorites_pb, "field 'loadingFavoritesPb'", ProgressBar.class);
    target.userNotFavorites = Utils.findRequiredViewAsType(source, R.id.empty_favorites_pager_tv, "field 'userNotFavorites'", TextView.class);
    target.homeHeaderPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeHeaderPager'", ViewPager.class);
    target.tabDots = Utils.findRequiredViewAsType(source, R.id.tab_home_dots, "field 'tabDots'", TabLayout.class);
    // These two are bound as plain View with no type check, unlike the four above.
    target.hasUnreadNotificationsView = Utils.findRequiredView(source, R.id.has_unread_notifications, "field 'hasUnreadNotificationsView'");
    target.pagerBlocker = Utils.findRequiredView(source, R.id.pager_blocker, "field 'pagerBlocker'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw here rather than
    // silently repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingFavoritesPb = null;
    target.userNotFavorites = null;
    target.homeHeaderPager = null;
    target.tabDots = null;
    target.hasUnreadNotificationsView = null;
    target.pagerBlocker = null;
  }
}
