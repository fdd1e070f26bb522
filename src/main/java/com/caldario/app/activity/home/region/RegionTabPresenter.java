/*
 * Drives the region tab screen for RegionTabActivity. setUpViews wires the two buttons and adds
 * placeholder tabs. loadAllRaces starts the request with this presenter as the Retrofit callback,
 * and the response becomes an onSuccess or onFail call on the activity. When the activity then
 * calls renderRaces, it builds the region pager adapter and a SearchModel that openSearch passes
 * to the search screen.
 */
package com.caldario.app.activity.home.region;

import android.support.annotation.NonNull;

import com.caldario.app.activity.home.search.SearchRacesActivity;
import com.caldario.app.activity.home.settings.SettingsActivity;
import com.caldario.app.api.ApiManager;
import com.caldario.app.api.data.ApiResponse;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.api.data.models.SearchModel;
import com.caldario.app.base.BasePresenter;
import com.caldario.app.util.Coordinator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegionTabPresenter implements BasePresenter, Callback<ApiResponse.GetAllRacesResponse> {

    private RegionTabActivity activity;
    private RaceRegionTabAdapter adapter;
    /**
     * Stays null until renderRaces runs, so openSearch passes whatever races were last rendered,
     * or null before the first load.
     */
    private SearchModel searchModel;

    public RegionTabPresenter(RegionTabActivity activity) {
        this.activity = activity;
        setUpViews();
    }

    public void loadAllRaces() {
        ApiManager.shared.loadAllRaces(this);
    }

    public void goToAppSettings() {
        Coordinator.startNewIntent(activity, SettingsActivity.class);
    }

    public void openSearch() {
        Coordinator.startNewIntentWithData(activity, SearchRacesActivity.class, searchModel);
    }

    @Override
    public void setUpViews() {
        activity.homeSettings.setOnClickListener(activity);
        activity.homeSearch.setOnClickListener(activity);

        // These placeholder tabs show while races load; renderRaces replaces them.
        activity.tabs.addTab(activity.tabs.newTab().setText("United States"));
        activity.tabs.addTab(activity.tabs.newTab().setText("International"));
    }

    @Override
    public void onDestroy() {

    }

    public void renderRaces(List<RaceItemModel> response) {
        searchModel = new SearchModel(response);

        // The tabs are rebuilt from the new adapter's page titles, which use the same two labels.
        activity.tabs.removeAllTabs();
        adapter = new RaceRegionTabAdapter(activity.getSupportFragmentManager(), response);

        activity.viewPager.setAdapter(adapter);
        activity.tabs.setupWithViewPager(activity.viewPager);
    }

    @Override
    public void onResponse(@NonNull Call<ApiResponse.GetAllRacesResponse> call, @NonNull Response<ApiResponse.GetAllRacesResponse> response) {
        // A non-2xx status, a null body and a network failure all end in the same onFail message.
        if (response.isSuccessful()) {
            ApiResponse.GetAllRacesResponse allRacesResponse = response.body();
            if (allRacesResponse != null) {
                activity.onSuccess(allRacesResponse.races);
            } else {
                activity.onFail("Something went wrong...");
            }
        } else {
            activity.onFail("Something went wrong...");
        }
    }

    @Override
    public void onFailure(@NonNull Call<ApiResponse.GetAllRacesResponse> call, @NonNull Throwable t) {
        activity.onFail("Something went wrong...");
    }


}
