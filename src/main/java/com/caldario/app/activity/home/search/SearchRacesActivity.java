/*
 * Hosts the race search screen: it shows a recycler view, opens a search field in the action bar,
 * and forwards each typed or submitted query to SearchPresenter, which filters the list. Races
 * arrive as a string extra; without it no presenter is created and queries are ignored.
 */
package com.caldario.app.activity.home.search;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldario.app.R;
import com.caldario.app.api.data.models.SearchModel;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.util.views.ViewTools;

public class SearchRacesActivity extends RagnarActivity implements SearchView.OnQueryTextListener, View.OnClickListener
{

    private SearchPresenter presenter;

    /**
     * Package-visible so SearchPresenter can set its layout manager and adapter.
     */
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    private MenuItem searchItem;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_races);

        ButterKnife.bind(this);

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Tapping the action bar title reopens the search field through onClick.
            View titleView = ViewTools.findActionBarTitle(getWindow().getDecorView());

            if(titleView != null)
                titleView.setOnClickListener(this);
        }

        // The presenter is only created when the "BUNDLE" extra is present (races loaded).
        String bundle = getIntent().getStringExtra("BUNDLE");
        if(bundle != null)
        {
            // SearchModel.toObject turns the string extra into the model whose races feed the
            // adapter.
            SearchModel model = SearchModel.toObject(bundle);
            presenter = new SearchPresenter(this, model);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        this.searchItem = menu.findItem(R.id.action_search);
        // Expanding here opens the search field as soon as the menu is built, before any tap.
        this.searchItem.expandActionView();
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Without this listener neither onQueryTextChange nor onQueryTextSubmit would be called.
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        if (presenter != null) presenter.updateRecyclerView(query);
        // Returning true marks the submitted query as handled by this activity.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        // Filtering on every change gives live results, and an emptied box restores the full list.
        if (presenter != null) presenter.updateRecyclerView(newText);
        return true;
    }

    @Override
    public void onClick(View v)
    {
        if(searchItem != null)
        {
            searchItem.expandActionView();
        }
    }
}
