/*
 * Shows a row of bundled watermark photos, marks one as selected and reports taps to a listener
 * the caller supplies. onCreateViewHolder attaches a click handler to each card. That handler
 * looks up the tapped card's adapter position, stores it in selected_position and passes that
 * WatermarkPhoto to CustomItemClickListener. onBindViewHolder reads selected_position to pick the
 * selected or unselected background and loads each non-empty path from the app's assets through
 * Glide.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.datamodel.WatermarkPhoto;

import java.util.Collections;
import java.util.List;

public class WatermarkAdapter extends RecyclerView.Adapter<WatermarkAdapter.MyViewHolder> {

    /**
     * Starts as an immutable empty list and is replaced by the constructor's list, which the
     * adapter reads by position but never modifies.
     */
    List<WatermarkPhoto> horizontalList = Collections.emptyList();
    /**
     * Defaults to 0, so the first row is drawn as selected before any tap.
     */
    private int selected_position = 0;
    /**
     * Both backgrounds are loaded once in the constructor and reused by every bound row.
     */
    private final Drawable selected_bg;
    private final Drawable unselected_bg;
    private CustomItemClickListener listener;
    Context context;

    public interface CustomItemClickListener {
        public void onItemClick(WatermarkPhoto photo, View view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView ugc_watermark_none_tv;
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.ugc_watermark_img);
            ugc_watermark_none_tv = view.findViewById(R.id.ugc_watermark_none_tv);
        }


    }

    public WatermarkAdapter(Context context, List<WatermarkPhoto> horizontalList, CustomItemClickListener listener) {
        this.horizontalList = horizontalList;
        this.context = context;

        this.listener = listener;

         selected_bg = context.getResources().getDrawable(
                R.drawable.item_watermark_background_selected);
          unselected_bg = context.getResources().getDrawable(
                R.drawable.item_watermark_background_unselected);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View card;

        card = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_ugc_watermark, parent, false);

        new MyViewHolder(card);

        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The card must be a direct child of the RecyclerView; the position is read at tap
                // time, so it reflects the card's current adapter position.
                RecyclerView rv = (RecyclerView) v.getParent();
                try{

                    selected_position = rv.getChildAdapterPosition(v);
                    listener.onItemClick(horizontalList.get(selected_position), v);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }


        });

        return new MyViewHolder(card);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Empty paths show the none label and hide the image with INVISIBLE, which keeps its
        // layout space.
        if (!horizontalList.get(position).getPath().equalsIgnoreCase("")) {
            holder.ugc_watermark_none_tv.setVisibility(View.INVISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            setImage (holder,position);
            } else {
            holder.ugc_watermark_none_tv.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.imageView.setBackground(unselected_bg);
            }
            // A background is set in both branches because recycled views keep whatever background
            // they last had.
            if (position == selected_position) {
                holder.itemView.setBackground(selected_bg);

            } else {
                holder.itemView.setBackground(unselected_bg);
        }
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }

    private void setImage(MyViewHolder holder, int position){
        Glide.with(holder.imageView.getContext())
                .load(Uri.parse("file:///android_asset/photos/"+horizontalList.get(position).getPath()))
                .centerCrop()
                .crossFade()
                .into(holder.imageView);
    }
    private void setImageFromUrl(MyViewHolder holder, int position){
        Glide.with(holder.imageView.getContext())
                .load(horizontalList.get(position).getPath())
                .centerCrop()
                .crossFade()
                .into(holder.imageView);
    }
}
