/*
 * Makes the activity its own back button click listener and closes it in back_btn; the constructor
 * sets up views at once, so the button must already be bound.
 */
package com.caldario.app.activity.home.settings;

import com.caldario.app.base.BasePresenter;

public class TermsAndConditionsPresenter implements BasePresenter {

  private TermsAndConditionsActivity activity;

  public TermsAndConditionsPresenter(TermsAndConditionsActivity activity) {
    this.activity = activity;
    setUpViews();
  }

  @Override
  public void setUpViews() {
    activity.backButton.setOnClickListener(activity);
  }

  public void back_btn() {
    activity.finish();
  }

  @Override
  public void onDestroy() {

  }
}
