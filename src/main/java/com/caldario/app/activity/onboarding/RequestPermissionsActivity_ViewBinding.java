/*
 * Finds the location toggle and continue button of RequestPermissionsActivity by id, assigns them
 * to its fields, and nulls them again on unbind.
 */
package com.caldario.app.activity.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class RequestPermissionsActivity_ViewBinding implements Unbinder {
  private RequestPermissionsActivity target;

  @UiThread
  public RequestPermissionsActivity_ViewBinding(RequestPermissionsActivity target) {
    // Searching from the decor view covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestPermissionsActivity_ViewBinding(RequestPermissionsActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, so a bad layout fails at bind
    // time.
    target.allowLocation = Utils.findRequiredViewAsType(source, R.id.allow_location_toggle, "field 'allowLocation'", ToggleButton.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.permissions_continue_button, "field 'continueButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestPermissionsActivity target = this.target;
    // Unbind may run only once; a null target marks bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allowLocation = null;
    target.continueButton = null;
  }
}
