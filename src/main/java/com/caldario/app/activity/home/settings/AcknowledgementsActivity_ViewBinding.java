/*
 * Assigns AcknowledgementsActivity's content and backButton fields from the layout and clears them
 * again on unbind. The one-argument constructor searches the window's decor view. unbind may run
 * only once and throws IllegalStateException if called again.
 */
package com.caldario.app.activity.home.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class AcknowledgementsActivity_ViewBinding implements Unbinder
{

    private AcknowledgementsActivity target;

    @UiThread
    public AcknowledgementsActivity_ViewBinding(AcknowledgementsActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcknowledgementsActivity_ViewBinding(AcknowledgementsActivity target, View source)
    {
        this.target = target;

        // Each lookup fails, naming the quoted field, if the id is absent from source or the view
        // has another type.
        target.content = Utils.findRequiredViewAsType(source, R.id.acknowledgements_content, "field 'content'", TextView.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.action_bar_back_button, "field 'backButton'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AcknowledgementsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's bound fields are null, so later reads of them would fail.
        target.content = null;
        target.backButton = null;
    }
}
