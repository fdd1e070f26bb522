/*
 * Connects the twenty @BindView fields of LegInfoFragment to views in its inflated layout, and
 * clears them again. The constructor runs when the fragment calls ButterKnife.bind: it looks up
 * each id under the source view and casts it to the field's type. unbind later sets every field to
 * null, so the fragment keeps no references to the old views. The field names and layout ids used
 * here must match the fragment's annotations.
 */
package com.caldario.app.fragments.racedetails.racelegs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class LegInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind; null afterwards marks the bindings as cleared.
   */
  private LegInfoFragment target;

  /**
   * Must run on the UI thread, because it reads the view tree and writes the fragment's fields.
   */
  @UiThread
  public LegInfoFragment_ViewBinding(LegInfoFragment target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws an exception naming the field when
    // the id is missing under source or the view has another type. A layout that drops one of
    // these ids therefore breaks onCreateView.
    target.exchangeAddressIcon = Utils.findRequiredViewAsType(source, R.id.exchange_address_details_arrow, "field 'exchangeAddressIcon'", ImageView.class);
    target.legNotesIcon = Utils.findRequiredViewAsType(source, R.id.leg_notes_details_arrow, "field 'legNotesIcon'", ImageView.class);
    target.turnByTurnIcon = Utils.findRequiredViewAsType(source, R.id.turn_by_turn_details_arrow, "field 'turnByTurnIcon'", ImageView.class);
    target.vanDirectionsIcon = Utils.findRequiredViewAsType(source, R.id.van_directions_details_arrow, "field 'vanDirectionsIcon'", ImageView.class);
    target.exchangeAddressCb = Utils.findRequiredViewAsType(source, R.id.exchange_address_cb, "field 'exchangeAddressCb'", AppCompatCheckBox.class);
    target.legNotesCb = Utils.findRequiredViewAsType(source, R.id.leg_notes_cb, "field 'legNotesCb'", AppCompatCheckBox.class);
    target.turnByTurnCb = Utils.findRequiredViewAsType(source, R.id.turn_by_turn_cb, "field 'turnByTurnCb'", AppCompatCheckBox.class);
    target.vanDirectionsCb = Utils.findRequiredViewAsType(source, R.id.van_directions_cb, "field 'vanDirectionsCb'", AppCompatCheckBox.class);
    target.exchangeAddressItem = Utils.findRequiredViewAsType(source, R.id.exchange_address, "field 'exchangeAddressItem'", LinearLayout.class);
    target.legNotesItem = Utils.findRequiredViewAsType(source, R.id.leg_notes, "field 'legNotesItem'", LinearLayout.class);
    target.turnByTurnItem = Utils.findRequiredViewAsType(source, R.id.turn_by_turn_directions, "field 'turnByTurnItem'", LinearLayout.class);
    target.vanDirectionsItem = Utils.findRequiredViewAsType(source, R.id.van_directions, "field 'vanDirectionsItem'", LinearLayout.class);
    target.exchangeAddressContent = Utils.findRequiredViewAsType(source, R.id.exchange_address_content, "field 'exchangeAddressContent'", TextView.class);
    target.legNotesContent = Utils.findRequiredViewAsType(source, R.id.leg_notes_content, "field 'legNotesContent'", TextView.class);
    target.turnByTurnContent = Utils.findRequiredViewAsType(source, R.id.turn_by_turn_directions_content, "field 'turnByTurnContent'", TextView.class);
    target.vanDirectionsContent = Utils.findRequiredViewAsType(source, R.id.van_directions_content, "field 'vanDirectionsContent'", TextView.class);
    target.exchangeAddressTitle = Utils.findRequiredViewAsType(source, R.id.exchange_address_title, "field 'exchangeAddressTitle'", TextView.class);
    target.copyText = Utils.findRequiredViewAsType(source, R.id.copy_text, "field 'copyText'", ImageButton.class);
    target.takeMeThereButton = Utils.findRequiredViewAsType(source, R.id.take_me_there_button, "field 'takeMeThereButton'", Button.class);
    target.exchangeAddressOverview = Utils.findRequiredViewAsType(source, R.id.exchange_address_overview, "field 'exchangeAddressOverview'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    LegInfoFragment target = this.target;
    // A second unbind throws instead of running again; target is copied to a local first, so the
    // fields can still be cleared after this.target is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the old view tree be garbage-collected while the fragment lives on;
    // the fragment's view fields must not be used again until the next bind.
    target.exchangeAddressIcon = null;
    target.legNotesIcon = null;
    target.turnByTurnIcon = null;
    target.vanDirectionsIcon = null;
    target.exchangeAddressCb = null;
    target.legNotesCb = null;
    target.turnByTurnCb = null;
    target.vanDirectionsCb = null;
    target.exchangeAddressItem = null;
    target.legNotesItem = null;
    target.turnByTurnItem = null;
    target.vanDirectionsItem = null;
    target.exchangeAddressContent = null;
    target.legNotesContent = null;
    target.turnByTurnContent = null;
    target.vanDirectionsContent = null;
    target.exchangeAddressTitle = null;
    target.copyText = null;
    target.takeMeThereButton = null;
    target.exchangeAddressOverview = null;
  }
}
