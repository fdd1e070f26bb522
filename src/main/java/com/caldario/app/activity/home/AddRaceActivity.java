/*
 * Lets the user pick races in a dimmed, full-screen overlay, loading double-medal data first and
 * the race list second. onCreate fetches the medal list, or reads its cached copy when offline.
 * convertDoubleMedalJson rebuilds the shared medal list and only then starts the race fetch, so
 * medals are always converted before races. convertRacesJson splits races into two RecyclerViews
 * and reveals the content in place of the progress bar. Each request caches its raw response under
 * its own key, which later runs read when there is no network; Done persists the shared saved-race
 * list, and Cancel just closes.
 */
package com.caldario.app.activity.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.adapter.AddRaceAdapter;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.DoubleMedal;
import com.caldario.app.datamodel.Race;
import com.caldario.app.global.GlobalDoubleMedalsList;
import com.caldario.app.global.GlobalSavedRacesList;
import com.caldario.app.util.NetworkDetection;
import com.caldario.app.util.storage.ReadWriteManager;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddRaceActivity extends RagnarActivity {

    /**
     * Visible while data loads; convertRacesJson hides it once the lists have their adapters.
     */
    ProgressBar progressBar;

    /**
     * Holds both race lists; it stays GONE from onCreate until convertRacesJson has set the
     * adapters.
     */
    LinearLayout mainContainer;

    TextView actionCancel;
    TextView actionDone;

    /**
     * Two lists are shown: the road list holds every race whose type is exactly "relay", and the
     * trail list holds every other type.
     */
    private RecyclerView roadRacesRecyclerView;
    private RecyclerView trailRacesRecyclerView;

    private RecyclerView.LayoutManager roadRacesLayoutManager;
    private RecyclerView.LayoutManager trailRacesLayoutManager;

    /**
     * Filled only by convertRacesJson and handed to the adapters by reference once parsing ends.
     */
    private List<Race> roadRacesList = new ArrayList<>();
    private List<Race> trailRacesList = new ArrayList<>();


    /**
     * Storage keys for the cached raw responses. The same key is used for writing in the request
     * task and for reading in the offline and failure paths, so each pair must stay matched.
     */
    final String ALL_RACES_REQUESTS_KEY = "all_races_request";
    final String DOUBLE_MEDAL_REQUEST_KEY = "double_medal_races_request";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A no-title request has to be made before setContentView, which is why it comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_add_race);

        // Styles the window as an overlay: whatever is behind it is dimmed to 80%, it spans the
        // whole screen, and its own background is transparent so only the layout's drawn content
        // shows.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mainContainer = findViewById(R.id.add_race_main_container);

        progressBar = findViewById(R.id.add_race_list_progress_bar);

        actionCancel = findViewById(R.id.add_race_action_cancel);
        actionDone = findViewById(R.id.add_race_action_done);

        // Cancel closes without writing anything, so this screen does not store the saved-race
        // list on that path.
        actionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the shared saved-race list to storage and sets a static flag on
                // HomeActivity before closing.
                ReadWriteManager.storeFavorites(AddRaceActivity.this,
                        GlobalSavedRacesList.getInstance().getGlobalRaceList());

                HomeActivity.mustResetAdapterPosition = true;

                finish();
            }
        });



        roadRacesRecyclerView   = findViewById(R.id.add_race_road_races_rv);
        trailRacesRecyclerView  = findViewById(R.id.add_race_trail_races_rv);

        // A fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        roadRacesRecyclerView.setHasFixedSize(true);
        trailRacesRecyclerView.setHasFixedSize(true);


        // Vertical scrolling is turned off in both layout managers, so neither RecyclerView
        // scrolls its own items.
        roadRacesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        trailRacesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        roadRacesRecyclerView.setLayoutManager(roadRacesLayoutManager);
        trailRacesRecyclerView.setLayoutManager(trailRacesLayoutManager);

        // Hidden until convertRacesJson runs, so half-filled lists are never seen.
        mainContainer.setVisibility(View.GONE);


        // The empty default stands for "no cache", and with it the check below always fires a
        // network request, even when offline.
        String savedRequestString = ReadWriteManager.getSavedRequest(this,
                DOUBLE_MEDAL_REQUEST_KEY, "");


        // The cached response is only used when offline
        if(savedRequestString.isEmpty() || NetworkDetection.isNetworkAvailable(this))
            doubleMedalRequest = (DoubleMedalRequest) new DoubleMedalRequest()
                    .execute("https://api.runragnar.com/list/doublemedal/ragnar");
        else
            convertDoubleMedalJson(savedRequestString);

    }

    /**
     * Cancelling a running task keeps its onPostExecute from touching views after the activity is
     * gone, because AsyncTask calls onCancelled instead; a task that already finished is
     * unaffected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(doubleMedalRequest != null)
            doubleMedalRequest.cancel(true);

        if(allRacesListRequest != null)
            allRacesListRequest.cancel(true);
    }


    /**
     * Parses the race response and builds one Race for each entry of the "data" array. Keys read
     * with getString outside a try are required: a missing one throws a JSONException that ends
     * the loop, keeping the races already added and dropping that entry and the rest. The adapters
     * are set after the catch, so even an unparseable or empty string still produces lists,
     * possibly empty, and hides the progress bar.
     */
    private void convertRacesJson(String jsonStr) {

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            JSONArray races = jsonObj.getJSONArray("data");

            for (int r = 0; r < races.length(); r++) {

                JSONObject jsonObject = races.getJSONObject(r);

                // Defaults for the optional fields, kept as "" when an entry lacks them.
                String registration_opens = "", registration_closes = "";
                String waitlist_url = "";
                String lottery_msg = "";
                String prelaunch_url = "";
                String onPeak_url = "";
                String percentageFull_override = "";
                String registrationUrl = "";
                String map_preview = "";

                String id = jsonObject.getString("id");
                String raceType = jsonObject.getString("type");
                String name = jsonObject.getString("name");
                String alias = jsonObject.getString("alias");
                String reg_system_id = jsonObject.getString("reg_system_id");
                String start_city = jsonObject.getString("start_city");
                String end_city = jsonObject.getString("end_city");
                String latitude = jsonObject.getString("lat");
                String longitude = jsonObject.getString("lng");
                String start_date = jsonObject.getString("start_date");
                String end_date = jsonObject.getString("end_date");
                String coming_soon = jsonObject.getString("coming_soon");
                registration_opens = jsonObject.getString("registration_opens");
                registration_closes = jsonObject.getString("registration_closes");
                String volunteer_start_date = jsonObject.getString("volunteer_start_date");
                String volunteer_end_date = jsonObject.getString("volunteer_end_date");
                String waitlist_flag = jsonObject.getString("waitlist_flag");

                // Waitlist URL, lottery message, prelaunch URL, onPeak URL, the percentage
                // override, the map preview and the registration URL are optional; each lookup
                // failure is swallowed so the entry is still built.
                try {
                    waitlist_url = jsonObject.getString("waitlist_url");
                }
                catch (Exception e) {
                    e.toString();
                }

                String lottery_flag = jsonObject.getString("lottery_flag");

                try {
                    lottery_msg = jsonObject.getString("lottery_msg");
                }
                catch (Exception e) {
                }

                String prelaunch_flag = jsonObject.getString("prelaunch_flag");

                try {
                    prelaunch_url = jsonObject.getString("prelaunch_url");
                }
                catch (Exception e) {
                }

                try {
                    onPeak_url = jsonObject.getString("onpeak_url");
                }
                catch (Exception e) {
                }

                try {
                    percentageFull_override = jsonObject.getString("percentageFullOverride");
                }
                catch (Exception e) {
                }



                String country = jsonObject.getString("country");
                String map = jsonObject.getString("map");
                String percentage_full = jsonObject.getString("percentageFull");
                String total_teams = jsonObject.getString("totalTeams");
                String registered_teams = jsonObject.getString("registeredTeams");
                String tickets_sold = jsonObject.getString("ticketsSold");
                String total_tickets = jsonObject.getString("totalTickets");

                String status = jsonObject.getString("status");

                // Image URLs come from the nested "files" object, which must exist; within it only
                // map_preview is optional.
                JSONObject files = jsonObject.getJSONObject("files");

                String training_badge = files.getString("training_badge");
                String finisher_badge = files.getString("finisher_badge");

                try
                {
                    map_preview = files.getString("map_preview");
                } catch(Exception e) {
                    e.toString();
                }

                String logo_white = files.getString("logo_white");
                String logo = files.getString("logo");

                String banner = files.getString("banner");
                String tile = files.getString("tile");



                try
                {
                    registrationUrl = jsonObject.getString("registration_url");
                } catch(Exception e) {
                    e.toString();
                }

                Race raceItem = new Race(id, name, alias);

                raceItem.setRaceType(raceType);
                raceItem.setRegSystemId(reg_system_id);

                raceItem.setStartCity(start_city);
                raceItem.setEndCity(end_city);
                raceItem.setLatitude(latitude);
                raceItem.setLongitude(longitude);

                raceItem.setStartDate(start_date);
                raceItem.setEndDate(end_date);
                raceItem.setComingSoon(coming_soon);
                raceItem.setRegistrationOpens(registration_opens);
                raceItem.setRegistrationCloses(registration_closes);
                raceItem.setVolunteerStartDate(volunteer_start_date);
                raceItem.setVolunteerEndDate(volunteer_end_date);
                raceItem.setWaitListFlag(waitlist_flag);
                raceItem.setWaitListUrl(waitlist_url);
                raceItem.setLotteryFlag(lottery_flag);
                raceItem.setLotteryMsg(lottery_msg);
                raceItem.setPrelaunchFlag(prelaunch_flag);
                raceItem.setPrelaunchUrl(prelaunch_url);
                raceItem.setOnPeakUrl(onPeak_url);
                raceItem.setPercentageFullOverride(percentageFull_override);

                raceItem.setCountry(country);

                raceItem.setMapUrl(map);
                raceItem.setLogoUrl(logo);
                raceItem.setLogoWhiteUrl(logo_white);

                raceItem.setPercentageFull(percentage_full);
                raceItem.setTotalTeams(total_teams);
                raceItem.setRegisteredTeams(registered_teams);
                raceItem.setTicketsSold(tickets_sold);
                raceItem.setTotalTickets(total_tickets);
                raceItem.setStatus(status);

                raceItem.setTrainingBadge(training_badge);
                raceItem.setFinisherBadge(finisher_badge);
                raceItem.setRaceMapPreview(map_preview);
                raceItem.setRaceBannerUrl(banner);
                raceItem.setRaceTileUrl(tile);
                raceItem.setRegistrationUrl(registrationUrl);

                // Any type other than exactly "relay", including the same word in different case,
                // goes to the trail list.
                if(raceItem.getRaceType().equals("relay"))
                    roadRacesList.add(raceItem);
                else
                    trailRacesList.add(raceItem);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // New adapters are created over the filled lists each time this runs.
        roadRacesRecyclerView.setAdapter(new AddRaceAdapter(this, roadRacesList));
        trailRacesRecyclerView.setAdapter(new AddRaceAdapter(this, trailRacesList));

        mainContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }



    private void setUrlImagesToViews(ImageView icon, ImageView picture, String icon_url, String pic_url) {

        String correctedIconImageUrl = "";
        icon_url = icon_url.replaceAll(" ","%20");

        boolean downloadFromWebIcon = false;

        if (!icon_url.contains("https://")) {

            if (icon_url.contains("//"))
                correctedIconImageUrl = "https:" + icon_url;
            else
                correctedIconImageUrl = "https://" + icon_url;

            downloadFromWebIcon = true;
        }

        Uri iconImageUri = null;


        if (downloadFromWebIcon) {
            iconImageUri = Uri.parse(correctedIconImageUrl);
        }
        else {
            iconImageUri = null;
        }

        Picasso.with(icon.getContext())               // context
                .load(iconImageUri)                         // file/url/id/uri
                .fit()
                .into(icon);


        // The same normalisation as for the icon, applied to the picture address.
        String correctedPictureImageUrl = "";
        pic_url = pic_url.replaceAll(" ","%20");

        boolean downloadFromWebPicture= false;

        if (!pic_url.contains("https://")) {

            if (pic_url.contains("//"))
                correctedPictureImageUrl = "https:" + pic_url;
            else
                correctedPictureImageUrl = "https://" + pic_url;

            downloadFromWebPicture = true;
        }

        Uri pictureImageUri = null;


        if (downloadFromWebPicture) {
            pictureImageUri = Uri.parse(correctedPictureImageUrl);
        }
        else {
            pictureImageUri = null;
        }

        Picasso.with(picture.getContext())               // context
                .load(pictureImageUri)                         // file/url/id/uri
                .fit()
                .into(picture);
    }



    /**
     * Kept so onDestroy can cancel the medal fetch.
     */
    DoubleMedalRequest doubleMedalRequest;

    /**
     * Downloads the double-medal list off the main thread. AsyncTask then runs onPostExecute on
     * the main thread, which passes the result to convertDoubleMedalJson.
     */
    private class DoubleMedalRequest extends AsyncTask<String, String, String> {


        JSONObject jsonObj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            // Declared outside the try so the finally block can release them whatever happened.
            HttpURLConnection conn = null;
            BufferedReader reader = null;

            String line;



            try {
                URL url = new URL(params[0]);



                // An HTTP error status makes getInputStream throw an IOException, so that case
                // also ends with a null result.
                conn = (HttpURLConnection) url.openConnection();
                // Both connecting and reading give up after 15 seconds, which ends in an
                // IOException and a null result.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.connect();

                // Get the server response
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Each line gets "\n" appended back, so the text keeps its line breaks; JSON
                // parsing ignores this whitespace.
                StringBuffer sb = new StringBuffer();


                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                    Log.d("Response: ", "> " + line);
                }

                // The raw body is cached before it is parsed, so even a body that later fails to
                // parse replaces the previous cache.
                ReadWriteManager.storeRequest(AddRaceActivity.this,
                        DOUBLE_MEDAL_REQUEST_KEY, sb.toString());

                return sb.toString();

            }
            catch(MalformedURLException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {

                if (conn != null) {
                    conn.disconnect();
                }
                try {

                    if (reader != null) {
                        reader.close();
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Reached only after an exception; onPostExecute treats null as a failed fetch.
            return null;
        }

        @Override
        protected void onPostExecute(String result){
            super.onPostExecute(result);

            // A failed fetch falls back to the cached medals, or none, so the races still load.
            if(result != null && !result.isEmpty()) {
                convertDoubleMedalJson(result);
            } else {
                convertDoubleMedalJson(ReadWriteManager.getSavedRequest(AddRaceActivity.this,
                        DOUBLE_MEDAL_REQUEST_KEY, "{\"data\":[]}"));
            }
        }
    }



    /**
     * Rebuilds the shared double-medal list from a response and then starts loading races. Each
     * entry of "data" holds a "races" array, and the medals from all of these arrays are flattened
     * into one list. A missing required key throws and skips every step after it here, including
     * storing the medals and starting the race request.
     */
    private void convertDoubleMedalJson(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Getting JSON Array node
            JSONArray medals = jsonObj.getJSONArray("data");

            // Cleared first so each conversion replaces the shared list instead of appending to it.
            GlobalDoubleMedalsList.getInstance().getGlobalMedalsList().clear();

            for (int i = 0; i < medals.length(); i++) {

                JSONObject jsonObject = medals.getJSONObject(i);
                JSONArray races = jsonObject.getJSONArray("races");

                for(int r = 0; r < races.length(); r++) {

                    JSONObject medalObject = races.getJSONObject(r);

                    String id = medalObject.getString("id");
                    String race_id = medalObject.getString("race_id");
                    String alias = medalObject.getString("alias");
                    String name = medalObject.getString("name");
                    String description = medalObject.getString("description");
                    String year = medalObject.getString("year");
                    String icon = medalObject.getString("icon");
                    String picture = medalObject.getString("picture");
                    String status = medalObject.getString("status");
                    String winner_count = medalObject.getString("winner_count");
                    String grouping = medalObject.getString("grouping");
                    String mobile_image = medalObject.getString("mobile_image");


                    // Only medals whose status is exactly "active" are added; "inactive" and any
                    // other status are dropped.
                    if(!status.equals("inactive")) {
                        DoubleMedal medalItem = new DoubleMedal(id, race_id, alias, name, description,
                                year, icon, picture, status, winner_count, grouping, mobile_image);

                        if(medalItem.getStatus().equals("active"))
                            GlobalDoubleMedalsList.getInstance().getGlobalMedalsList().add(medalItem);
                    }

                }

            }

            // The filtered medal list is stored apart from the raw response, which the request
            // task caches.
            ReadWriteManager.storeRequestedMedals(this, GlobalDoubleMedalsList
                    .getInstance().getGlobalMedalsList());

            // Races are requested only here, after the medals are in place, which keeps the
            // medal-then-race order.
            String savedRequestString = ReadWriteManager.getSavedRequest(this,
                    ALL_RACES_REQUESTS_KEY, "");


            // The cached response is only used when offline
            if(savedRequestString.isEmpty() || NetworkDetection.isNetworkAvailable(this))
                allRacesListRequest = (AllRacesListRequest) new AllRacesListRequest()
                        .execute("https://api.runragnar.com/list/race");
            else
                convertRacesJson(savedRequestString);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Kept so onDestroy can cancel the race fetch.
     */
    AllRacesListRequest allRacesListRequest;

    /**
     * Works like DoubleMedalRequest but fetches the race list, caches it under the races key and
     * hands it to convertRacesJson.
     */
    private class AllRacesListRequest extends AsyncTask<String, String, String> {


        JSONObject jsonObj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection conn = null;
            BufferedReader reader = null;

            String line;



            try {
                URL url = new URL(params[0]);



                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.connect();

                // Get the server response
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer();


                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                    Log.d("Response: ", "> " + line);
                }

                // The race body is cached before parsing, so the offline path in
                // convertDoubleMedalJson reads exactly what was last downloaded.
                ReadWriteManager.storeRequest(AddRaceActivity.this,
                        ALL_RACES_REQUESTS_KEY, sb.toString());

                return sb.toString();

            }
            catch(MalformedURLException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {

                if (conn != null) {
                    conn.disconnect();
                }
                try {

                    if (reader != null) {
                        reader.close();
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // On a null or empty result the cached list is shown, or empty lists when there is none.
            if(result!= null && !result.isEmpty()) {
                convertRacesJson(result);
            } else {
                convertRacesJson(ReadWriteManager.getSavedRequest(AddRaceActivity.this,
                        ALL_RACES_REQUESTS_KEY, ""));
            }
        }
    }
}
