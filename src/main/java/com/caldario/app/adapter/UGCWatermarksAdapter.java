/*
 * Shows watermark previews in RecyclerView cards and, when a card is tapped, loads that watermark
 * into a separate ImageView the caller passes in. onBindViewHolder fills each card's preview
 * through Glide. The holder's click handler finds the tapped item from the view tree and starts a
 * second Glide load into targetImage. That load's bitmap lands in bitmapWatermarkResult, which all
 * holders share and which is read back through getBitmapWatermarkResult.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.caldario.app.R;
import com.caldario.app.datamodel.Watermark;

import java.util.List;

public class UGCWatermarksAdapter extends RecyclerView.Adapter<UGCWatermarksAdapter.MyViewHolder> {

    private Context context;
    private List<Watermark> itemsList;

    /**
     * Receives the watermark chosen by a tap; one view shared by every row, not a per-row view.
     */
    private ImageView targetImage;

    /**
     * Set only from Glide's onResourceReady callback, so it stays null from a tap until that tap's
     * load finishes.
     */
    private Bitmap bitmapWatermarkResult;

    public UGCWatermarksAdapter(Context context, List<Watermark> itemsList, ImageView targetImage) {
        this.context = context;
        this.itemsList = itemsList;
        this.targetImage = targetImage;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_watermark, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, int position) {
        Watermark w = itemsList.get(position);
        // An empty path shows the placeholder text on the card; the Glide load below still runs
        // for every row.
        if (w.getPath().equals("")) {
            viewHolder.emptyWatermark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.emptyWatermark.setVisibility(View.GONE);
        }
        // Paths without a scheme are protocol-relative and get https prepended
        String url = (w.getPath().contains("http")) ? w.getPath() : ("https:" + w.getPath());
        // Requests are decoded as a Bitmap sized to 1500 by 1500 pixels; the overridden
        // onResourceReady only passes through to the parent.
        Glide.with(viewHolder.watermarkHolder.getContext())
                .load(url)
                .asBitmap()
                .centerCrop()
                .dontTransform()
                .override(1500, 1500)
                .into(new BitmapImageViewTarget(viewHolder.watermarkHolder) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        super.onResourceReady(resource, animation);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView watermarkHolder;
        public TextView emptyWatermark;
        public FrameLayout selectListener;

        public MyViewHolder(View view) {
            super(view);
            watermarkHolder = view.findViewById(R.id.watermark_holder);
            emptyWatermark = view.findViewById(R.id.empty_watermark);
            selectListener = view.findViewById(R.id.watermark_select_listener);
            // Only the FrameLayout overlay listens for taps, which is why onClick climbs from it
            // to its parent card.
            selectListener.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Clearing first means a caller polling getBitmapWatermarkResult sees null until this
            // tap's load completes, rather than the previous watermark.
            bitmapWatermarkResult = null;
            // Both casts assume the overlay sits directly in a CardView that is itself a direct
            // child of the RecyclerView; changing the nesting in card_view_watermark breaks them.
            CardView cardView = (CardView) view.getParent();
            RecyclerView recyclerView = (RecyclerView) cardView.getParent();
            int itemPosition = recyclerView.getChildAdapterPosition(cardView);
            Watermark w = itemsList.get(itemPosition);
            if (w.getPath().equals("")) {
                Glide.with(targetImage.getContext())
                        .load("")
                        .asBitmap()
                        .fitCenter()
                        .override(1500, 1500)
                        .into(new BitmapImageViewTarget(targetImage) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                                super.onResourceReady(resource, animation);
                                bitmapWatermarkResult = resource;
                            }
                        });

            } else {
                // Same scheme rule as in onBindViewHolder: a path starting with // gets https: in
                // front, while any path containing http anywhere is used unchanged.
                String url = (w.getPath().contains("http")) ? w.getPath() : ("https:" + w.getPath());
                Glide.with(targetImage.getContext())
                        .load(url)
                        .asBitmap()
                        .fitCenter()
                        .dontTransform()
                        .override(1500, 1500)
                        .into(new BitmapImageViewTarget(targetImage) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                                super.onResourceReady(resource, animation);
                                bitmapWatermarkResult = resource;
                            }
                        });

            }

        }
    }

    /**
     * Returns null before any tap or while a tap's load is pending, so callers must handle null.
     */
    public Bitmap getBitmapWatermarkResult() {
        return bitmapWatermarkResult;
    }
}
