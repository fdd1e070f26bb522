/*
 * Looks up the five views of one favorites-carousel page by layout id, stores them into the fields
 * of a FavoritePagerAdapter.ViewHolder, and clears them again on unbind. The constructor fills
 * every field at once. unbind nulls them all and drops the target, so a second call to unbind
 * throws.
 */
package com.caldario.app.activity.home.region.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class FavoritePagerAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind runs, and is null after that.
     */
    private FavoritePagerAdapter.ViewHolder target;

    @UiThread
    public FavoritePagerAdapter$ViewHolder_ViewBinding(FavoritePagerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing from source or the view has another type,
        // the call fails with an error naming the quoted field.
        target.backImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'backImage'", ImageView.class);
        target.raceDetailsLogo = Utils.findRequiredViewAsType(source, R.id.race_details_logo, "field 'raceDetailsLogo'", ImageView.class);
        target.raceDate = Utils.findRequiredViewAsType(source, R.id.race_date, "field 'raceDate'", TextView.class);
        target.favoriteRace = Utils.findRequiredViewAsType(source, R.id.add_race_favorite, "field 'favoriteRace'", ToggleButton.class);
        target.raceDetailsButton = Utils.findRequiredViewAsType(source, R.id.race_details_button, "field 'raceDetailsButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavoritePagerAdapter.ViewHolder target = this.target;
        // The target reference doubles as the bound flag, where null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImage = null;
        target.raceDetailsLogo = null;
        target.raceDate = null;
        target.favoriteRace = null;
        target.raceDetailsButton = null;
    }
}
