/*
 * Shows a grid of all races and a horizontal strip of saved or favorite races. When the view is
 * created it first renders any cached JSON response. If a network is available, it then fetches
 * the race list in a background JsonTask, which stores the response when
 * ReadWriteManager.mustUpdateWithNewData reports it as new and hands it to convertRacesJson on the
 * UI thread. convertRacesJson builds Race objects, sorts them by start date, marks favorites,
 * installs a new adapter, publishes a copy to GlobalRequestedRacesList and broadcasts a
 * search-filter update. A receiver registered in onCreateView and unregistered in onDestroy
 * re-marks favorites whenever HomeActivity broadcasts a favorites change.
 */
package com.caldario.app.fragments.races;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldario.app.R;
import com.caldario.app.activity.home.HomeActivity;
import com.caldario.app.adapter.AllRacesAdapter;
import com.caldario.app.adapter.FavoriteRacesAdapter;
import com.caldario.app.adapter.SavedRacesAdapter;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.datamodel.Race;
import com.caldario.app.global.GlobalRequestedRacesList;
import com.caldario.app.global.GlobalSavedRacesList;
import com.caldario.app.global.GlobalUserFavoriteRacesList;
import com.caldario.app.global.Ragnar;
import com.caldario.app.util.ItemOffsetDecoration;
import com.caldario.app.util.NetworkDetection;
import com.caldario.app.util.storage.ReadWriteManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllRacesFragment extends RagnarFragment {

    private RecyclerView allRacesRecyclerView, savedRacesRecyclerView;
    /**
     * Adapters are never updated in place: each refresh (parse, resume, favorites change) builds a
     * new adapter over allRacesList and installs it.
     */
    private RecyclerView.Adapter allRacesAdapter, savedRacesAdapter;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Backing list for the grid, cleared and refilled by convertRacesJson and read by onResume and
     * the favorites receiver; a non-empty list means races have been loaded at least once.
     */
    ArrayList<Race> allRacesList= new ArrayList<>();

    /**
     * Action of the broadcast sent after each successful parse, so listeners can rebuild their
     * search filters from the new global list.
     */
    final String UPDATE_SEARCH_FILTER_CALLBACK = "update_search_filter_callback";

    LinearLayout savedRacesContainer;

    /**
     * Key under which ReadWriteManager stores the raw list response between launches.
     */
    final String ALL_RACES_REQUESTS_KEY = "all_races_request";

    /**
     * Cached response read in onCreateView; the background task compares the fresh body against it
     * to decide whether to store and return it, and an empty string means nothing was cached.
     */
    String savedRequest = "";
    ProgressBar loadProgressBar;

    public AllRacesFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_races_all, container, false);

        TextView savedRacesText = v.findViewById(R.id.saved_races_text);

        // Without profiles the header is set to "Saved"; with profiles it keeps the text from the
        // layout.
        if( !Ragnar.getInstance().isUsingProfiles() ){
            savedRacesText.setText("Saved");
        }

        savedRacesRecyclerView = v.findViewById(R.id.saved_races_rv);

        loadProgressBar = v.findViewById(R.id.all_races_progress_bar);

        savedRacesContainer = v.findViewById(R.id.saved_races_container);

        savedRacesRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        savedRacesRecyclerView.setLayoutManager(mLayoutManager);

        // Must run after savedRacesContainer and savedRacesRecyclerView are looked up, because
        // initFavoritesRecyclerView uses both.
        initFavoritesRecyclerView();


        // Two grid columns by default; the flag view only exists in the large layout, and its
        // presence raises this to three.
        int spanCount=2;

        // Large layouts show three columns
        if( v.findViewById(R.id.find_events_large_flag) != null ){

            spanCount = 3;

        }

        gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);

        allRacesRecyclerView = v.findViewById(R.id.all_races_rv);

        // The offset decoration is added only for the three-column grid.
        if( spanCount > 2 ){

            ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.margin_races);
            allRacesRecyclerView.addItemDecoration(itemDecoration);

        }

        allRacesRecyclerView.setNestedScrollingEnabled(false);
        allRacesRecyclerView.setHasFixedSize(true);

        allRacesRecyclerView.setLayoutManager(gridLayoutManager);

        // The cache is read and rendered before any network call, so the grid fills at once from
        // the last stored response; the default "" means no cache.
        savedRequest = ReadWriteManager.getSavedRequest(getActivity(), ALL_RACES_REQUESTS_KEY, "");

        if( !savedRequest.isEmpty() ){

            // convertRacesJson hides the progress bar at its end, so a cached response hides it
            // before the fetch finishes.
            convertRacesJson(savedRequest);

        }

        // With no network no request is made, allRacesRequest stays null, and if there was no
        // cache the progress bar stays visible because only convertRacesJson hides it.
        if( NetworkDetection.isNetworkAvailable(getActivity()) ){

            // The task is kept so onDestroy can cancel it.
            allRacesRequest = (JsonTask) new JsonTask().execute("https://api.events-host.example/list/race");
        }

        // Registered on the activity, so it must be paired with the unregister call in onDestroy.
        getActivity().registerReceiver(mFavoritesUpdateReceiver, new IntentFilter(HomeActivity.UPDATE_FAVORITES_CALLBACK));

        return v;
    }

    @Override
    public void onDestroy(){

        super.onDestroy();
        // cancel(true) interrupts the background thread, and AsyncTask then calls onCancelled
        // instead of onPostExecute, so a late response is not parsed into the destroyed fragment.
        if( allRacesRequest != null ){
            allRacesRequest.cancel(true);
        }
        // unregisterReceiver throws when the receiver was never registered, for example if
        // onCreateView did not run; the catch takes any exception and only logs it.
        try{
            getActivity().unregisterReceiver(mFavoritesUpdateReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Handles HomeActivity.UPDATE_FAVORITES_CALLBACK broadcasts by rebuilding the favorites strip
     * and re-marking favorites in the grid.
     */
    private BroadcastReceiver mFavoritesUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean updateFavoritesCallback = intent.getBooleanExtra("update_favorites_callback", false);

            Log.e("ALL_RACES_UPDATE",  "updating list");
            // Nothing is refreshed unless the extra is explicitly true; a missing extra defaults
            // to false.
            if( updateFavoritesCallback ){
                initFavoritesRecyclerView();
                // A null adapter means no race list has been shown yet, so there is nothing to
                // re-mark; convertRacesJson marks favorites itself when it runs.
                if (allRacesAdapter != null) {

                    ArrayList<Race> favoriteRaceList = GlobalUserFavoriteRacesList.getInstance().getGlobalRaceList();

                    // Every flag is cleared first so races removed from favorites lose their mark,
                    // then matches by race id are set again; for example grid ids 1, 2, 3 with
                    // favorites holding only 2 end with only race 2 set to "true".
                    for (Race singleRace : allRacesList) {
                        singleRace.setIsFavorite("false");
                    }

                    for (Race singleRace : allRacesList) {
                        for (Race singleFavoriteRace : favoriteRaceList) {
                            if (singleFavoriteRace.getRaceId().equals(singleRace.getRaceId())) {
                                singleRace.setIsFavorite("true");
                                break;
                            }
                        }
                    }

                    // A new adapter is installed rather than notifying the old one; the notify
                    // call that follows acts on this fresh adapter.
                    allRacesAdapter = new AllRacesAdapter(getActivity(), allRacesList);
                    allRacesRecyclerView.setAdapter(allRacesAdapter);
                    allRacesAdapter.notifyDataSetChanged();

                }
            }
        }
    };

    /**
     * Fills the horizontal strip from one of two global lists: user favorites when profiles are in
     * use, otherwise the saved races list, each with its own adapter type.
     */
    private void initFavoritesRecyclerView(){

        if( Ragnar.getInstance().isUsingProfiles() ) {

            ArrayList<Race> list = GlobalUserFavoriteRacesList.getInstance().getGlobalRaceList();

            // With profiles the strip is hidden for an empty favorites list and shown for any
            // non-empty one, so it tracks each favorites update.
            if( list.size() == 0 ){
                savedRacesContainer.setVisibility(View.GONE);
            }else{
                savedRacesContainer.setVisibility(View.VISIBLE);
            }

            savedRacesAdapter = new FavoriteRacesAdapter(getActivity(), list);
            savedRacesRecyclerView.setAdapter(savedRacesAdapter);
            savedRacesAdapter.notifyDataSetChanged();

        }else{

            // Without profiles the strip is hidden when the saved list has one entry or none; for
            // example a size of 1 gives GONE, while a size of 2 leaves the visibility unchanged.
            if (GlobalSavedRacesList.getInstance().getGlobalRaceList().size() <= 1) {

                savedRacesContainer.setVisibility(View.GONE);
            }

            savedRacesAdapter = new SavedRacesAdapter(getActivity(), GlobalSavedRacesList.getInstance().getGlobalRaceList());
            savedRacesRecyclerView.setAdapter(savedRacesAdapter);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Only when races have already been loaded: the grid gets a fresh adapter on return to the
        // fragment, and the global list is republished.
        if( allRacesList.size() != 0 ){

            allRacesAdapter = new AllRacesAdapter(getActivity(), allRacesList);
            allRacesRecyclerView.setAdapter( allRacesAdapter );

            // A separate list is published so a later clear of allRacesList does not empty the
            // global one; the Race objects themselves are shared between both lists.
            ArrayList<Race> raceArray = new ArrayList<>();
            raceArray.addAll(allRacesList);
            GlobalRequestedRacesList.getInstance().setGlobalRequestedRaceList(raceArray);
        }

    }

    /**
     * Parses a response of the form {"data": [race objects]} into allRacesList and refreshes the
     * grid, the global list and the search filter from it; any JSONException ends the parse early
     * and is only logged.
     */
    private void convertRacesJson(String json){


        try {

            JSONObject obj = new JSONObject(json);
            JSONArray jsonArray = obj.getJSONArray("data");
            // Clearing happens only after the "data" array is found, so unparseable text or a
            // missing "data" key leaves the previous list intact; an error in a later element,
            // however, leaves only the races before it, unsorted, with no adapter change or
            // broadcast.
            allRacesList.clear();

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject racesObj = jsonArray.getJSONObject(i);

                // getString throws JSONException on a missing key, so every field read this way is
                // required for each race.
                String race_id = racesObj.getString("id");
                String type = racesObj.getString("type");
                String race_name = racesObj.getString("name");
                String race_alias = racesObj.getString("alias");
                String registration_system = racesObj.getString("reg_system_id");
                String start_city = racesObj.getString("start_city");
                String end_city = racesObj.getString("end_city");
                String start_lat = racesObj.getString("lat");
                String start_lng = racesObj.getString("lng");
                String start_date = racesObj.getString("start_date");
                String end_date = racesObj.getString("end_date");
                String coming_soon = racesObj.getString("coming_soon");
                String registration_opens = racesObj.getString("registration_opens");
                String registration_closes = racesObj.getString("registration_closes");
                String volunteer_start_date = racesObj.getString("volunteer_start_date");
                String volunteer_end_date = racesObj.getString("volunteer_end_date");
                String waitlist_flag = racesObj.getString("waitlist_flag");
                String waitlist_url = "";

                // Optional fields are wrapped in their own try blocks, so a missing key leaves the
                // value "" instead of abandoning the whole parse.
                try{
                    waitlist_url = racesObj.getString("waitlist_url");
                }catch(Exception e){
                    e.toString();
                }

                String lottery_flag = racesObj.getString("lottery_flag");
                String lottery_msg = "";

                try{
                    lottery_msg = racesObj.getString("lottery_msg");
                }catch(Exception e){
                }

                String prelaunch_flag = racesObj.getString("prelaunch_flag");

                String prelaunch_url = "";

                try{
                    prelaunch_url = racesObj.getString("prelaunch_url");
                }catch(Exception e){
                }

                String onpeak_url = "";

                try{
                    onpeak_url = racesObj.getString("onpeak_url");
                }catch(Exception e){
                }

                String percentageFullOverride = "";

                try{
                    percentageFullOverride = racesObj.getString("percentageFullOverride");
                }catch(Exception e){
                }

                String country = racesObj.getString("country");
                String mapUrl = racesObj.getString("map");
                String percentage = racesObj.getString("percentageFull");
                String totalTeams = racesObj.getString("totalTeams");
                String registeredTeams = racesObj.getString("registeredTeams");
                String ticketsSold = racesObj.getString("ticketsSold");
                String totalTickets = racesObj.getString("totalTickets");
                String status = racesObj.getString("status");

                // The nested "files" object and its training_badge, finisher_badge, logo,
                // logo_white, banner and tile entries are required; only map_preview is optional.
                JSONObject files = racesObj.getJSONObject("files");
                String trainingBadge = files.getString("training_badge");
                String finisherBadge = files.getString("finisher_badge");

                String raceMapUrl = "";
                try{
                     raceMapUrl = files.getString("map_preview");
                }catch(Exception e){
                    e.toString();
                }


                String raceLogoUrl = files.getString("logo");
                String raceLogoWhiteUrl = files.getString("logo_white");
                String raceBannerUrl = files.getString("banner");
                String raceTileUrl = files.getString("tile");

                String registrationUrl = "";

                try {
                    registrationUrl = racesObj.getString("registration_url");
                }catch(Exception e){
                    e.toString();
                }

                Race singleRace = new Race(race_id, race_name, race_alias);
                singleRace.setRaceType(type);
                singleRace.setRegSystemId(registration_system);
                singleRace.setStartCity(start_city);
                singleRace.setEndCity(end_city);
                singleRace.setLatitude(start_lat);
                singleRace.setLongitude(start_lng);
                singleRace.setStartDate(start_date);
                singleRace.setEndDate(end_date);
                singleRace.setComingSoon(coming_soon);
                singleRace.setRegistrationOpens(registration_opens);
                singleRace.setRegistrationCloses(registration_closes);
                singleRace.setVolunteerStartDate(volunteer_start_date);
                singleRace.setVolunteerEndDate(volunteer_end_date);
                singleRace.setWaitListFlag(waitlist_flag);
                singleRace.setWaitListUrl(waitlist_url);
                singleRace.setLotteryFlag(lottery_flag);
                singleRace.setLotteryMsg(lottery_msg);
                singleRace.setPrelaunchFlag(prelaunch_flag);
                singleRace.setPrelaunchUrl(prelaunch_url);
                singleRace.setOnPeakUrl(onpeak_url);
                singleRace.setPercentageFullOverride(percentageFullOverride);
                singleRace.setCountry(country);
                singleRace.setMapUrl(mapUrl);
                singleRace.setLogoUrl(raceLogoUrl);
                singleRace.setLogoWhiteUrl(raceLogoWhiteUrl);
                singleRace.setPercentageFull(percentage);
                singleRace.setTotalTeams(totalTeams);
                singleRace.setRegisteredTeams(registeredTeams);
                singleRace.setTicketsSold(ticketsSold);
                singleRace.setTotalTickets(totalTickets);
                singleRace.setStatus(status);
                singleRace.setTrainingBadge(trainingBadge);
                singleRace.setFinisherBadge(finisherBadge);
                singleRace.setRaceMapPreview(raceMapUrl);
                singleRace.setRaceBannerUrl(raceBannerUrl);
                singleRace.setRaceTileUrl(raceTileUrl);
                singleRace.setRegistrationUrl(registrationUrl);

                allRacesList.add(singleRace);

            }

            // Start dates are compared as strings, so the order is chronological only when every
            // date uses the same fixed-width, year-first format; for example "2019-05-01" sorts
            // before "2019-10-12".
            Collections.sort(allRacesList, new Comparator<Race>() {
                @Override
                public int compare(Race lhs, Race rhs) {
                    return lhs.getStartDate().compareTo(rhs.getStartDate());
                }
            });

            // Here flags are only set, never cleared, because every Race in the list was just
            // built by this parse.
            ArrayList<Race> favoriteRaceList = GlobalUserFavoriteRacesList.getInstance().getGlobalRaceList();

            for (Race singleRace : allRacesList) {
                for (Race singleFavoriteRace : favoriteRaceList) {
                    if (singleFavoriteRace.getRaceId().equals(singleRace.getRaceId())) {
                        singleRace.setIsFavorite("true");
                        break;
                    }
                }
            }

            allRacesAdapter = new AllRacesAdapter(getActivity(), allRacesList);

            allRacesRecyclerView.setAdapter(allRacesAdapter);

            // A copy is published for the same reason as in onResume: a later clear must not empty
            // the global list.
            ArrayList<Race> raceArray = new ArrayList<>();
            raceArray.addAll(allRacesList);
            GlobalRequestedRacesList.getInstance().setGlobalRequestedRaceList(raceArray);

            // The broadcast is sent after the global list is replaced, so receivers see the new
            // races.
            sendMessage();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after success and after a JSONException, so the bar is hidden even when parsing
        // fails.
        loadProgressBar.setVisibility(View.GONE);
    }

    private void sendMessage() {
        // Sent through the activity with the extra update_callback set to true; the action is the
        // UPDATE_SEARCH_FILTER_CALLBACK string.
        Intent intent = new Intent(UPDATE_SEARCH_FILTER_CALLBACK);
        intent.putExtra("update_callback", true);
        getActivity().sendBroadcast(intent);

    }

    /**
     * Task in flight, kept only so onDestroy can cancel it; it is null when no request was
     * started.
     */
    JsonTask allRacesRequest;
    /**
     * Fetches the URL passed as its first parameter on a background thread and returns the body
     * when it is new, "" when it is unchanged, and null on failure; onPostExecute parses only the
     * first case.
     */
    private class JsonTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {

                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                // Both the connect and the read wait at most 15 seconds, and a timeout surfaces as
                // an IOException below.
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.connect();

                InputStream stream = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                // Each line is re-terminated with "\n", so the stored body differs from the raw
                // response only in its line endings.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);

                }

                // Only store and return the response when it differs from the cached one
                if ( ReadWriteManager.mustUpdateWithNewData(savedRequest, buffer.toString()) ) {
                    // The new body is stored before it is returned, so the next onCreateView
                    // renders it from the cache.
                    ReadWriteManager.storeRequest(getActivity(), ALL_RACES_REQUESTS_KEY, buffer.toString());
                    return buffer.toString();
                }

                // An unchanged response returns "", and the grid keeps showing the cached parse
                // from onCreateView.
                return "";

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {

                // getInputStream also throws IOException for HTTP error statuses, so server errors
                // show this toast as well; the Toast has to be posted to the UI thread because
                // doInBackground runs off it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Please, connect to the internet first to load Races", Toast.LENGTH_LONG).show();
                    }
                });

                e.printStackTrace();
            } finally {
                // Disconnect and close happen in finally so that both a successful read and an
                // exception release the connection and the reader.
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after a caught exception; null tells onPostExecute to skip parsing.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A second guard alongside AsyncTask's own behavior, so a cancelled task never parses
            // into the fragment.
            if( isCancelled() ){
                return;
            }

            // Both null (failure) and "" (unchanged) leave the current list and the progress bar
            // as they are.
            if( result == null || result.isEmpty() ){
                return;
            }

            convertRacesJson(result);

        }
    }
}
