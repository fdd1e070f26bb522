/*
 * Shows the user's saved races as image cards and opens the race details screen when one is
 * tapped. Binding normalizes the tile image URL, loads it with Glide and hides cards whose record
 * is empty. A click rebuilds a Race from the SavedRace's fields and passes it to
 * RaceDetailsActivity.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.activity.findrace.RaceDetailsActivity;
import com.caldario.app.datamodel.Race;
import com.caldario.app.datamodel.SavedRace;

import java.util.List;

public class SavedRacesAdapter extends RecyclerView.Adapter<SavedRacesAdapter.MyViewHolder> {
    private Context context;
    private List<SavedRace> savedRaceList;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CardView cardView;
        public ImageView raceImage;
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);

            cardView = view.findViewById(R.id.card_view);
            raceImage = view.findViewById(R.id.saved_race_image);
            title = view.findViewById(R.id.title);
        }

        @Override
        public void onClick(View view) {
            // The card must be a direct child of the RecyclerView. During removal or before layout
            // the position is NO_POSITION (-1), and such a tap is ignored.
            int itemPosition = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
            if (itemPosition == RecyclerView.NO_POSITION) return;
            SavedRace clickedSavedRace = savedRaceList.get(itemPosition);

            // RaceDetailsActivity takes a Race under "clicked_race", so the saved record's fields
            // are copied into a new Race in the constructor's argument order.
            Race race = new Race(
                clickedSavedRace.getRaceId(),
                clickedSavedRace.getRaceType(),
                clickedSavedRace.getRaceTitle(),
                clickedSavedRace.getStartCity(),
                clickedSavedRace.getEndCity(),
                clickedSavedRace.getStartDate(),
                clickedSavedRace.getEndDate(),
                clickedSavedRace.getLogoUrl(),
                clickedSavedRace.getBannerUrl()
            );

            Intent raceDetailsIntent = new Intent(context, RaceDetailsActivity.class);
            raceDetailsIntent.putExtra("clicked_race", race);
            context.startActivity(raceDetailsIntent);
        }
    }

    public SavedRacesAdapter(Context context, List<SavedRace> savedRaceList) {
        this.context = context;
        this.savedRaceList = savedRaceList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_saved_race, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        SavedRace savedRace = savedRaceList.get(position);

        String tempUri = "";
        Uri imageUri = null;
        boolean hasImageUrl = false;

        // Spaces become %20 so Uri.parse and the image request get a valid URL. replaceAll treats
        // " " as a regex, and that regex matches a single space.
        String bannerUrl = savedRace.getRaceTileImageUrl();
        bannerUrl = bannerUrl.replaceAll(" ", "%20");

        if (!bannerUrl.contains("://")) {
            hasImageUrl = true;
            if (bannerUrl.contains("//")) {
                tempUri = "https:" + bannerUrl;
            } else {
                tempUri = "https://" + bannerUrl;
            }
        }

        if (hasImageUrl) {
            imageUri = Uri.parse(tempUri);
        } else {
            // Already a full URL, use it as is
            imageUri = Uri.parse(bannerUrl);
        }
        // Glide takes its context from the image view and loads into it centre-cropped with a
        // cross-fade. A later load into the same view replaces the earlier request.
        Glide.with(holder.raceImage.getContext())
            .load(imageUri)
            .centerCrop()
            .crossFade()
            .into(holder.raceImage);
        holder.title.setText(savedRace.getRaceTitle());

        // A record with an empty id, banner and logo gets a hidden card, but it still counts in
        // getItemCount. The image above comes from the tile URL getter, not from these fields. All
        // three getters must return non-null strings, or isEmpty throws.
        if (
            savedRace.getRaceId().isEmpty() &&
            savedRace.getBannerUrl().isEmpty() &&
            savedRace.getLogoUrl().isEmpty()
        ) {
            holder.cardView.setVisibility(View.GONE);
        } else {
            // Set explicitly so that a recycled card hidden for an empty record shows again.
            holder.cardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return savedRaceList.size();
    }
}
