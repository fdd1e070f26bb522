/*
 * Shows a list of Race objects as cards in a RecyclerView, each with a name, a tile image loaded
 * by Glide, an optional distance line and a favorite toggle. Tapping a card's details area opens
 * RaceDetailsActivity for the race at that adapter position. Flipping the toggle starts a
 * background task that sends a POST or a DELETE for that race. A successful POST starts
 * UserFavoritesRequest, which fetches the user's favorites, rebuilds them as Race objects into
 * GlobalUserFavoriteRacesList and then broadcasts HomeActivity.UPDATE_FAVORITES_CALLBACK. A
 * successful DELETE broadcasts straight away, because the race was already dropped from that
 * shared list before the request. The context is cast to Activity by the favorite tasks, so
 * favorites only work when the adapter is built with an Activity.
 */
package com.caldario.app.adapter;

import android.annotation.SuppressLint;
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
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.activity.findrace.RaceDetailsActivity;
import com.caldario.app.activity.home.HomeActivity;
import com.caldario.app.backend.BackEndManager;
import com.caldario.app.datamodel.Race;
import com.caldario.app.global.GlobalUserFavoriteRacesList;
import com.caldario.app.global.Ragnar;
import com.caldario.app.util.storage.ReadWriteManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list is held by reference and read on every bind, count and click, so a caller that changes
 * it must still tell the RecyclerView through a notify call before the screen matches.
 */
public class AllRacesAdapter extends RecyclerView.Adapter<AllRacesAdapter.MyViewHolder> {
    /**
     * Adapter positions from getChildAdapterPosition index straight into this list, in both the
     * click and the favorite paths.
     */
    private List<Race> itemList;
    /**
     * Used to start the details screen, send the refresh broadcast and show toasts; the favorite
     * tasks also cast it to Activity in onPreExecute.
     */
    private Context context;
    /**
     * Stays false with the two-argument constructor, which hides the distance view on every card.
     */
    private boolean displayDistance = false;
    /**
     * These fields are overwritten on every bind and so hold only the most recently bound race;
     * the click and favorite paths do not read them, they look the race up again by position.
     */
    String raceId = "";
    String raceType = "";
    String raceNameString = "";
    String tileUrlString ="";
    Uri tileUrl;
    /**
     * Leaves displayDistance false, so cards show no distance line.
     */
    public AllRacesAdapter(Context context, List<Race> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    /**
     * Pass true to show each race's distance to the user followed by its id.
     */
    public AllRacesAdapter(Context context, List<Race> itemList, boolean displayDistance) {
        this.itemList = itemList;
        this.context = context;
        this.displayDistance = displayDistance;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the card root's layout_ attributes from the XML are
        // not applied; the annotation only silences the lint warning about this.
        @SuppressLint("InflateParams") View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_race, null);

        // A holder is built once and then rebound to many positions, so its listeners must not
        // capture a position or a race.
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Reads the race by the given position; every view state below must be set on each bind,
        // because the holder may still show the race it was last bound to.
        Race race = itemList.get(position);
        // Only the exact string "true" counts as a favorite. Any other value, including "True",
        // unchecks the toggle.
        if (race.getIsFavorite().equals("true")) {
            // The tag must be set before setChecked, because setChecked fires AddFavoriteListener,
            // and the tag is what tells the listener that this change came from binding and not
            // from the user. Without it, binding a favorite would send a POST for a race that is
            // already saved. An already checked toggle fires nothing, so it gets no tag.
            if (!holder.addRaceFavorites.isChecked()) holder.addRaceFavorites.setTag("on_holder");
            holder.addRaceFavorites.setChecked(true);
        } else if (holder.addRaceFavorites.isChecked()) {
            // A recycled toggle still checked for the race it showed before; the tag keeps this
            // from sending a DELETE.
            holder.addRaceFavorites.setTag("on_holder");
            holder.addRaceFavorites.setChecked(false);
        }
        // The race's fields are copied into the shared adapter fields before use, so these values
        // last only until the next bind.
        raceId = race.getRaceId();
        raceType = race.getRaceType();
        raceNameString = race.getRaceName();
        tileUrlString = race.getRaceTileUrl();

        // The flag is fixed for the adapter's lifetime, so a view hidden here is never made
        // visible again by another bind.
        if (displayDistance) {
            // setText then append yields two lines, the distance and then the race id; for a
            // distance of 12.5 and id "abc" the view reads "12.5" over "abc".
            holder.distanceToUser.setText(String.valueOf(race.getDistanceToUser()));
            holder.distanceToUser.append("\n" + raceId);
        } else {
            holder.distanceToUser.setVisibility(View.GONE);
        }

        holder.raceName.setText(raceNameString);

        // A scheme-relative tile value that starts with two slashes has no "://", so "https:" is
        // put in front; a value that already has "://" is kept apart from its spaces. The contains
        // test runs on the raw string, and each space becomes %20 before parsing.
        tileUrl =  Uri.parse((tileUrlString.contains("://") ? "" : "https:") + tileUrlString.replaceAll(" ", "%20"));
        // Glide loads off the main thread and, for a recycled ImageView, replaces the load started
        // for the race it showed before, so a late image does not land on the wrong card.
        Glide.with(holder.raceImage.getContext())
                .load(tileUrl)
                .centerCrop()
                .crossFade()
                .into(holder.raceImage);

        // INVISIBLE keeps the toggle's space in the layout so cards line up with or without it;
        // bind never makes it visible again.
        if (!Ragnar.getInstance().isUsingProfiles())
            holder.addRaceFavorites.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // Uses the current size of the shared list reference on each call.
        return itemList.size();
    }



    /**
     * Holds the card's subviews and handles taps on the details area; it is also the click
     * listener it installs.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout raceDetailsListener;
        public ToggleButton addRaceFavorites;
        public TextView raceName;
        public ImageView raceImage;
        public TextView distanceToUser;

        /**
         * The view ids must exist in card_view_race, or the listener calls at the end of this
         * constructor fail on a null view.
         */
        public MyViewHolder(View view) {
            super(view);
            raceDetailsListener = view.findViewById(R.id.race_details_listener);
            addRaceFavorites = view.findViewById(R.id.add_race_favorite);
            raceName = view.findViewById(R.id.race_name);
            raceImage = view.findViewById(R.id.race_image);
            distanceToUser = view.findViewById(R.id.distance_to_user);
            // Only the details LinearLayout is clickable, so a tap on the toggle changes the
            // favorite and does not open the details screen.
            raceDetailsListener.setOnClickListener(this);
            // One listener per holder handles both user taps and the setChecked calls made in
            // onBindViewHolder; the tag set during bind is how it tells them apart.
            addRaceFavorites.setOnCheckedChangeListener(new AddFavoriteListener());
        }

        @SuppressWarnings("StatementWithEmptyBody")
        @Override
        public void onClick(View view) {

            // Walks up from the clicked LinearLayout to its FrameLayout, then to the CardView,
            // then to the RecyclerView, so card_view_race must keep exactly this nesting; these
            // first two casts run before the try.
            FrameLayout frameLayout = (FrameLayout) view.getParent();
            final CardView viewAsCardView = (CardView) frameLayout.getParent();

            try {
                RecyclerView recyclerView = (RecyclerView) viewAsCardView.getParent();
                // getChildAdapterPosition returns NO_POSITION, which is -1, while the card is
                // being laid out or removed; itemList.get(-1) then throws and the catch below
                // turns the tap into a no-op.
                int position = recyclerView.getChildAdapterPosition(viewAsCardView);

                final Race clickedRace = itemList.get(position);

                Intent intent = new Intent(context, RaceDetailsActivity.class);
                // This putExtra overload takes a Parcelable or Serializable value, so Race must be
                // one of them for the details screen to read "clicked_race" back.
                intent.putExtra("clicked_race", clickedRace);
                context.startActivity(intent);

            } catch (Exception e) {
                // Any failure in the lookup or the activity start is only logged, and the tap has
                // no visible effect.
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns each real toggle change into a POST when checked or a DELETE when unchecked, and skips
     * changes made by onBindViewHolder.
     */
    private class AddFavoriteListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag marks just one programmatic change; clearing it here means the next change,
            // which comes from the user, is treated as real and sends a request.
            if (buttonView.getTag() != null) {
                buttonView.setTag(null);
            } else {
                String raceId;
                if (isChecked) {
                    //user wants to add. call post
                    FrameLayout frameLayout = (FrameLayout) buttonView.getParent();
                    final CardView viewAsCardView = (CardView) frameLayout.getParent();
                    RecyclerView recyclerView = (RecyclerView) viewAsCardView.getParent();
                    int position = recyclerView.getChildAdapterPosition(viewAsCardView);
                    // When the card has no adapter position yet, the change is dropped: the toggle
                    // keeps its new state on screen but no request is sent for it.
                    if (position == RecyclerView.NO_POSITION) return;

                    Race favoriteRace = itemList.get(position);
                    raceId = favoriteRace.getRaceId();
                    // Each change starts a new task; on current platforms AsyncTask.execute runs
                    // tasks one after another, so a quick check and uncheck sends the POST before
                    // the DELETE.
                    new AddRaceToFavorites().execute(raceId);
                } else {
                    //user wants to delete. call delete
                    FrameLayout frameLayout = (FrameLayout) buttonView.getParent();
                    final CardView viewAsCardView = (CardView) frameLayout.getParent();
                    RecyclerView recyclerView = (RecyclerView) viewAsCardView.getParent();
                    int position = recyclerView.getChildAdapterPosition(viewAsCardView);
                    if (position == RecyclerView.NO_POSITION) return;

                    Race favoriteRace = itemList.get(position);
                    raceId = favoriteRace.getRaceId();
                    // The same walk up to the RecyclerView as in the checked branch finds the race
                    // whose favorite is removed.
                    new RemoveRaceFromFavorites().execute(raceId);
                }
            }
        }
    }

    /**
     * Sends a POST for one race id, then on success refetches the user's whole favorites list.
     */
    private class AddRaceToFavorites extends AsyncTask<String, String, String> {
        /**
         * An empty JSON object sent as the request body.
         */
        JSONObject jsonParams = new JSONObject();
        Activity activity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute already runs on the main thread, so runOnUiThread here runs the toast
            // at once; the Activity is kept for the toasts in onPostExecute.
            activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, "Saving to favorites...", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        protected String doInBackground(String... params) {
            String raceId = params[0];
            // The path is built from the stored user's getId and the race id passed to execute.
            String urlEndPoint = "https://api.relay-backend.example/staging/users/" + ReadWriteManager.getRagnarUser().getId() + "/favorites/" + raceId;
            // Runs on a worker thread and returns the response body as a string, which
            // onPostExecute receives.
            return BackEndManager.sendRequest(urlEndPoint, "POST", jsonParams);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // An empty response shows no toast and starts no refresh, so the toggle stays checked
            // without confirmation.
            if (!response.isEmpty()) {
                try {
                    JSONObject jsonRacesObject = new JSONObject(response);
                    // getJSONArray throws when "favorites" is missing or not an array, and that
                    // lands in the catch below with the error toast.
                    JSONArray favorites = jsonRacesObject.getJSONArray("favorites");
                    if (favorites != null) {
                        // The shared list is rebuilt from the server instead of adding the race
                        // locally, and the Home broadcast comes from that request when it
                        // finishes, not from here.
                        new UserFavoritesRequest().execute();
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(context, "Race saved as favorite", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(context, "Error saving favorite", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, "Error saving favorite", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }

    }

    /**
     * Sends a DELETE for one race id, after first removing that race from the shared favorites
     * list.
     */
    public class RemoveRaceFromFavorites extends AsyncTask<String, String, String> {
        /**
         * An empty JSON object sent as the DELETE body.
         */
        JSONObject jsonParams = new JSONObject();
        Activity activity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // As in AddRaceToFavorites, the context must be an Activity or this cast throws before
            // the request is sent.
            activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, "Removing race from favorites...", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        protected String doInBackground(String... params) {
            String raceId = params[0];
            // The local removal happens before the request, so the race stays gone from the shared
            // list even when the DELETE fails or returns an error.
            GlobalUserFavoriteRacesList.getInstance().deleteFavoriteRace(raceId);

            // Built from getId and the race id, the same way as the POST path in
            // AddRaceToFavorites.
            String urlEndPoint = "https://api.relay-backend.example/staging/users/" + ReadWriteManager.getRagnarUser().getId() + "/favorites/" + raceId;
            return BackEndManager.sendRequest(urlEndPoint, "DELETE", jsonParams);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // An empty response shows no toast and sends no broadcast, though the local removal
            // above has already happened.
            if (!response.isEmpty()) {
                try {
                    JSONObject jsonRacesObject = new JSONObject(response);
                    JSONArray favorites = jsonRacesObject.getJSONArray("favorites");
                    if (favorites != null) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(context, "Race removed from favorite", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // No refetch is needed here because the shared list was already changed in
                        // doInBackground; the broadcast only tells Home to redraw.
                        updatePagerInHome();
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(context, "Error removing favorite", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, "Error removing favorite", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }

    }

    /**
     * Fetches the user's favorites and replaces the shared GlobalUserFavoriteRacesList with Race
     * objects built from the reply, then broadcasts the refresh.
     */
    private class UserFavoritesRequest extends AsyncTask<String, String, String> {
        /**
         * An empty JSON object sent along with the GET.
         */
        JSONObject jsonParams = new JSONObject();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // This path uses getUserDataId, while the POST and DELETE paths use getId.
            String userPath = ReadWriteManager.getRagnarUser().getUserDataId() + "/";
            String urlEndPoint = "https://api.relay-backend.example/staging/users/" + userPath +"favorites/";
            return BackEndManager.sendRequest(urlEndPoint, "GET", jsonParams);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // These values are declared once and cleared for every race in both loops.
            String waitlistUrl = "";
            String lotteryFlag = "";
            String prelaunchFlag = "";
            String country = "";
            String map = "";
            String percentageFull = "";
            String totalTeams = "";
            String registeredTeams = "";
            String ticketsSold = "";
            String totalTickets = "";
            String status = "";
            // An empty response leaves the shared list and the Home screen unchanged.
            if (!response.isEmpty()) {
                try {
                    Race race;
                    JSONObject jsonRacesObject = new JSONObject(response);
                    // Together with the values above, these are the per-race fields filled from
                    // each JSON item.
                    String id = "";
                    String name = "";
                    String startCity = "";
                    String endCity ="";
                    String startDate = "";
                    String endDate = "";
                    String comingSoon = "";
                    String registrationOpens ="";
                    String registrationCloses = "";
                    String volunteerStartDate = "";
                    String volunteerEndDate ="";
                    String waitlistFlag = "";
                    String regSystemId ="";
                    String raceType ="";
                    String registrationUrl = "";

                    // Past races come first and upcoming ones after, each in the order the server
                    // sent them.
                    ArrayList<Race> allRacesList = new ArrayList<>();
                    // getJSONArray throws if "past" or "upcoming" is missing, which ends the parse
                    // before any race is built; the null checks below therefore only guard against
                    // a null return.
                    JSONArray pastRacesArray = jsonRacesObject.getJSONArray("past");
                    // Second array object with upcoming races
                    JSONArray upcomingRacesArray = jsonRacesObject.getJSONArray("upcoming");

                    if (pastRacesArray != null) {
                        for (int i = 0; i < pastRacesArray.length(); i++) {
                            JSONObject jsonPastRaceItem = pastRacesArray.getJSONObject(i);
                            // Each race starts from empty values, so a key that it lacks does
                            // not keep the value of the race before it.
                            id = raceType = name = regSystemId = startCity = endCity = startDate = endDate = "";
                            comingSoon = registrationOpens = registrationCloses = volunteerStartDate = volunteerEndDate = "";
                            waitlistFlag = waitlistUrl = lotteryFlag = prelaunchFlag = country = map = percentageFull = "";
                            totalTeams = registeredTeams = ticketsSold = totalTickets = status = registrationUrl = "";

                            // Each key has its own try, so a missing key or a wrong type leaves
                            // just that field as "" and the other keys are still read; getString
                            // turns a number into text, so an id of 42 becomes "42".
                            try { id = jsonPastRaceItem.getString("id"); } catch (Exception e) { e.printStackTrace();}
                            try { raceType = jsonPastRaceItem.getString("type"); } catch (Exception e) { e.printStackTrace();}
                            try { name = jsonPastRaceItem.getString("name"); } catch (Exception e) { e.printStackTrace();}
                            try { regSystemId = jsonPastRaceItem.getString("reg_system_id"); } catch (Exception e) { e.printStackTrace();}
                            try { startCity = jsonPastRaceItem.getString("start_city"); } catch (Exception e) { e.printStackTrace();}
                            try { endCity = jsonPastRaceItem.getString("end_city"); } catch (Exception e) { e.printStackTrace();}
                            try { startDate = jsonPastRaceItem.getString("start_date"); } catch (Exception e) { e.printStackTrace();}
                            try { endDate = jsonPastRaceItem.getString("end_date"); } catch (Exception e) { e.printStackTrace();}
                            try { comingSoon = jsonPastRaceItem.getString("coming_soon"); } catch (Exception e) { e.printStackTrace();}
                            try { registrationOpens = jsonPastRaceItem.getString("registration_opens"); } catch (Exception e) { e.printStackTrace();}
                            try { registrationCloses = jsonPastRaceItem.getString("registration_closes"); } catch (Exception e) { e.printStackTrace();}
                            try { volunteerStartDate = jsonPastRaceItem.getString("volunteer_start_date"); } catch (Exception e) { e.printStackTrace();}
                            try { volunteerEndDate = jsonPastRaceItem.getString("volunteer_end_date"); } catch (Exception e) { e.printStackTrace();}
                            try { waitlistFlag = jsonPastRaceItem.getString("waitlist_flag"); } catch (Exception e) { e.printStackTrace();}
                            // For waitlist_url the catch prints nothing, so a missing key is
                            // silent and the field stays "".
                            try { waitlistUrl = jsonPastRaceItem.getString("waitlist_url"); } catch (Exception e) { e.toString(); }
                            try { lotteryFlag = jsonPastRaceItem.getString("lottery_flag"); } catch (Exception e){ e.printStackTrace();}
                            try { prelaunchFlag = jsonPastRaceItem.getString("prelaunch_flag"); } catch (Exception e) { e.printStackTrace();}
                            try { country = jsonPastRaceItem.getString("country"); } catch (Exception e) { e.printStackTrace();}
                            try { map = jsonPastRaceItem.getString("map"); } catch (Exception e) { e.printStackTrace();}
                            try { percentageFull = jsonPastRaceItem.getString("percentageFull"); } catch (Exception e) { e.printStackTrace();}
                            try { totalTeams = jsonPastRaceItem.getString("totalTeams"); } catch (Exception e) { e.printStackTrace();}
                            try { registeredTeams = jsonPastRaceItem.getString("registeredTeams"); } catch (Exception e) { e.printStackTrace();}
                            try { ticketsSold = jsonPastRaceItem.getString("ticketsSold"); } catch (Exception e) { e.printStackTrace();}
                            try { totalTickets = jsonPastRaceItem.getString("totalTickets"); } catch (Exception e) { e.printStackTrace();}
                            try { status = jsonPastRaceItem.getString("status"); } catch (Exception e) { e.printStackTrace();}
                            // The "files" object and its logo, logo_white, banner and tile keys
                            // are read without a try. A race missing any of them throws JSONException,
                            // which aborts the whole parse, so the shared favorites list is not
                            // replaced and no broadcast is sent.
                            JSONObject jsonPastRaceFilesObject = jsonPastRaceItem.getJSONObject("files");
                            String logoUrl = jsonPastRaceFilesObject.getString("logo");
                            String logoWhiteUrl = jsonPastRaceFilesObject.getString("logo_white");
                            String raceBannerUrl = jsonPastRaceFilesObject.getString("banner");
                            String raceTileUrl = jsonPastRaceFilesObject.getString("tile");
                            // Like waitlist_url, a missing registration_url is silent and leaves
                            // the field as "".
                            try { registrationUrl = jsonPastRaceItem.getString("registration_url");} catch (Exception e) { e.toString();}



                            // Only the id and name go through the constructor, with "" as the
                            // third argument; every other field is set through the setters below.
                            race = new Race(id, name, "");
                            race.setRaceType(raceType);
                            race.setRegSystemId(regSystemId);
                            race.setStartCity(startCity);
                            race.setEndCity(endCity);
                            race.setStartDate(startDate);
                            race.setEndDate(endDate);
                            race.setComingSoon(comingSoon);
                            race.setRegistrationOpens(registrationOpens);
                            race.setRegistrationCloses(registrationCloses);
                            race.setVolunteerStartDate(volunteerStartDate);
                            race.setVolunteerEndDate(volunteerEndDate);
                            race.setWaitListFlag(waitlistFlag);
                            race.setWaitListUrl(waitlistUrl);
                            race.setLotteryFlag(lotteryFlag);
                            race.setPrelaunchFlag(prelaunchFlag);
                            race.setCountry(country);
                            race.setMapUrl(map);
                            race.setLogoUrl(logoUrl);
                            race.setLogoWhiteUrl(logoWhiteUrl);
                            race.setPercentageFull(percentageFull);
                            race.setTotalTeams(totalTeams);
                            race.setRegisteredTeams(registeredTeams);
                            race.setTicketsSold(ticketsSold);
                            race.setTotalTickets(totalTickets);
                            race.setStatus(status);
                            race.setRaceBannerUrl(raceBannerUrl);
                            race.setRaceTileUrl(raceTileUrl);
                            race.setRegistrationUrl(registrationUrl);

                            // Only races whose "files" keys were all read get this far and are
                            // added to the result.
                            allRacesList.add(race);
                        }
                    }

                    // Reads the upcoming array with the same keys, guards and Race setters as the
                    // past loop, so a change to one loop must be made in the other.
                    if (upcomingRacesArray != null) {
                        for (int i = 0; i < upcomingRacesArray.length(); i++) {
                            JSONObject jsonUpcomingItem = upcomingRacesArray.getJSONObject(i);
                            // Each race starts from empty values, so a key that it lacks does
                            // not keep the value of the race before it.
                            id = raceType = name = regSystemId = startCity = endCity = startDate = endDate = "";
                            comingSoon = registrationOpens = registrationCloses = volunteerStartDate = volunteerEndDate = "";
                            waitlistFlag = waitlistUrl = lotteryFlag = prelaunchFlag = country = map = percentageFull = "";
                            totalTeams = registeredTeams = ticketsSold = totalTickets = status = registrationUrl = "";
                            // The same per-key reads as the past loop, each falling back to "" on
                            // a missing or mistyped key.
                            try { id = jsonUpcomingItem.getString("id"); } catch (Exception e) { e.printStackTrace();}
                            try { raceType = jsonUpcomingItem.getString("type"); } catch (Exception e) { e.printStackTrace();}
                            try { name = jsonUpcomingItem.getString("name"); } catch (Exception e) { e.printStackTrace();}
                            try { regSystemId = jsonUpcomingItem.getString("reg_system_id"); } catch (Exception e) { e.printStackTrace();}
                            try { startCity = jsonUpcomingItem.getString("start_city"); } catch (Exception e) { e.printStackTrace();}
                            try { endCity = jsonUpcomingItem.getString("end_city"); } catch (Exception e) { e.printStackTrace();}
                            try { startDate = jsonUpcomingItem.getString("start_date"); } catch (Exception e) { e.printStackTrace();}
                            try { endDate = jsonUpcomingItem.getString("end_date"); } catch (Exception e) { e.printStackTrace();}
                            try { comingSoon = jsonUpcomingItem.getString("coming_soon"); } catch (Exception e) { e.printStackTrace();}
                            try { registrationOpens = jsonUpcomingItem.getString("registration_opens"); } catch (Exception e) { e.printStackTrace();}
                            try { registrationCloses = jsonUpcomingItem.getString("registration_closes"); } catch (Exception e) { e.printStackTrace();}
                            try { volunteerStartDate = jsonUpcomingItem.getString("volunteer_start_date"); } catch (Exception e) { e.printStackTrace();}
                            try { volunteerEndDate = jsonUpcomingItem.getString("volunteer_end_date"); } catch (Exception e) { e.printStackTrace();}
                            try { waitlistFlag = jsonUpcomingItem.getString("waitlist_flag"); } catch (Exception e) { e.printStackTrace();}
                            try { waitlistUrl = jsonUpcomingItem.getString("waitlist_url"); } catch (Exception e) { e.toString(); }
                            try { lotteryFlag = jsonUpcomingItem.getString("lottery_flag");} catch (Exception e) { e.printStackTrace();}
                            try { prelaunchFlag = jsonUpcomingItem.getString("prelaunch_flag");} catch (Exception e) { e.printStackTrace();}

                            try { country = jsonUpcomingItem.getString("country");}  catch (Exception e) { e.printStackTrace();}
                            try { map = jsonUpcomingItem.getString("map"); } catch (Exception e) { e.printStackTrace();}
                            try { percentageFull = jsonUpcomingItem.getString("percentageFull"); } catch (Exception e) { e.printStackTrace();}
                            try { totalTeams = jsonUpcomingItem.getString("totalTeams");} catch (Exception e) { e.printStackTrace();}
                            try { registeredTeams = jsonUpcomingItem.getString("registeredTeams"); } catch (Exception e) { e.printStackTrace();}
                            try { ticketsSold = jsonUpcomingItem.getString("ticketsSold");}  catch (Exception e) { e.printStackTrace();}
                            try { totalTickets = jsonUpcomingItem.getString("totalTickets");} catch (Exception e){ e.printStackTrace();}
                            try { status = jsonUpcomingItem.getString("status"); }  catch (Exception e){ e.printStackTrace();}
                            // As in the past loop, a missing "files" object or image key throws
                            // and ends the whole parse.
                            JSONObject jsonFilesObject = jsonUpcomingItem.getJSONObject("files");
                            String logoUrl = jsonFilesObject.getString("logo");
                            String logoWhiteUrl = jsonFilesObject.getString("logo_white");
                            String raceBannerUrl = jsonFilesObject.getString("banner");
                            String raceTileUrl = jsonFilesObject.getString("tile");
                            try { registrationUrl = jsonUpcomingItem.getString("registration_url");} catch (Exception e) { e.toString();}



                            race = new Race(id, name, "");
                            race.setRaceType(raceType);
                            race.setRegSystemId(regSystemId);
                            race.setStartCity(startCity);
                            race.setEndCity(endCity);
                            race.setStartDate(startDate);
                            race.setEndDate(endDate);
                            race.setComingSoon(comingSoon);
                            race.setRegistrationOpens(registrationOpens);
                            race.setRegistrationCloses(registrationCloses);
                            race.setVolunteerStartDate(volunteerStartDate);
                            race.setVolunteerEndDate(volunteerEndDate);
                            race.setWaitListFlag(waitlistFlag);
                            race.setWaitListUrl(waitlistUrl);
                            race.setLotteryFlag(lotteryFlag);
                            race.setPrelaunchFlag(prelaunchFlag);
                            race.setCountry(country);
                            race.setMapUrl(map);
                            race.setLogoUrl(logoUrl);
                            race.setLogoWhiteUrl(logoWhiteUrl);
                            race.setPercentageFull(percentageFull);
                            race.setTotalTeams(totalTeams);
                            race.setRegisteredTeams(registeredTeams);
                            race.setTicketsSold(ticketsSold);
                            race.setTotalTickets(totalTickets);
                            race.setStatus(status);
                            race.setRaceBannerUrl(raceBannerUrl);
                            race.setRaceTileUrl(raceTileUrl);
                            race.setRegistrationUrl(registrationUrl);

                            // Upcoming races are added after all past ones.
                            allRacesList.add(race);
                        }
                    }
                    // The shared list is replaced in one call, and only after both arrays parsed
                    // without a JSONException.
                    GlobalUserFavoriteRacesList.getInstance().setGlobalRaceList(allRacesList);
                    // Runs only after the shared list holds the new races, so the Home screen
                    // reads the updated favorites.
                    updatePagerInHome();
                } catch (JSONException e) {
                    // Any JSONException leaves the old shared list in place and sends no
                    // broadcast.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Notifies listeners for HomeActivity.UPDATE_FAVORITES_CALLBACK that the favorites changed; it
     * is called after a successful DELETE and after the favorites list has been rebuilt.
     */
    private void updatePagerInHome() {
        // Send broadcast to update the favorites page
        final Intent intent = new Intent(HomeActivity.UPDATE_FAVORITES_CALLBACK);

        // The boolean extra is set to true on every call.
        intent.putExtra("update_favorites_callback", true);

        // A plain system broadcast, so any receiver registered for this action gets it, not only
        // the Home screen.
        context.sendBroadcast(intent);
    }
}
