/*
 * Lists a trail race's loops (legs). Each card shows a color icon chosen by position, the leg
 * name, and distance and elevation gain and loss in miles and feet or in kilometres and metres,
 * depending on the race. A tap stores the leg in the GlobalSelectedLeg singleton and then opens
 * the loop details screen with the distance unit, the race as JSON and the leg name as extras. The
 * leg itself travels through the singleton rather than the intent, so it is set before the
 * activity starts.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.activity.findrace.racecourse.TrailRaceLoopDetailsActivity;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.datamodel.RaceLeg;
import com.caldario.app.global.GlobalSelectedLeg;

import java.util.ArrayList;

public class TrailRaceLoopsAdapter extends RecyclerView.Adapter<TrailRaceLoopsAdapter.MyViewHolder> {

    private ArrayList<RaceLeg> legsList;
    private Context context;
    /**
     * Only forwarded to the details screen; the units shown on these cards follow isUsOrUk, not
     * this value.
     */
    private String distanceUnit;
    private RaceItemModel raceItemModel;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView loopColorIcon;
        TextView loopName;
        public TextView distance;
        TextView elevationGainLoss;

        public MyViewHolder(View view) {
            super(view);
            loopColorIcon = view.findViewById(R.id.loop_color_icon);
            loopName = view.findViewById(R.id.loop_name);
            distance = view.findViewById(R.id.loop_distance);
            elevationGainLoss = view.findViewById(R.id.loop_elevation_gain_loss);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            RecyclerView recyclerView = (RecyclerView) view.getParent();
            // The position is read at click time, so it matches the leg the row shows now.
            int position = recyclerView.getChildAdapterPosition(view);

            // item clicked
            RaceLeg leg = legsList.get(position);

            // put into global object
            GlobalSelectedLeg.getInstance().setGlobalSelectedLeg(leg);

            // open next activity
            Intent newact = new Intent(context, TrailRaceLoopDetailsActivity.class);
            newact.putExtra("distance_unit", distanceUnit);
            newact.putExtra("race_item", raceItemModel.toJsonString());
            newact.putExtra("loop_name", leg.getLegName());
            context.startActivity(newact);
        }
    }

    public TrailRaceLoopsAdapter(Context context, ArrayList<RaceLeg> legsList, RaceItemModel raceItem, String distanceUnit) {
        this.context = context;
        this.legsList = legsList;
        this.distanceUnit = distanceUnit;
        this.raceItemModel = raceItem;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_trail_race_loop, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        RaceLeg leg = legsList.get(position);

        // The icon depends only on position: rows 0, 1 and 2 get green, yellow and red, or all
        // three get the orange circle when the race is a sunset race. Rows 3 and beyond are not
        // set here and keep whatever image the view already holds.
        switch (position) {
            case 0:
                if (!raceItemModel.isSunset()) {
                    holder.loopColorIcon.setImageResource(R.drawable.ic_green_loop);
                } else {
                    holder.loopColorIcon.setImageResource(R.drawable.orange_circle);
                }
                break;
            case 1:
                if (!raceItemModel.isSunset()) {
                    holder.loopColorIcon.setImageResource(R.drawable.ic_yellow_loop);
                } else {
                    holder.loopColorIcon.setImageResource(R.drawable.orange_circle);
                }
                break;
            case 2:
                if (!raceItemModel.isSunset()) {
                    holder.loopColorIcon.setImageResource(R.drawable.ic_red_loop);
                } else {
                    holder.loopColorIcon.setImageResource(R.drawable.orange_circle);
                }
                break;
            default:
                // nothing
        }

        holder.loopName.setText(leg.getLegName());

        // US and UK races show miles and the imperial elevation fields. Other races show km and
        // the metre fields, marked "m.".
        if (raceItemModel.isUsOrUk()) {
            // Values go through %s, so a distance of 3.1 with gain 500 and loss 480 shows "3.1
            // miles" and "500' gain 480' loss".
            holder.distance.setText(String.format("%s miles", leg.getDistanceMiles()));
            holder.elevationGainLoss.setText(String.format("%s' gain %s' loss", leg.getElevationGain(), leg.getElevationLoss()));
        } else {
            // A distance of 5.0 km with gain 150 and loss 140 metres shows "5.0 km." and "150m.
            // gain 140m. loss".
            holder.distance.setText(String.format("%s km.", leg.getDistanceKm()));
            holder.elevationGainLoss.setText(String.format("%sm. gain %sm. loss", leg.getElevationGainMtrs(), leg.getElevationLossMtrs()));
        }
    }

    @Override
    public int getItemCount() {
        return legsList.size();
    }
}
