/*
 * Screen that lists races under United States and International tabs. onCreate binds the views,
 * shows a progress dialog and asks the presenter to load all races. The presenter reports back
 * through onSuccess or onFail, and both dismiss the progress. The search and settings buttons send
 * their clicks to the presenter. onDestroy unbinds the views and drops the presenter.
 */
package com.caldario.app.activity.home.region;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldario.app.R;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.api.response.interfaces.InterfaceResponse;
import com.caldario.app.base.PresenterFactory;
import com.caldario.app.base.RagnarActivity;

import java.util.List;

public class RegionTabActivity extends RagnarActivity implements View.OnClickListener, InterfaceResponse.GetAllRaces {

    private RegionTabPresenter presenter;

    @BindView(R.id.styled_toolbar) Toolbar toolbar;
    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.home_settings) ImageButton homeSettings;
    @BindView(R.id.home_search) ImageButton homeSearch;
    @BindView(R.id.tabs) TabLayout tabs;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_tab);
        // Binding must come first, because setSupportActionBar and the presenter's view setup read
        // the bound fields.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // The dialog stays up until onSuccess or onFail dismisses it.
        showProgressDialog("Loading races....");

        presenter = PresenterFactory.regionTabPresenter(this);
        presenter.loadAllRaces();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only unbind when bind has produced an unbinder.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = null;
        // presenter is nulled after this point, so a response that arrives later is dropped in
        // onSuccess.
        presenter.onDestroy();
        presenter = null;

    }

    @Override
    public void onClick(View view) {
        // The presenter's setUpViews registers this activity as the click listener for both
        // buttons, so the two are told apart by view id.
        if (view.getId() == homeSearch.getId()) {
            presenter.openSearch();
        } else if (view.getId() == homeSettings.getId()) {
            presenter.goToAppSettings();
        }
    }

    @Override
    public void onSuccess(List<RaceItemModel> response) {
        if (presenter == null) {
            return;
        }
        presenter.renderRaces(response);
        // Progress is dismissed only after the tabs and pager are rendered.
        dismissProgress();
    }

    @Override
    public void onFail(String message) {
        // There is no presenter check here, so a failure that arrives after onDestroy still
        // dismisses the progress and reaches RagnarActivity's onFail.
        dismissProgress();
        super.onFail(message);
    }
}
