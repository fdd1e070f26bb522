/*
 * Lists the user's runner legs as plain text rows, each string shown unchanged in one row's
 * TextView. The adapter keeps the caller's list itself, not a copy, so getItemCount and
 * onBindViewHolder read whatever that list holds when they are called.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldario.app.R;

import java.util.ArrayList;

public class RaceLegsAdapterProfile extends RecyclerView
                                        .Adapter<RaceLegsAdapterProfile.MyViewHolder> {

    private Context context;
    private ArrayList<String> legsList;

    public RaceLegsAdapterProfile(Context context, ArrayList<String> legsList) {
        this.context = context;
        this.legsList = legsList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set in onBindViewHolder for each position; this holder registers no click listener, so
         * rows do nothing when tapped.
         */
        public TextView user_runner_leg;

        public MyViewHolder(View view) {
            super(view);

            this.user_runner_leg = view.findViewById(R.id.user_runner_leg);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.legs_line_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String leg = legsList.get(position);
        holder.user_runner_leg.setText(leg);

    }

    @Override
    public int getItemCount() {
        return legsList.size();
    }
}
