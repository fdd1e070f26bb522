/*
 * Finds the seven views of the region screen by id, stores them into RegionFragment's fields, and
 * nulls them all on unbind. The presenter reaches the screen only through these fields. Every
 * lookup is required, so a layout that lacks an id or holds another type fails in the constructor
 * with a message naming the field.
 */
package com.caldario.app.activity.home.region.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.caldario.app.R;

public class RegionFragment_ViewBinding implements Unbinder {
    private RegionFragment target;

    @UiThread
    public RegionFragment_ViewBinding(RegionFragment target, View source) {
        this.target = target;

        // linearLayout is bound to segmented_view, whose top the presenter's scroll uses as the
        // scroll target.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.segmented_view, "field 'linearLayout'", LinearLayout.class);
        target.segmentedButtonGroup = Utils.findRequiredViewAsType(source, R.id.segmented_control, "field 'segmentedButtonGroup'", SegmentedButtonGroup.class);
        // The presenter calls smoothScrollTo on this NestedScrollView.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The presenter sets the favorites pager adapter on this ViewPager and links the favDots
        // TabLayout to it for page dots.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.favorites_view_pager, "field 'viewPager'", ViewPager.class);
        target.favDots = Utils.findRequiredViewAsType(source, R.id.fav_dots, "field 'favDots'", TabLayout.class);
        // Shown in place of the carousel when there are no favorites.
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegionFragment target = this.target;
        // Only one unbind is allowed per binding, because a null target means the fields were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;
        target.segmentedButtonGroup = null;
        target.scrollView = null;
        target.recyclerView = null;
        target.viewPager = null;
        target.favDots = null;
        target.emptyLayout = null;
    }
}
