/*
 * Connects SearchRaceItemVH's raceName field to the row's TextView; ButterKnife.bind(this,
 * itemView) in the holder locates this class for that target. unbind clears the field and may run
 * only once, throwing IllegalStateException on a repeat call.
 */
package com.caldario.app.activity.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class SearchRaceItemVH_ViewBinding implements Unbinder
{

    private SearchRaceItemVH target;

    @UiThread
    public SearchRaceItemVH_ViewBinding(SearchRaceItemVH target, View itemView)
    {
        this.target = target;

        // The quoted field name appears in the error raised if the id is missing or the view has
        // another type.
        target.raceName = Utils.findRequiredViewAsType(itemView, R.id.race_name, "field 'raceName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SearchRaceItemVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.raceName = null;
    }
}
