/*
 * Finds the five views of a race grid cell by id, stores them into RaceItemVH's fields, and clears
 * them on unbind. Only one unbind is allowed: a second one throws IllegalStateException because
 * target is already null.
 */
package com.caldario.app.activity.home.region.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haipq.android.flagkit.FlagImageView;
import com.caldario.app.R;

public class RaceItemVH_ViewBinding implements Unbinder {
    private RaceItemVH target;

    @UiThread
    public RaceItemVH_ViewBinding(RaceItemVH target, View source) {
        this.target = target;

        target.raceTile = Utils.findRequiredViewAsType(source, R.id.race_tile, "field 'raceTile'", ImageView.class);
        // race_flag must be a FlagImageView in the layout, or the type check fails with a message
        // naming 'raceFlag'.
        target.raceFlag = Utils.findRequiredViewAsType(source, R.id.race_flag, "field 'raceFlag'", FlagImageView.class);
        target.raceName = Utils.findRequiredViewAsType(source, R.id.race_name, "field 'raceName'", TextView.class);
        target.raceDate = Utils.findRequiredViewAsType(source, R.id.race_date, "field 'raceDate'", TextView.class);
        target.isFav = Utils.findRequiredViewAsType(source, R.id.add_race_favorite, "field 'isFav'", ToggleButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RaceItemVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the null check above catches a repeated call.
        this.target = null;

        target.raceTile = null;
        target.raceFlag = null;
        target.raceName = null;
        target.raceDate = null;
        target.isFav = null;
    }
}
