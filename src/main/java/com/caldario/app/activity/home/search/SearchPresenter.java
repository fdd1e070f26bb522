/*
 * Builds the race search list and filters it on demand: construction fills the activity's recycler
 * view with an adapter over the model's races and stores that adapter in a thread-local slot.
 * updateRecyclerView later hands each query to that same adapter.
 */
package com.caldario.app.activity.home.search;

import com.caldario.app.api.data.models.SearchModel;
import com.caldario.app.base.BasePresenter;
import com.caldario.app.util.RL;
import com.caldario.app.util.recycler.view.LayoutManagerFactory;

public class SearchPresenter implements BasePresenter
{

    private SearchModel searchModel;
    private SearchRacesActivity activity;

    /**
     * Holds the adapter per thread, so only the thread that ran setUpViews, normally the UI
     * thread, can read it back; on any other thread get() returns null.
     */
    private ThreadLocal<SearchRaceItemAdapter> threadLocal = new ThreadLocal<>();

    SearchPresenter(SearchRacesActivity activity, SearchModel searchModel)
    {
        this.searchModel = searchModel;
        this.activity = activity;

        setUpViews();
    }

    public void updateRecyclerView(String query)
    {
        threadLocal.get().filter(query);
    }

    @Override
    public void setUpViews()
    {
        RL.shared.logDebugMessage("SetUpViews");

        SearchRaceItemAdapter adapter = new SearchRaceItemAdapter(searchModel.races);
        activity.recyclerView.setLayoutManager(LayoutManagerFactory.getVerticalManager(activity));
        activity.recyclerView.setAdapter(adapter);

        threadLocal.set(adapter);
    }

    @Override
    public void onDestroy()
    {

    }
}
