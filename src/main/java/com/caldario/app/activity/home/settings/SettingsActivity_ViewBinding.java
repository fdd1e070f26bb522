/*
 * Fills SettingsActivity's four entry rows and its back button from the layout and nulls all five
 * on unbind. The one-argument constructor searches the window's decor view. unbind may run only
 * once and throws IllegalStateException on a repeat call.
 */
package com.caldario.app.activity.home.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class SettingsActivity_ViewBinding implements Unbinder
{

    private SettingsActivity target;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target, View source)
    {
        this.target = target;


        // Each lookup fails, naming the quoted field, if the id is missing from source or the view
        // is not the expected type, so a layout lacking any of the five views stops binding.
        target.locationItem = Utils.findRequiredViewAsType(source, R.id.settings_location, "field 'locationItem'", LinearLayout.class);
        target.privacyPolicyItem = Utils.findRequiredViewAsType(source, R.id.settings_privacy_policy, "field 'privacyPolicyItem'", LinearLayout.class);
        target.termsAndConditions = Utils.findRequiredViewAsType(source, R.id.settings_terms_and_conditions, "field 'termsAndConditions'", LinearLayout.class);
        target.acknowledgementsItem = Utils.findRequiredViewAsType(source, R.id.settings_acknowledgements, "field 'acknowledgementsItem'", LinearLayout.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.action_bar_back_button, "field 'backButton'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // No click may reach SettingsActivity.onClick after this point, since that method reads
        // these fields.
        target.locationItem = null;
        target.privacyPolicyItem = null;
        target.termsAndConditions = null;
        target.acknowledgementsItem = null;
        target.backButton = null;
    }
}
