/*
 * Fills PrivacyPolicyActivity's backButton, progressBar and webview fields from the layout and
 * nulls them on unbind. The one-argument constructor searches the window's decor view, and a
 * second unbind throws IllegalStateException.
 */
package com.caldario.app.activity.home.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder
{

    private PrivacyPolicyActivity target;

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source)
    {
        this.target = target;

        // Each lookup fails, naming the quoted field, if the id is missing from source or the view
        // has a different type.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.action_bar_back_button, "field 'backButton'", ImageButton.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.privacy_policy_web_view_pb, "field 'progressBar'", ProgressBar.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.privacy_policy_web_view, "field 'webview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PrivacyPolicyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once progressBar is cleared, the page-finished callback in PrivacyPolicyPresenter sees
        // null and skips hiding it.
        target.backButton = null;
        target.progressBar = null;
        target.webview = null;
    }
}
