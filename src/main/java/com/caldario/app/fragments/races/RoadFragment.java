/*
 * Shows races fetched from a remote listing in a grid ordered by start date, with favorites
 * marked. RoadRacesRequest, an AsyncTask, downloads the response body off the main thread and
 * passes it to converRoadRacesJson on the main thread. converRoadRacesJson rebuilds
 * allRoadRacesList, sorts it, flags favorites, installs the adapter and hides the progress bar. A
 * fetch starts when the view is created for a page already visible, or when the page becomes
 * visible later, and only while a network is available. A favorites broadcast re-marks the same
 * list, and onDestroy cancels the latest request and unregisters that receiver.
 */
package com.caldario.app.fragments.races;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class RoadFragment extends RagnarFragment{

    /**
     * Null until the first successful parse; the favorites receiver does nothing while it is null.
     */
    private RecyclerView.Adapter roadRacesAdapter;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView roadRacesRecyclerView;
    private boolean _hasLoadedOnce = false;
    ProgressBar loadProgressBar;
    ProgressDialog pd;
    /**
     * Holds only the most recently started request, so onDestroy can cancel just that one.
     */
    RoadRacesRequest roadRacesRequest;
    /**
     * Cleared and refilled on each parsed response and reused by the favorites receiver, so both
     * work on the same Race objects.
     */
    List<Race> allRoadRacesList = new ArrayList<>();
    final String ROAD_RACES_REQUESTS_KEY = "road_races_request";
    String savedRequest = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_road, container, false);

        int spanCount;
        // Three columns when the inflated layout variant contains the flag view, otherwise two.
        // The spacing decoration below is added only for three columns.
        if(rootView.findViewById(R.id.find_events_large_flag) != null){
            spanCount = 3;
        } else {
            spanCount = 2;
        }

        gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        roadRacesRecyclerView = rootView.findViewById(R.id.road_races_rv);

        if(spanCount > 2){
            ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.margin_races);
            roadRacesRecyclerView.addItemDecoration(itemDecoration);
        }

        loadProgressBar = rootView.findViewById(R.id.road_progress_bar);

        // With nested scrolling off, the grid does not take part in nested scrolling with an
        // enclosing scrolling view.
        roadRacesRecyclerView.setNestedScrollingEnabled(false);
        roadRacesRecyclerView.setHasFixedSize(true);

        roadRacesRecyclerView.setLayoutManager(gridLayoutManager);
        // Registered on each view creation and removed in onDestroy.
        getActivity().registerReceiver(mFavoritesUpdateReceiver, new IntentFilter(HomeActivity.UPDATE_FAVORITES_CALLBACK));

        // A page already shown when its view is made got its hint before, so it loads here.
        if (getUserVisibleHint() && NetworkDetection.isNetworkAvailable(getActivity()))
        {
            // If the device is offline at this point, no fetch starts, and the progress bar stays
            // visible until the hint changes again while online.
            roadRacesRequest = (RoadRacesRequest) new RoadRacesRequest().execute("https://api.race-listings.example/list/race/relay");
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        // Each call that shows the fragment while it is visible and online starts a new request
        // and replaces the stored task reference. converRoadRacesJson clears the list before
        // filling it, so the latest response to arrive wins.
        if (isVisibleToUser && this.isVisible() && NetworkDetection.isNetworkAvailable(getActivity()))
        {
            roadRacesRequest = (RoadRacesRequest) new RoadRacesRequest().execute("https://api.race-listings.example/list/race/relay");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask does not run onPostExecute, so converRoadRacesJson never touches
        // the views of a destroyed fragment. Passing true also interrupts the download thread if
        // it is running.
        if(roadRacesRequest !=null){
            roadRacesRequest.cancel(true);
        }

        // Unregistering fails if the receiver was never registered, for example when no view was
        // created, so the exception is only logged.
        try {

            getActivity().unregisterReceiver(mFavoritesUpdateReceiver);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private BroadcastReceiver mFavoritesUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            boolean message = intent.getBooleanExtra("update_favorites_callback", false);
            Log.e("NEAR_ME_RACES_UPDATE", "updating list");
            // Every race is reset to not favorite and then marked again if its id appears in the
            // saved list, so removals from favorites also show. The first id match ends the inner
            // loop.
            if(message && roadRacesAdapter != null){

                ArrayList<Race> savedList = GlobalUserFavoriteRacesList.getInstance().getGlobalRaceList();

                for(Race race : allRoadRacesList){
                    race.setIsFavorite("false");
                }

                for(Race race : allRoadRacesList){

                    for(Race saved : savedList){

                        if(saved.getRaceId().equals(race.getRaceId())){
                            race.setIsFavorite("true");
                            break;
                        }
                    }
                }

                // A fresh adapter over the same list is set and then notified.
                roadRacesAdapter = new AllRacesAdapter(getActivity(), allRoadRacesList);
                roadRacesRecyclerView.setAdapter(roadRacesAdapter);
                roadRacesAdapter.notifyDataSetChanged();
            }
        }
    };

    private void converRoadRacesJson(String result){
        try {
            // Malformed text or a missing data array throws JSONException before the list is
            // touched. The catch below logs it, and the previous list and adapter stay as they
            // were.
            JSONObject jsonRootObject = new JSONObject(result);

            //Get the instance of JSONArray that contains JSONObjects
            JSONArray jsonArray = jsonRootObject.getJSONArray("data");

            //Iterate the jsonArray and build a Race from each JSONObject
            int length = jsonArray.length();
            // The list is cleared only after the data array has been found, so a response without
            // that array leaves the previous races shown.
            allRoadRacesList.clear();
            // The holders are declared per race, so a race without an optional key keeps "".
            for(int i=0; i<length; i++){
            String id = "";
            String type = "";
            String name = "";
            String alias = "";
            String regSystemId = "";
            String startCity = "";
            String endCity = "";
            String lat = "";
            String lng = "";
            String startDate = "";
            String endDate = "";
            String comingSoon = "";
            String registrationOpens = "";
            String registrationCloses = "";
            String volunteerStartDate = "";
            String volunteerEndDate = "";
            String waitListFlag = "";
            String waitListUrl = "";
            String lotteryFlag = "";
            String lotteryMsg = "";
            String prelaunchFlag = "";
            String prelaunchUrl = "";
            String onPeakUrl = "";
            String percentageFullOverride = "";
            String country = "";
            String mapUrl = "";
            String percentageFull = "";
            String totalTeams = "";
            String registeredTeams = "";
            String ticketsSold = "";
            String totalTickets = "";
            String status = "";
            String trainingBadge = "";
            String finisherBadge = "";
            String mapPreview = "";
            String bannerUrl = "";
            String tileUrl = "";
            String logoWhiteUrl = "";
            String logoUrl = "";


                // Keys read with a plain getString are required. A missing one throws
                // JSONException, which ends the loop and skips sorting and the adapter update,
                // leaving allRoadRacesList holding only the races parsed before it.
                JSONObject jsonInnerObject = jsonArray.getJSONObject(i);
                id = jsonInnerObject.getString("id");
                type = jsonInnerObject.getString("type");
                name = jsonInnerObject.getString("name");
                alias = jsonInnerObject.getString("alias");
                regSystemId = jsonInnerObject.getString("reg_system_id");
                startCity = jsonInnerObject.getString("start_city");
                endCity = jsonInnerObject.getString("end_city");
                lat = jsonInnerObject.getString("lat");
                lng = jsonInnerObject.getString("lng");
                startDate = jsonInnerObject.getString("start_date");
                endDate = jsonInnerObject.getString("end_date");
                comingSoon = jsonInnerObject.getString("coming_soon");

                registrationOpens = jsonInnerObject.getString("registration_opens");
                registrationCloses = jsonInnerObject.getString("registration_closes");
                volunteerStartDate = jsonInnerObject.getString("volunteer_start_date");
                volunteerEndDate = jsonInnerObject.getString("volunteer_end_date");
                waitListFlag = jsonInnerObject.getString("waitlist_flag");

                // Each optional key is read inside its own try block, so a missing one leaves its
                // holder at its initial value and parsing goes on.
                try {
                    waitListUrl = jsonInnerObject.getString("waitlist_url");
                } catch (Exception e){
                    e.toString();
                }

                lotteryFlag = jsonInnerObject.getString("lottery_flag");

                try {
                    lotteryMsg = jsonInnerObject.getString("lottery_msg");
                } catch (Exception e){

                }

                prelaunchFlag = jsonInnerObject.getString("prelaunch_flag");

                try {
                    prelaunchUrl = jsonInnerObject.getString("prelaunch_url");

                } catch (Exception e){

                }

                try {
                    onPeakUrl = jsonInnerObject.getString("onpeak_url");
                } catch (Exception e){

                }
                try {
                    percentageFullOverride =  jsonInnerObject.getString("percentageFullOverride");
                } catch (Exception e){

                }

                country = jsonInnerObject.getString("country");
                mapUrl = jsonInnerObject.getString("map");

                percentageFull = jsonInnerObject.getString("percentageFull");
                totalTeams = jsonInnerObject.getString("totalTeams");
                registeredTeams = jsonInnerObject.getString("registeredTeams");
                ticketsSold = jsonInnerObject.getString("ticketsSold");
                totalTickets = jsonInnerObject.getString("totalTickets");
                status = jsonInnerObject.getString("status");

                // The nested files object is required; of its keys, only map_preview is optional.
                JSONObject files = jsonInnerObject.getJSONObject("files");
                trainingBadge = files.getString("training_badge");
                finisherBadge = files.getString("finisher_badge");

                try {
                    mapPreview = files.getString("map_preview");
                } catch (Exception e){
                    e.toString();
                }


                logoUrl = files.getString("logo");
                logoWhiteUrl = files.getString("logo_white");
                bannerUrl = files.getString("banner");
                tileUrl = files.getString("tile");

                Race race = new Race(id, name, alias);
                race.setRaceType(type);
                race.setRegSystemId(regSystemId);
                race.setStartCity(startCity);
                race.setEndCity(endCity);
                race.setLatitude(lat);
                race.setLongitude(lng);
                race.setStartDate(startDate);
                race.setEndDate(endDate);
                race.setComingSoon(comingSoon);
                race.setRegistrationOpens(registrationOpens);
                race.setRegistrationCloses(registrationCloses);
                race.setVolunteerStartDate(volunteerStartDate);
                race.setVolunteerEndDate(volunteerEndDate);
                race.setWaitListFlag(waitListFlag);
                race.setWaitListUrl(waitListUrl);
                race.setLotteryFlag(lotteryFlag);
                race.setLotteryMsg(lotteryMsg);
                race.setPrelaunchFlag(prelaunchFlag);
                race.setPrelaunchUrl(prelaunchUrl);
                race.setOnPeakUrl(onPeakUrl);
                race.setPercentageFullOverride(percentageFullOverride);
                race.setCountry(country);
                race.setMapUrl(mapUrl);

                race.setLogoUrl(logoUrl);
                race.setLogoWhiteUrl(logoWhiteUrl);
                race.setPercentageFull(percentageFull);
                race.setTotalTeams(totalTeams);
                race.setRegisteredTeams(registeredTeams);
                race.setTicketsSold(ticketsSold);
                race.setTotalTickets(totalTickets);
                race.setStatus(status);
                race.setTrainingBadge(trainingBadge);
                race.setFinisherBadge(finisherBadge);
                race.setRaceMapPreview(mapPreview);
                race.setRaceBannerUrl(bannerUrl);
                race.setRaceTileUrl(tileUrl);

                allRoadRacesList.add(race);

            }

            // Start dates are compared as strings, so the order is character by character. It
            // matches calendar order only when the text uses fixed-width fields from year down to
            // day.
            Collections.sort(allRoadRacesList, new Comparator<Race>() {
                @Override
                public int compare(Race race1, Race race2)
                {


                    return race1.getStartDate().compareTo(race2.getStartDate());
                }
            });

            // This loop only sets matches to true; it never clears a flag.
            ArrayList<Race> savedList = GlobalUserFavoriteRacesList.getInstance().getGlobalRaceList();

            for(Race race : allRoadRacesList){

                for(Race saved : savedList){

                    if(saved.getRaceId().equals(race.getRaceId())){
                        race.setIsFavorite("true");
                        break;
                    }
                }
            }

            // A new adapter replaces the previous one, so the grid shows the latest parsed
            // response.
            roadRacesAdapter = new AllRacesAdapter(getActivity(), allRoadRacesList);
            roadRacesRecyclerView.setAdapter(roadRacesAdapter);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after both a successful parse and a caught parse failure, so the progress bar is
        // hidden either way.
        loadProgressBar.setVisibility(View.GONE);

    }

    /**
     * Fetches the single URL passed to execute with the connection's default GET method. The
     * result is the response body as a string, or null on failure.
     */
    private class RoadRacesRequest extends AsyncTask<String, String, String> {

        JSONObject jsonObj = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection Urlconnection = null;
            BufferedReader reader = null;

            try {

                URL url = new URL(params[0]);
                Urlconnection = (HttpURLConnection) url.openConnection();
                // The connect and each read give up after 15000 ms (15 seconds), which surfaces as
                // an IOException caught below.
                Urlconnection.setReadTimeout(15000);
                Urlconnection.setConnectTimeout(15000);
                Urlconnection.connect();
                // For an HTTP status of 400 or above, getInputStream throws an IOException, so
                // error bodies are never returned.
                InputStream inputStream = Urlconnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so each line is appended with a newline.
                    // The text is only parsed as JSON, so the exact separators do not matter.
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);
                }

                return buffer.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (Urlconnection != null) {
                    Urlconnection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after one of the caught exceptions.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null result from a failed download, or an empty body, is ignored, which leaves the
            // progress bar visible and the previous list shown.
            if (result != null && !result.isEmpty()){

                converRoadRacesJson(result);

            }
        }
    }

}
