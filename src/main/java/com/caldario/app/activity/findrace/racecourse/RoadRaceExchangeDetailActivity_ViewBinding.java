/*
 * Binds the back button, the title, the WebView and six amenity icons of
 * RoadRaceExchangeDetailActivity by id, and unbind sets each of them back to null. The
 * single-argument constructor searches the decor view, so it depends on the content view already
 * being set. Binding and unbinding must happen on the UI thread, as @UiThread marks.
 */
package com.caldario.app.activity.findrace.racecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class RoadRaceExchangeDetailActivity_ViewBinding implements Unbinder {
  private RoadRaceExchangeDetailActivity target;

  @UiThread
  public RoadRaceExchangeDetailActivity_ViewBinding(RoadRaceExchangeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoadRaceExchangeDetailActivity_ViewBinding(RoadRaceExchangeDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing under source or the view is
    // not of the stated class. The message names the quoted field.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.action_bar_back_button, "field 'backButton'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_exchange, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.exchange_web_content, "field 'content'", WebView.class);
    // The six amenity icons are bound one by one, matching the six visibility settings in
    // onCreate.
    target.imageHasBathroom = Utils.findRequiredViewAsType(source, R.id.amenities_details_has_bathroom, "field 'imageHasBathroom'", ImageView.class);
    target.imageHasSleep = Utils.findRequiredViewAsType(source, R.id.amenities_details_has_sleep, "field 'imageHasSleep'", ImageView.class);
    target.imageHasShower = Utils.findRequiredViewAsType(source, R.id.amenities_details_has_shower, "field 'imageHasShower'", ImageView.class);
    target.imageHasMerch = Utils.findRequiredViewAsType(source, R.id.amenities_details_has_merch, "field 'imageHasMerch'", ImageView.class);
    target.imageHasFood = Utils.findRequiredViewAsType(source, R.id.amenities_details_has_food, "field 'imageHasFood'", ImageView.class);
    target.imageHasMedical = Utils.findRequiredViewAsType(source, R.id.amenities_details_has_medical, "field 'imageHasMedical'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoadRaceExchangeDetailActivity target = this.target;
    // target is cleared before the fields, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.content = null;
    target.imageHasBathroom = null;
    target.imageHasSleep = null;
    target.imageHasShower = null;
    target.imageHasMerch = null;
    target.imageHasFood = null;
    target.imageHasMedical = null;
  }
}
