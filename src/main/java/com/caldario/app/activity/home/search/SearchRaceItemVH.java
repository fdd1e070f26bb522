/*
 * Binds one race to a list row: setUpCell shows the race's name and country and makes the holder
 * the row's click listener. A click opens race details for the race bound most recently.
 */
package com.caldario.app.activity.home.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldario.app.R;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.util.Coordinator;

public class SearchRaceItemVH extends RecyclerView.ViewHolder implements View.OnClickListener
{
    /**
     * Replaced on each bind because holders are reused for different positions; onClick reads
     * whichever model is current.
     */
    private RaceItemModel raceItemModel;

    @BindView(R.id.race_name) TextView raceName;

    SearchRaceItemVH(View itemView)
    {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void setUpCell(RaceItemModel raceItemModel)
    {
        this.raceItemModel = raceItemModel;
        this.raceName.setText(raceItemModel.nameAndCountry());
        this.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        Coordinator.startRaceDetailsActivity(v.getContext(), raceItemModel);
    }
}
