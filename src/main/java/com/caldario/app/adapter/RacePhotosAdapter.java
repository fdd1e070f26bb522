/*
 * Shows race photo thumbnails in a list and opens the full post when one is tapped. Binding loads
 * each item's thumbnail URL into the card's ImageView with Picasso. A tap finds the card's adapter
 * position and opens that item's post URL with an ACTION_VIEW intent, which leaves the choice of
 * app to the system.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caldario.app.R;
import com.caldario.app.datamodel.RacePhoto;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RacePhotosAdapter extends RecyclerView.Adapter<RacePhotosAdapter.MyViewHolder> {

    private Context context;
    private List<RacePhoto> itemList;

    public RacePhotosAdapter(Context context, List<RacePhoto> itemList) {
        this.itemList = itemList;
        this.context = context;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView racePhoto;

        public MyViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);

            this.racePhoto = view.findViewById(R.id.race_photo);
        }

        @Override
        public void onClick(View view) {
            // The position is found at tap time from the parent RecyclerView, because recycled
            // holders show different photos over time.
            int itemPosition = ((RecyclerView)view.getParent()).getChildAdapterPosition(view);
            Uri uri = Uri.parse(itemList.get(itemPosition).getPostUrl());
            Intent i = new Intent(Intent.ACTION_VIEW,uri);
            context.startActivity(i);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_view_race_photo, null);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final RacePhoto item = itemList.get(position);

        // fit() scales the image to the ImageView's measured size, so Picasso waits until the view
        // has been laid out before it decodes the image.
        Picasso.with(holder.racePhoto.getContext())
                .load(item.getThumbnailUrl())
                .fit().into(holder.racePhoto);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
