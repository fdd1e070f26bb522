/*
 * Lists a race's legs as single lines of text, one row per RaceLeg, with each distance written in
 * the unit given to the constructor.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.datamodel.RaceLeg;

import java.util.ArrayList;

public class UserLegsAdapter extends  RecyclerView.Adapter<UserLegsAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<RaceLeg> legsList;
    /**
     * Only the exact string kilometers selects kilometre distances; any other value, including
     * this empty default, gives miles.
     */
    private String unit = "";

    public UserLegsAdapter(Context context, ArrayList<RaceLeg> legsList,  String unit) {
        this.context = context;
        this.legsList = legsList;
        this.unit = unit;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_leg_item, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, int position) {
        RaceLeg leg = legsList.get(position);
        // For leg 3 in kilometres the row reads Leg 3 - then getDistanceKm then km. with a
        // trailing period, while the miles text ends without one.
        if (unit.equals("kilometers")) {
            viewHolder.userLegContent.setText("Leg " + leg.getLegNumber() + " - " + leg.getDistanceKm() + " km.");
        } else {
            viewHolder.userLegContent.setText("Leg " + leg.getLegNumber() + " - " + leg.getDistanceMiles() + " miles");
        }

    }

    @Override
    public int getItemCount() {
        return legsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView userLegContent;


        public MyViewHolder(View view) {
            super(view);
            userLegContent = view.findViewById(R.id.user_leg_content);
        }
    }

}
