/*
 * Shows race items in a RecyclerView and narrows them by a text query. It keeps two lists:
 * originalItems, the full set, and raceItemModels, the rows currently shown. filter rebuilds the
 * shown list from the full one and notifies the view so it redraws.
 */
package com.caldario.app.activity.home.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldario.app.R;
import com.caldario.app.api.data.models.RaceItemModel;

import java.util.ArrayList;
import java.util.List;

public class SearchRaceItemAdapter extends RecyclerView.Adapter<SearchRaceItemVH>
{

    /**
     * Full, unfiltered set that every filter pass reads from.
     */
    private List<RaceItemModel> originalItems;
    /**
     * Displayed subset; getItemCount and onBindViewHolder read only this list.
     */
    private List<RaceItemModel> raceItemModels;

    SearchRaceItemAdapter(List<RaceItemModel> models)
    {
        updateList(models);
    }

    @NonNull
    @Override
    public SearchRaceItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.race_item, parent, false);
        return new SearchRaceItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchRaceItemVH holder, int position)
    {
        holder.setUpCell(raceItemModels.get(position));
    }

    @Override
    public int getItemCount()
    {
        return raceItemModels.size();
    }

    private void updateList(List<RaceItemModel> list)
    {
        // Appends rather than replaces. A null list leaves both lists as they were but still
        // notifies the view.
        if (raceItemModels == null) raceItemModels = new ArrayList<>();
        if (originalItems == null) originalItems = new ArrayList<>();

        if (list != null)
        {
            raceItemModels.addAll(list);
            originalItems.addAll(list);
        }

        notifyDataSetChanged();
    }

    public void clear()
    {
        if (raceItemModels != null)
        {
            raceItemModels.clear();
            originalItems.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * query must not be null, since isEmpty is called on it directly. The shown list is cleared
     * first so results never pile up across calls, and an empty query restores every item.
     */
    public void filter(String query)
    {
        raceItemModels.clear();

        if(query.isEmpty())
        {
            raceItemModels.addAll(originalItems);
        }

        else
        {
            query = query.toLowerCase();

            ArrayList<RaceItemModel> models = filterDeeper(query);
            raceItemModels.addAll(models);
        }
        notifyDataSetChanged();
    }

    //Base filter method
    private ArrayList<RaceItemModel> filterDeeper(String query)
    {
        ArrayList<RaceItemModel> models = new ArrayList<>();

        for(RaceItemModel model : originalItems)
        {
            // Both sides are lowercased, so matching is a case-insensitive substring test: query
            // "FRA" becomes "fra" and matches an item whose nameAndCountry() is "Paris, France".
            if(model.nameAndCountry().toLowerCase().contains(query))
                models.add(model);
        }

        return models;
    }
}
