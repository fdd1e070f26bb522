/*
 * Shows a race's legs as cards and opens a details screen for the tapped one. onBindViewHolder
 * fills each card from the RaceLeg at its position, choosing metric or imperial figures from the
 * race's isUsOrUk flag and a localized difficulty label. A tap finds the card's adapter position,
 * stores that leg in the GlobalSelectedLeg singleton and starts RaceLegDetailsActivity with the
 * distance unit and the race as JSON. The leg itself is handed over only through the singleton, so
 * it is set before the activity starts.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.activity.findrace.racecourse.RaceLegDetailsActivity;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.datamodel.RaceLeg;
import com.caldario.app.global.GlobalSelectedLeg;
import com.caldario.app.util.RL;

import java.util.ArrayList;

public class RaceLegsAdapter extends RecyclerView.Adapter<RaceLegsAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<RaceLeg> legsList;
    /**
     * Only a placeholder until the constructor assigns the caller's value, which is passed on
     * unchanged in the click intent.
     */
    private String distanceUnit = "";
    private RaceItemModel raceItemModel;


    public RaceLegsAdapter(Context context, ArrayList<RaceLeg> legsList, String distanceUnit, RaceItemModel raceItemModel) {
        this.context = context;
        this.legsList = legsList;
        this.distanceUnit = distanceUnit;
        this.raceItemModel = raceItemModel;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView legNumber;
        public TextView distance;
        public TextView elevationGainLoss;
        public TextView difficulty;
        public ImageView isRagnarLeg;

        public MyViewHolder(View view) {
            super(view);

            this.legNumber = view.findViewById(R.id.leg_number);
            this.distance = view.findViewById(R.id.leg_distance);
            this.elevationGainLoss = view.findViewById(R.id.leg_elevation_gain_loss);
            this.difficulty = view.findViewById(R.id.leg_difficulty);
            this.isRagnarLeg = view.findViewById(R.id.is_ragnar_leg);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {

            RL.shared.logDebugMessage("Item being clicked");
            // The position is looked up from the parent RecyclerView at tap time instead of being
            // stored in the holder, because a recycled holder shows different legs over its life.
            int itemPosition = ((RecyclerView)view.getParent()).getChildAdapterPosition(view);

            //get the leg that was selected
            RaceLeg selectedLeg = legsList.get(itemPosition);

            //set selected in singleton thing
            GlobalSelectedLeg.getInstance().setGlobalSelectedLeg(selectedLeg);

            //start leg details activity
            Intent intent = new Intent(context, RaceLegDetailsActivity.class);
            // The extras use the same keys, "distance_unit" and "race_item", that the pager
            // adapters put into fragment arguments.
            intent.putExtra("distance_unit", RaceLegsAdapter.this.distanceUnit);
            intent.putExtra("race_item", raceItemModel.toJsonString());
            context.startActivity(intent);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_view_race_leg, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final RaceLeg legItem = legsList.get(position);
        holder.legNumber.setText(legItem.getLegNumber());

        //set the distances and elevations for oepn trail or for U.S./U.K.
        if( !raceItemModel.isUsOrUk() ){
            holder.distance.setText(legItem.getDistanceKm() + " km.");
            holder.elevationGainLoss.setText(legItem.getElevationGainMtrs() + "m. " + this.context.getString(R.string.gain) + legItem.getElevationLossMtrs() + "m. " + this.context.getString(R.string.loss));
        }else{
            holder.distance.setText(legItem.getDistanceMiles() + " miles");
            holder.elevationGainLoss.setText(legItem.getElevationGain() + "\' " + this.context.getString(R.string.gain) + legItem.getElevationLoss() + "\' " + this.context.getString(R.string.loss));
        }

        holder.difficulty.setText(getDifficultyLevel(legItem.getDifficulty()));

        // The badge is hidden again for other legs, since holders are recycled.
        if (legItem.isRagnarLeg()) {
            holder.isRagnarLeg.setVisibility(View.VISIBLE);
        } else {
            holder.isRagnarLeg.setVisibility(View.GONE);
        }
    }

    private String getDifficultyLevel(String difficultyLevel) {
        // Matches only the exact labels "Hard", "Very Hard" and "Moderate". Any other value,
        // including a different casing, shows the easy label, and a null value makes the String
        // switch throw NullPointerException.
        switch (difficultyLevel) {
            case "Hard":
                return this.context.getString(R.string.hard);
            case "Very Hard":
                return this.context.getString(R.string.very_hard);
            case "Moderate":
                return this.context.getString(R.string.moderate);
            default:
                return this.context.getString(R.string.easy);
        }
    }

    @Override
    public int getItemCount() {
        return legsList.size();
    }
}
