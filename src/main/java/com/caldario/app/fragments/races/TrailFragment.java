/*
 * Shows trail races in a grid loaded from a remote JSON listing and keeps their favorite marks in
 * step with a shared favorites list. When the page is visible and a network is available, a
 * background task downloads the listing as text. The result is parsed on the main thread into
 * allTrailRacesList, sorted by start date, matched by id against the global favorites and handed
 * to a fresh adapter, after which the progress bar is hidden. A broadcast receiver registered in
 * onCreateView re-marks favorites on the current list when the favorites change. onDestroy cancels
 * the latest download and unregisters the receiver.
 */
package com.caldario.app.fragments.races;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.caldario.app.R;
import com.caldario.app.activity.home.HomeActivity;
import com.caldario.app.adapter.AllRacesAdapter;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.datamodel.Race;
import com.caldario.app.global.GlobalUserFavoriteRacesList;
import com.caldario.app.util.ItemOffsetDecoration;
import com.caldario.app.util.NetworkDetection;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment page holding the trail race grid. The list, the adapter and the recycler view are
 * shared between the download callback and the favorites receiver, and both run on the main
 * thread.
 */
public class TrailFragment extends RagnarFragment {

    private boolean _hasLoadedOnce= false;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView trailRacesRecyclerView;
    private RecyclerView.Adapter trailRacesAdapter;
    /**
     * Holds the races from the last parsed response, in start-date order. It is cleared at the
     * start of each parse and reused by the favorites receiver, so its objects are the ones the
     * adapter shows.
     */
    List<Race> allTrailRacesList = new ArrayList<Race>();
    /**
     * Holds the latest started download; a later visibility change overwrites it, so onDestroy
     * cancels only the most recent one.
     */
    TrailRacesRequest trailRacesRequest;
    ProgressBar loadProgressBar;
    ProgressDialog pd;
    final String TRAIL_RACES_REQUESTS_KEY = "trail_races_request";
    String savedRequest = "";
    /**
     * Built in the constructor so it exists before any registration; it is registered in
     * onCreateView and unregistered in onDestroy.
     */
    private BroadcastReceiver mFavoritesUpdateReceiver;

    public TrailFragment(){

        mFavoritesUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The extra defaults to false, so a broadcast on this action without it changes
                // nothing.
                boolean update_callback = intent.getBooleanExtra("update_favorites_callback", false);
                Log.e("NEAR_ME_RACES_UPDATE","updating list");

                // A null adapter means no response has been parsed yet, so there is nothing to
                // mark. The adapter is only set after the view exists, so the recycler view is
                // non-null here.
                if(update_callback && trailRacesAdapter != null){

                    ArrayList<Race> updatedGlobalFavoriteRaces = GlobalUserFavoriteRacesList.getInstance().getGlobalRaceList();

                    // Clearing every flag first lets a race that was removed from favorites lose
                    // its mark; the second pass then sets only the ids still present. For example,
                    // with races A, B, C and global favorites {C}, A and B end "false" and C ends
                    // "true".
                    for(Race race: allTrailRacesList){
                        race.setIsFavorite("false");
                    }

                    // The inner loop stops at the first id match. Flags are the strings "true" and
                    // "false", not booleans.
                    for(Race race: allTrailRacesList){
                        for(Race globalRace: updatedGlobalFavoriteRaces){
                            if(globalRace.getRaceId().equals(race.getRaceId())){
                                race.setIsFavorite("true");
                                break;
                            }
                        }
                    }

                    // A new adapter over the same list is attached rather than only notifying the
                    // old one, so every row is rebuilt from the updated flags.
                    trailRacesAdapter = new AllRacesAdapter(getActivity(), allTrailRacesList);
                    trailRacesRecyclerView.setAdapter(trailRacesAdapter);
                    trailRacesAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_trail, container, false);

        // Two columns by default; three when the inflated layout contains the
        // find_events_large_flag view.
        int columns = 2;

        if(rootView.findViewById(R.id.find_events_large_flag) != null){

            columns = 3;
        }

        gridLayoutManager = new GridLayoutManager(getActivity(), columns);

        trailRacesRecyclerView = rootView.findViewById(R.id.trail_races_rv);

        // Item spacing from the margin_races dimension is added only in the three-column case.
        if(columns > 2){

            ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.margin_races);
            trailRacesRecyclerView.addItemDecoration(itemDecoration);
        }

        loadProgressBar = rootView.findViewById(R.id.trail_progress_bar);

        // Nested scrolling is turned off so the grid does not pass nested scroll events to a
        // scrolling parent. setHasFixedSize tells the recycler view that item changes do not
        // change its own size.
        trailRacesRecyclerView.setNestedScrollingEnabled(false);
        trailRacesRecyclerView.setHasFixedSize(true);
        trailRacesRecyclerView.setLayoutManager(gridLayoutManager);
        // Registered with the activity, so unregistering must go through the same activity, as
        // onDestroy does.
        getActivity().registerReceiver(mFavoritesUpdateReceiver, new IntentFilter(HomeActivity.UPDATE_FAVORITES_CALLBACK));
        // A hint delivered before the view existed started no request, so a shown page loads here.
        if (getUserVisibleHint() && NetworkDetection.isNetworkAvailable(getActivity())) {
            trailRacesRequest = (TrailRacesRequest) new TrailRacesRequest().execute("https://api.race-listings.example/list/race/trail");
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible() is false until the view is attached. A hint delivered before onCreateView
        // therefore starts no request here. Each call that shows the page starts a new request
        // and replaces the stored reference.
        if (isVisibleToUser && this.isVisible()) {
            //check internet access
            if (NetworkDetection.isNetworkAvailable(getActivity())) {
                trailRacesRequest = (TrailRacesRequest) new TrailRacesRequest().execute("https://api.race-listings.example/list/race/trail");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with interruption stops a download in progress. A cancelled AsyncTask runs
        // onCancelled instead of onPostExecute, so no parse touches this fragment's views
        // afterwards.
        if(trailRacesRequest != null){
            trailRacesRequest.cancel(true);
        }

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example when no view was ever created. Any exception here is printed and ignored so
        // destruction continues.
        try{
            getActivity().unregisterReceiver(mFavoritesUpdateReceiver);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Downloads one URL and returns the response body as text. Only urls[0] is read, and no
     * progress values are ever published.
     */
    private class TrailRacesRequest extends AsyncTask<String, String, String> {
        JSONObject jsonObj;



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {

            BufferedReader reader = null;
            HttpURLConnection urlConnection = null;
            try {

                URL url = new URL(urls[0]);

                // Open the connection
                urlConnection = (HttpURLConnection) url.openConnection();

                // Both limits are 15000 ms, so a stalled connect or a stalled read each fails
                // after 15 seconds with an IOException handled below.
                urlConnection.setReadTimeout(15000 /* milliseconds */);
                urlConnection.setConnectTimeout(15000 /* milliseconds */);
                urlConnection.connect();
                // For HTTP error statuses getInputStream throws an IOException, so such a response
                // also ends with null rather than an error body.
                InputStream inputStream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer buffer = new StringBuffer();

                String line = "";
                // Each line gets a trailing newline: a body of "a" then "b" on the next line
                // becomes "a\nb\n". Every line is also logged at debug level.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);
                }
                // The finally block still disconnects and closes the reader after this return.
                return buffer.toString();

            } catch (MalformedURLException error) {
                error.printStackTrace();
            } catch (IOException error) {
                error.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reached only after a caught exception; null tells onPostExecute to skip parsing.
            return null;

        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse);
            // Runs on the main thread. On a null or empty body nothing is parsed and the progress
            // bar stays visible.
            if (jsonResponse != null && !jsonResponse.isEmpty()) {
                converTrailRacesJson(jsonResponse);
            }
        }
    }

    /**
     * Parses the "data" array into Race objects that replace the list contents, then sorts them,
     * marks favorites and attaches a new adapter. Any field read with getString outside a try
     * block throws JSONException when missing, and that abandons the rest of the parse.
     */
    private void converTrailRacesJson(String jsonResponse){

        try{

            JSONObject json = new JSONObject(jsonResponse);
            JSONArray jsonRaceArray = json.getJSONArray("data");

            int raceArraySize = jsonRaceArray.length();

            // Cleared before the loop so a repeated load replaces rather than appends. If parsing
            // fails midway, the list keeps only the races read so far, and no adapter is attached
            // for them.
            allTrailRacesList.clear();

            for(int i = 0; i < jsonRaceArray.length(); i++){

                JSONObject raceObj = jsonRaceArray.getJSONObject(i);

                String raceId = raceObj.getString("id");
                String raceType = raceObj.getString("type");
                String raceName= raceObj.getString("name");
                String raceAlias= raceObj.getString("alias");
                String regSystemId= raceObj.getString("reg_system_id");
                String startCity= raceObj.getString("start_city");
                String endCity= raceObj.getString("end_city");
                String latitude= raceObj.getString("lat");
                String longitude= raceObj.getString("lng");
                String startDate= raceObj.getString("start_date");
                String endDate= raceObj.getString("end_date");

                String comingSoon = raceObj.getString("coming_soon");
                String registrationOpens = raceObj.getString("registration_opens");
                String registrationCloses = raceObj.getString("registration_closes");
                String volunteerStartDate = raceObj.getString("volunteer_start_date");
                String volunteerEndDate = raceObj.getString("volunteer_end_date");

                String waitlistFlag = raceObj.getString("waitlist_flag");
                String waitlistUrl = "";

                String lotteryFlag;
                String lotteryMessage = "";

                String prelaunchFlag;

                String prelaunchUrl = "";
                String onpeakUrl = "";
                String percentageFullOverride = "";

                // Optional fields keep their empty default when missing
                try{
                    waitlistUrl = raceObj.getString("waitlist_url");
                }catch (Exception e){
                    e.toString();
                }
                // Unlike the optional URL and message fields around it, lottery_flag,
                // prelaunch_flag and every other value read outside a try block are required.
                lotteryFlag = raceObj.getString("lottery_flag");

                try{
                    lotteryMessage = raceObj.getString("lottery_msg");
                }catch (Exception e){

                }


                prelaunchFlag = raceObj.getString("prelaunch_flag");


                try{
                    prelaunchUrl = raceObj.getString("prelaunch_url");
                }catch (Exception e){

                }

                try{
                    onpeakUrl = raceObj.getString("onpeak_url");
                }catch (Exception e){

                }
                try{
                    percentageFullOverride = raceObj.getString("percentageFullOverride");
                }catch (Exception e){

                }

                String raceCountry = raceObj.getString("country");
                String raceMapUrl = raceObj.getString("map");


                String raceLogoUrl = "";
                String raceBannerUrl = "";
                String raceTileUrl = "";
                String raceTrainingBadge;
                String raceFinisherBadge;
                String raceMapPreview="";
                String raceLogoWhiteUrl = "";


                String percentageSold = raceObj.getString("percentageFull");
                String totalTeams = raceObj.getString("totalTeams");
                String registeredTeams= raceObj.getString("registeredTeams");
                String ticketsSold = raceObj.getString("ticketsSold");
                String totalTickets= raceObj.getString("totalTickets");
                String raceStatus = raceObj.getString("status");

                // The nested "files" object is required; of its keys only map_preview is optional.
                JSONObject fileObj= raceObj.getJSONObject("files");

                raceTrainingBadge= fileObj.getString("training_badge");
                raceFinisherBadge= fileObj.getString("finisher_badge");


                try{
                    raceMapPreview = fileObj.getString("map_preview");
                }catch (Exception e){
                    e.toString();
                }

                raceLogoUrl= fileObj.getString("logo");
                raceLogoWhiteUrl= fileObj.getString("logo_white");
                raceBannerUrl = fileObj.getString("banner");
                raceTileUrl = fileObj.getString("tile");







                Race race = new Race(raceId, raceName, raceAlias);

                race.setRaceType(raceType);

                race.setRegSystemId(regSystemId);

                race.setStartCity(startCity);
                race.setEndCity(endCity);
                race.setLatitude(latitude);
                race.setLongitude(longitude);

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
                race.setLotteryMsg(lotteryMessage);
                race.setPrelaunchFlag(prelaunchFlag);
                race.setPrelaunchUrl(prelaunchUrl);
                race.setOnPeakUrl(onpeakUrl);
                race.setPercentageFullOverride(percentageFullOverride);

                race.setCountry(raceCountry);
                race.setMapUrl(raceMapUrl);
                race.setLogoUrl(raceLogoUrl);
                race.setLogoWhiteUrl(raceLogoWhiteUrl);

                race.setPercentageFull(percentageSold);
                race.setTotalTeams(totalTeams);
                race.setRegisteredTeams(registeredTeams);

                race.setTicketsSold(ticketsSold);
                race.setTotalTickets(totalTickets);
                race.setStatus(raceStatus);

                race.setTrainingBadge(raceTrainingBadge);
                race.setFinisherBadge(raceFinisherBadge);

                race.setRaceMapPreview(raceMapPreview);

                race.setRaceBannerUrl(raceBannerUrl);
                race.setRaceTileUrl(raceTileUrl);


                allTrailRacesList.add(race);
            }

            // Start dates are compared as strings with String.compareTo, so the order is
            // chronological only when the text order of the date format matches time order.
            Collections.sort(allTrailRacesList, new Comparator<Race>() {
                public int compare(Race obj1, Race obj2) {
                    return obj1.getStartDate().compareTo(obj2.getStartDate());
                }
            });

            // Uses the same id matching as the receiver, but without resetting flags first, since
            // these Race objects were just created.
            ArrayList<Race> favoriteRaceList = GlobalUserFavoriteRacesList.getInstance().getGlobalRaceList();

            for(Race race: allTrailRacesList){
                for(Race favoriteRace: favoriteRaceList){
                    if(favoriteRace.getRaceId().equals(race.getRaceId())){
                        race.setIsFavorite("true");
                        break;
                    }
                }
            }

            // The adapter is replaced on every load rather than updated.
            trailRacesAdapter = new AllRacesAdapter(getActivity(), allTrailRacesList);
            trailRacesRecyclerView.setAdapter(trailRacesAdapter);

        }catch (JSONException e){
            // The error is only printed. The progress bar is still hidden below, even though no
            // adapter was set.
            e.printStackTrace();

        }


        // Reached both on success and on JSONException, so the spinner disappears once any
        // non-empty response has been handled.
        loadProgressBar.setVisibility(View.GONE);
    }

}
