/*
 * Binds AppUpdateActivity's updateButton to the update_app view found under a root view, which is
 * the window's decor view by default, and clears it again on unbind.
 */
package com.caldario.app.activity.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class AppUpdateActivity_ViewBinding implements Unbinder {
    private AppUpdateActivity target;

    @UiThread
    public AppUpdateActivity_ViewBinding(AppUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppUpdateActivity_ViewBinding(AppUpdateActivity target, View source) {
        this.target = target;

        // Binding fails at once if update_app is missing or is not a Button.
        target.updateButton = Utils.findRequiredViewAsType(source, R.id.update_app, "field 'updateButton'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppUpdateActivity target = this.target;
        // A second unbind throws because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.updateButton = null;
    }
}
