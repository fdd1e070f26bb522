/*
 * Fills and clears SearchRacesActivity's recyclerView field. The one-argument constructor searches
 * the activity's decor view, and the other searches any given root. unbind works once: it nulls
 * target, so a second call throws IllegalStateException.
 */
package com.caldario.app.activity.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class SearchRacesActivity_ViewBinding implements Unbinder
{

    private SearchRacesActivity target;

    @UiThread
    public SearchRacesActivity_ViewBinding(SearchRacesActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchRacesActivity_ViewBinding(SearchRacesActivity target, View source)
    {
        this.target = target;

        // Throws when the layout has no such view or it is not a RecyclerView; the quoted field
        // name appears in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SearchRacesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
