/*
 * Fills BlogTrainingActivity's RecyclerView and back button from its layout and nulls them on
 * unbind; the one-argument constructor looks under the window decor view.
 */
package com.caldario.app.activity.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class BlogTrainingActivity_ViewBinding implements Unbinder {
  private BlogTrainingActivity target;

  @UiThread
  public BlogTrainingActivity_ViewBinding(BlogTrainingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogTrainingActivity_ViewBinding(BlogTrainingActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw with the field's name.
    target.trainingRecyclerView = Utils.findRequiredViewAsType(source, R.id.blog_training_rv, "field 'trainingRecyclerView'", RecyclerView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.action_bar_back_button, "field 'backButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogTrainingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the target is nulled here, a second unbind call throws instead of clearing the
    // fields again.
    this.target = null;

    target.trainingRecyclerView = null;
    target.backButton = null;
  }
}
