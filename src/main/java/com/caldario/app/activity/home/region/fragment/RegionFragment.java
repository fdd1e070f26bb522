/*
 * Shows one region's races and passes its logic to a presenter built in onCreateView. newInstance
 * stores the region's FragmentRaceItemModel as JSON under BUNDLE_KEY, and onCreateView parses it
 * back, so the fragment can be rebuilt from its arguments. Views are bound with ButterKnife before
 * the presenter is made. The presenter refreshes on every resume and is torn down before the
 * bindings are cleared. The segmented filter reports changes through onPositionChanged.
 */
package com.caldario.app.activity.home.region.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.caldario.app.R;
import com.caldario.app.api.data.models.FragmentRaceItemModel;
import com.caldario.app.base.PresenterFactory;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.base.RagnarFragment;

/**
 * One region's page: the favorites carousel, the filter bar and the grid of races.
 */
public class RegionFragment extends RagnarFragment implements SegmentedButtonGroup.OnPositionChangedListener {

    @BindView(R.id.segmented_view) LinearLayout linearLayout;
    @BindView(R.id.segmented_control) SegmentedButtonGroup segmentedButtonGroup;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.favorites_view_pager) ViewPager viewPager;
    @BindView(R.id.fav_dots) TabLayout favDots;
    @BindView(R.id.empty_view) RelativeLayout emptyLayout;

    /**
     * Package-visible copy of mActivity, filled in onCreateView before the presenter is built.
     */
    RagnarActivity activity;
    private RegionFragmentPresenter presenter;
    private Unbinder unbinder;

    /**
     * The model travels as JSON in the arguments, which keeps its type lists.
     */
    public static RegionFragment newInstance(FragmentRaceItemModel model) {
        RegionFragment fragment = new RegionFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY, model.toJsonString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_region, container, false);
        // Binding comes first, so the @BindView fields are filled before the presenter is built
        // and set up.
        unbinder = ButterKnife.bind(this, view);
        // The presenter's constructor reads activity, and it does not set up the views itself.
        activity = mActivity;
        // The arguments must hold BUNDLE_KEY, which only newInstance sets; a fragment created
        // another way has null arguments here.
        presenter = PresenterFactory.regionFragment(this, FragmentRaceItemModel.toObject(getArguments().getString(BUNDLE_KEY)));
        presenter.setUpViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Favorites may have changed on the details screen.
        presenter.updateAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenter cleanup runs while the bound view fields are still set; unbind clears them
        // afterwards.
        presenter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onPositionChanged(int i) {
        presenter.scroll();
        // Every change scrolls first. Segment 1 takes the location path, and any other position
        // goes to updateRaces with its index, e.g. 2 → updateRaces(2).
        if (i == 1) {
            presenter.handleLocationFilter(i);
        } else {
            presenter.updateRaces(i);
        }
    }
}
