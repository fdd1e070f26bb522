/*
 * Looks up the four views of ForgotPasswordActivity by id and stores them in its fields, then
 * nulls them again on unbind. Each lookup fails at once if the id is missing from the layout or
 * the view has another type.
 */
package com.caldario.app.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Searching from the decor view covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when the required view cannot be
    // found.
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.forgot_password_container, "field 'mainContainer'", CoordinatorLayout.class);
    target.emailField = Utils.findRequiredViewAsType(source, R.id.forgot_password_email, "field 'emailField'", AppCompatEditText.class);
    target.recoverPasswordButton = Utils.findRequiredViewAsType(source, R.id.recover_password_submit, "field 'recoverPasswordButton'", AppCompatButton.class);
    target.recoverPasswordPb = Utils.findRequiredViewAsType(source, R.id.recover_password_pb, "field 'recoverPasswordPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // Unbind may run only once; a null target marks bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.emailField = null;
    target.recoverPasswordButton = null;
    target.recoverPasswordPb = null;
  }
}
