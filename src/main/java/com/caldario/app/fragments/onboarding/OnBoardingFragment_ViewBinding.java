/*
 * Looks up the pager, button and dot views in an inflated onboarding layout and stores them in an
 * OnBoardingFragment. It sends button clicks to that fragment's moveToNext, and unbind undoes all
 * of this once.
 */
package com.caldario.app.fragments.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldario.app.R;

public class OnBoardingFragment_ViewBinding implements Unbinder {
  private OnBoardingFragment target;

  /**
   * Holds the button so unbind can detach its click listener after the fragment's fields are
   * cleared.
   */
  private View view2131362195;

  @UiThread
  public OnBoardingFragment_ViewBinding(final OnBoardingFragment target, View source) {
    this.target = target;

    View view;
    target.onBoardingViewPager = Utils.findRequiredViewAsType(source, R.id.onboarding_viewpager, "field 'onBoardingViewPager'", ViewPager.class);
    // One lookup serves both the field and the click method; a missing view throws, and this
    // description is part of the message.
    view = Utils.findRequiredView(source, R.id.intro_btn_skip, "field 'next_btn' and method 'moveToNext'");
    target.next_btn = Utils.castView(view, R.id.intro_btn_skip, "field 'next_btn'", Button.class);
    view2131362195 = view;
    // The debouncing listener ignores taps that arrive before its posted re-enable runs, so a
    // double tap does not call moveToNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToNext();
      }
    });
    target.tabDots = Utils.findRequiredViewAsType(source, R.id.tab_onboarding_dots, "field 'tabDots'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingFragment target = this.target;
    // A second unbind call fails here instead of clearing a fragment that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onBoardingViewPager = null;
    target.next_btn = null;
    target.tabDots = null;

    view2131362195.setOnClickListener(null);
    view2131362195 = null;
  }
}
