/*
 * Feeds a RecyclerView with race cells. Each bind wraps the race at that position in a new
 * RaceItemCellVM and hands it, with the shared listener, to RaceItemVH.setUpCell. The list
 * reference is kept as given, and updateRaces swaps it without any change notice, so the caller
 * has to refresh the grid itself.
 */
package com.caldario.app.activity.home.region.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldario.app.R;
import com.caldario.app.api.data.models.RaceItemModel;

import java.util.List;

public class RaceItemAdapter extends RecyclerView.Adapter<RaceItemVH> {
    private List<RaceItemModel> raceItemModels;
    private RaceItemClicked raceItemClicked;

    RaceItemAdapter(List<RaceItemModel> raceItemModels) {
        this.raceItemModels = raceItemModels;
    }

    void addRaceItemListener(RaceItemClicked listener) {
        raceItemClicked = listener;
    }

    @NonNull
    @Override
    public RaceItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.race_item_layout, parent, false);
        return new RaceItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RaceItemVH holder, int position) {
        RaceItemModel item = raceItemModels.get(position);
        // The listener must be set through addRaceItemListener before binding, or cells receive
        // null.
        holder.setUpCell(new RaceItemCellVM(item), raceItemClicked);
    }

    @Override
    public int getItemCount() {
        return raceItemModels.size();
    }

    /**
     * No notify call is made here. The presenter follows this call with
     * recyclerView.removeAllViews.
     */
    void updateRaces(List<RaceItemModel> races){
        raceItemModels = races;
    }
}
