/*
 * Shows a user's favourite races as cards with a tile image and a name, and lets the user open a
 * race or remove it from favourites. Binding normalises the tile URL and hides cards whose race
 * id, banner URL and logo URL are all empty. Taps on the details area or on the delete icon walk
 * up the view tree to the CardView to find the adapter position. A details tap opens
 * RaceDetailsActivity with a copy of the race flagged as a favourite. A delete tap runs
 * RemoveRaceFromFavorites, which removes the id from the global favourites list, sends a DELETE
 * request and, on a valid reply, broadcasts an update so other screens can refresh. The context
 * must be an Activity, because the task casts it to one.
 */
package com.caldario.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.activity.findrace.RaceDetailsActivity;
import com.caldario.app.activity.home.HomeActivity;
import com.caldario.app.backend.BackEndManager;
import com.caldario.app.datamodel.Race;
import com.caldario.app.global.GlobalUserFavoriteRacesList;
import com.caldario.app.util.storage.ReadWriteManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteRacesAdapter extends RecyclerView.Adapter<FavoriteRacesAdapter.MyViewHolder> {

    private Context context;
    /**
     * Read by position in binding and in both click handlers; this adapter never edits it.
     */
    private List<Race> savedRaceList;

    public FavoriteRacesAdapter(Context context, List<Race> savedRaceList) {
        this.context = context;
        this.savedRaceList = savedRaceList;
    }

    @Override
    public FavoriteRacesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_favorite_race, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FavoriteRacesAdapter.MyViewHolder holder, int position) {
        Race currentRace = savedRaceList.get(position);
        Uri raceUri;
        String imageUrl = "";
        boolean loadWithPrefixAppend = false;
        imageUrl = currentRace.getRaceTileUrl().replaceAll(" ", "%20");
        if (!imageUrl.contains("://")) {
            loadWithPrefixAppend = true;
            if (imageUrl.contains("//")) {
                imageUrl = "https:" + imageUrl;
            } else {
                imageUrl = "https://" + imageUrl;
            }
        }
        if (loadWithPrefixAppend) {
            raceUri = Uri.parse(imageUrl);
        } else {
            raceUri = Uri.parse(imageUrl);
        }
        Glide.with(holder.raceImage.getContext())
                .load(raceUri)
                .centerCrop()
                .crossFade()
                .into(holder.raceImage);
        holder.title.setText(currentRace.getRaceName());
        // Each of these three getters must return a non-null string here. Visibility is set in
        // both branches because holders are recycled, and a card hidden for one race would
        // otherwise stay hidden when rebound to another.
        if (currentRace.getRaceId().isEmpty() && currentRace.getRaceBannerUrl().isEmpty() && currentRace.getLogoUrl().isEmpty()) {
            holder.cardView.setVisibility(View.GONE);
        } else {
            holder.cardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return savedRaceList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CardView cardView;
        public ImageView raceImage;
        public ImageView deleteFavorite;
        public TextView title;
        public LinearLayout favoriteRaceDetailsListener;

        public MyViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view);
            favoriteRaceDetailsListener = view.findViewById(R.id.favorite_race_details_listener);
            deleteFavorite = view.findViewById(R.id.delete_favorite_from_list);
            raceImage = view.findViewById(R.id.saved_race_image);
            title = view.findViewById(R.id.title);
            // Only the details area opens the race; the delete icon gets its own listener, so the
            // two taps act separately.
            favoriteRaceDetailsListener.setOnClickListener(this);
            deleteFavorite.setOnClickListener(new DeleteFavoriteListener());
        }

        class DeleteFavoriteListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // Relies on the card layout nesting icon inside a FrameLayout inside the CardView
                // that is the RecyclerView's item root; changing that layout breaks both click
                // handlers.
                FrameLayout frameLayoutParent = (FrameLayout) v.getParent();
                CardView cardView = (CardView) frameLayoutParent.getParent();
                RecyclerView recyclerView = (RecyclerView) cardView.getParent();
                int itemPosition = recyclerView.getChildAdapterPosition(cardView);
                // NO_POSITION while the list is being updated; the tap is ignored.
                if (itemPosition == RecyclerView.NO_POSITION) return;
                Race selectedRace = savedRaceList.get(itemPosition);
                String keyRaceToDeleteId = selectedRace.getRaceId();
                // Only the race id is passed; the task gets everything else it needs from the
                // adapter's context.
                new RemoveRaceFromFavorites().execute(keyRaceToDeleteId);
            }
        }

        @Override
        public void onClick(View v) {
            // Same walk as the delete listener, starting from the details LinearLayout.
            FrameLayout frameLayoutParent = (FrameLayout) v.getParent();
            CardView cardView = (CardView) frameLayoutParent.getParent();
            RecyclerView recyclerView = (RecyclerView) cardView.getParent();
            int itemPosition = recyclerView.getChildAdapterPosition(cardView);
            if (itemPosition == RecyclerView.NO_POSITION) return;
            Race selectedRace = savedRaceList.get(itemPosition);
            // Copies only the id, type, name, cities, dates, logo URL and banner URL, plus the
            // registration URL below; other Race fields get whatever the constructor gives them.
            Race modifiedFavoriteRace = new Race(selectedRace.getRaceId(), selectedRace.getRaceType(),
                    selectedRace.getRaceName(), selectedRace.getStartCity(), selectedRace.getEndCity(),
                    selectedRace.getStartDate(), selectedRace.getEndDate(), selectedRace.getLogoUrl(), selectedRace.getRaceBannerUrl());
            modifiedFavoriteRace.setRegistrationUrl(selectedRace.getRegistrationUrl());
            // The flag is the string true, not a boolean, so the details screen receives the race
            // marked as already saved.
            modifiedFavoriteRace.setIsFavorite("true");
            Intent goToRaceDetails = new Intent(context, RaceDetailsActivity.class);
            goToRaceDetails.putExtra("clicked_race", modifiedFavoriteRace);
            context.startActivity(goToRaceDetails);
        }
    }

    /**
     * Sends a broadcast with HomeActivity's update action and a true flag; this adapter never
     * removes the row itself, so what is shown changes only when that broadcast is received and
     * acted on.
     */
    private void updateFavoriteLists() {
        Intent updateFavoritesList = new Intent(HomeActivity.UPDATE_FAVORITES_CALLBACK);
        updateFavoritesList.putExtra("update_favorites_callback", true);
        context.sendBroadcast(updateFavoritesList);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread. The result string from doInBackground is the body that onPostExecute parses.
     */
    public class RemoveRaceFromFavorites extends AsyncTask<String, String, String> {

        /**
         * Empty body sent with the DELETE request.
         */
        JSONObject jsonParams = new JSONObject();
        Activity activity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cast here and reused in onPostExecute, so the task must be run from an adapter built
            // with an Activity context.
            activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Removing race from favorites...", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first argument is read.
            String raceId = params[0];
            // Delete record from favorite race list
            GlobalUserFavoriteRacesList.getInstance().deleteFavoriteRace(raceId);
            // The local entry is removed before the request is sent, so it is gone whatever the
            // server answers. The request path combines the id of the user returned by
            // ReadWriteManager with the race id.
            return BackEndManager.sendRequest("https://relay-api.example/staging/users/" + ReadWriteManager.getRagnarUser().getId() + "/favorites/" + raceId, "DELETE", jsonParams);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // An empty reply shows no toast and sends no broadcast.
            if (!data.isEmpty()) {
                try {
                    JSONObject jsonResponse = new JSONObject(data);
                    // getJSONArray throws JSONException when favorites is missing or not an array,
                    // which leads to the error toast in the catch block.
                    JSONArray jsonUserFavoriteRaces = jsonResponse.getJSONArray("favorites");
                    if (jsonUserFavoriteRaces != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "Race removed from favorite", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Broadcast only after a reply that parses and holds a favorites array.
                        updateFavoriteLists();
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "Error removing favorite", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Error removing favorite", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

}
