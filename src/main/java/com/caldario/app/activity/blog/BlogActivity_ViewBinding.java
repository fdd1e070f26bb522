/*
 * Binds BlogActivity's annotated view fields to the views with matching ids and clears them again
 * on unbind.
 */
package com.caldario.app.activity.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class BlogActivity_ViewBinding implements Unbinder {
  private BlogActivity target;

  @UiThread
  public BlogActivity_ViewBinding(BlogActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogActivity_ViewBinding(BlogActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class; the
    // quoted text names the field in that error.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.blog_back_button, "field 'backButton'", ImageButton.class);
    target.headerPager = Utils.findRequiredViewAsType(source, R.id.blog_viewpager, "field 'headerPager'", ViewPager.class);
    target.tabDots = Utils.findRequiredViewAsType(source, R.id.tab_blog_dots, "field 'tabDots'", TabLayout.class);
    target.trainingPb = Utils.findRequiredViewAsType(source, R.id.training_rv_progress_bar, "field 'trainingPb'", ProgressBar.class);
    target.spotlightPb = Utils.findRequiredViewAsType(source, R.id.spotlight_rv_progress_bar, "field 'spotlightPb'", ProgressBar.class);
    target.lifestylePb = Utils.findRequiredViewAsType(source, R.id.lifestyle_rv_progress_bar, "field 'lifestylePb'", ProgressBar.class);
    target.trainingRecyclerView = Utils.findRequiredViewAsType(source, R.id.training_rv, "field 'trainingRecyclerView'", RecyclerView.class);
    target.spotlightRecyclerView = Utils.findRequiredViewAsType(source, R.id.spotlight_rv, "field 'spotlightRecyclerView'", RecyclerView.class);
    target.lifestyleRecyclerView = Utils.findRequiredViewAsType(source, R.id.lifestyle_rv, "field 'lifestyleRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.backButton = null;
    target.headerPager = null;
    target.tabDots = null;
    target.trainingPb = null;
    target.spotlightPb = null;
    target.lifestylePb = null;
    target.trainingRecyclerView = null;
    target.spotlightRecyclerView = null;
    target.lifestyleRecyclerView = null;
  }
}
