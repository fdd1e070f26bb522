/*
 * Fills SettingsLocationActivity's backButton and enableGps fields from the layout and nulls both
 * on unbind. The one-argument constructor searches the window's decor view, and calling unbind a
 * second time throws IllegalStateException.
 */
package com.caldario.app.activity.home.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class SettingsLocationActivity_ViewBinding implements Unbinder
{

    private SettingsLocationActivity target;

    @UiThread
    public SettingsLocationActivity_ViewBinding(SettingsLocationActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsLocationActivity_ViewBinding(SettingsLocationActivity target, View source)
    {
        this.target = target;

        // Each lookup fails, naming the quoted field, if the id is absent from source or the view
        // is not the expected type.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.action_bar_back_button, "field 'backButton'", ImageButton.class);
        target.enableGps = Utils.findRequiredViewAsType(source, R.id.enable_gps_via_settings, "field 'enableGps'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SettingsLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the null check above.
        this.target = null;

        target.backButton = null;
        target.enableGps = null;
    }
}
