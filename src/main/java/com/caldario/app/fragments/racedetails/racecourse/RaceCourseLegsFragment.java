/*
 * Shows a race's course legs by chaining two downloads and merging their results. onCreateView
 * reads the race from the arguments and sets _raceId, which onViewCreated needs to build the legs
 * URL. The legs response becomes RaceLeg objects in legsLists, and only then is the exchange
 * address request started. Its response is matched to legsLists by leg id, and the merged list
 * fills both RecyclerViews and is published to GlobalLegListForRace. A broadcast from the filter
 * screen later swaps the legs adapter between the full list and GlobalRunnersLegs' selection.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.caldario.app.R;
import com.caldario.app.activity.findrace.racecourse.FilterRunnerLegsActivity;
import com.caldario.app.adapter.RaceLegsAdapter;
import com.caldario.app.adapter.RaceRunnerDistancesAdapter;
import com.caldario.app.api.EndPointGen;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.datamodel.RaceLeg;
import com.caldario.app.datamodel.RaceLegMapPoint;
import com.caldario.app.global.GlobalLegListForRace;
import com.caldario.app.global.GlobalRunnersLegs;
import com.caldario.app.util.RL;
import com.caldario.app.util.recycler.view.LayoutManagerFactory;
import com.caldario.app.util.storage.ReadWriteManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment keeps the main container invisible while loading. It ends with one of two outcomes:
 * the merged lists are shown, or the not-available text replaces the progress bar.
 */
public class RaceCourseLegsFragment extends RagnarFragment {

    /**
     * Filled by convertLegsJson and then updated in place by the exchange address merge. The same
     * list object is given to both adapters and to GlobalLegListForRace, and it is shown when the
     * filter selection is empty.
     */
    private ArrayList<RaceLeg> legsLists = new ArrayList<>();
    /**
     * Rebuilt from each exchange address response. It is read only to copy address fields into the
     * matching entries of legsLists.
     */
    private ArrayList<RaceLeg> legsExchangeAddressLists = new ArrayList<>();
    @BindView(R.id.race_legs_rv)
    RecyclerView raceLegsRecyclerView;
    @BindView(R.id.race_runners_distance_rv)
    RecyclerView runnerDistancesRecyclerView;
    @BindView(R.id.loading_legs_pb)
    ProgressBar loadingPb;
    @BindView(R.id.legs_main_container)
    LinearLayout mainContainer;
    @BindView(R.id.legs_scroll)
    NestedScrollView scrollView;
    @BindView(R.id.legs_not_available)
    TextView legsNotAvailable;
    @BindView(R.id.filter_download_action_bar)
    LinearLayout filterDownloadActionBar;
    /**
     * Key under which the raw exchange address response body is saved through ReadWriteManager.
     */
    private String RACE_EXCHANGE_ADDRESS_REQUEST = "race_exchange_address_";
    /**
     * Stays empty when the legs response has no "distance_units". Only the exact value
     * "kilometers" selects the "km." label, so empty or any other value gives "miles".
     */
    private String mRaceDistanceUnits = "";
    private RaceItemModel race;
    /**
     * Both request fields are kept so that onDestroy can cancel whichever download is still
     * running.
     */
    private RaceLegsRequest raceLegsRequest;
    private ExchangeAddressLegsRequest exchangeAddressLegsRequest;

    public RaceCourseLegsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_race_course_legs, container, false);
        ButterKnife.bind(this, view);
        // Only convertLegExchangeAddressDetailJson makes the container visible again, after both
        // responses are merged.
        mainContainer.setVisibility(View.INVISIBLE);

        // the lists scroll together with the surrounding NestedScrollView
        raceLegsRecyclerView.setNestedScrollingEnabled(false);
        raceLegsRecyclerView.setLayoutManager(LayoutManagerFactory.getVerticalManager(getActivity()));

        runnerDistancesRecyclerView.setNestedScrollingEnabled(false);
        runnerDistancesRecyclerView.setLayoutManager(LayoutManagerFactory.getVerticalManager(getActivity()));

        // onViewCreated reads race.type and _raceId, so the fragment must be created with a
        // "race_item" argument. Without it, race stays null there.
        Bundle extras = getArguments();
        if (extras != null) {
            race = RaceItemModel.toObject(extras.getString("race_item"));

            // The value looked up with the race's current language key wins. When that lookup
            // returns "not_found" (any case), the race's own id is used.
            String raceId = util.fetchValue(race.getCurrentLangKey());
            _raceId = raceId.equalsIgnoreCase("not_found") ? race.id : raceId;
        }

        // Opens the filter screen. The filtered result comes back through the "must_filter_list"
        // broadcast handled by mMessageReceiver.
        filterDownloadActionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FilterRunnerLegsActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // Registered each time the view is created. It is unregistered in onDestroy, and only if
        // the fragment is still attached to an activity.
        getActivity().registerReceiver(mMessageReceiver, new IntentFilter("must_filter_list"));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts here rather than in onCreateView so that the views are bound and race and _raceId
        // are set before any result arrives.
        raceLegsRequest = new RaceLegsRequest();
        raceLegsRequest.execute(EndPointGen.getDetails(race.type, _raceId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AsyncTask.cancel makes the task call onCancelled instead of onPostExecute, so a
        // cancelled download never touches this fragment's views.
        if (raceLegsRequest != null)
            raceLegsRequest.cancel(true);
        if (exchangeAddressLegsRequest != null)
            exchangeAddressLegsRequest.cancel(true);
        if (getActivity() != null)
            getActivity().unregisterReceiver(mMessageReceiver);

        super.onDestroy();
    }

    /**
     * This class used to download legs details to build legsLists activity
     */
    private class RaceLegsRequest extends AsyncTask<String, String, String> {
        JSONObject jsonObj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Returns the whole response body, or null on a bad URL or any I/O error. Null makes
         * onPostExecute show the not-available text instead of parsing.
         */
        @Override
        protected String doInBackground(String... params) {

            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // will contain the raw json response as a string.
            String legsDetailsJsonStr = null;

            try {

                // params[0] is the details URL built by EndPointGen in onViewCreated.
                URL url = new URL(params[0]);

                // Create the request to ragnar, and open the connection

                urlConnection = (HttpURLConnection) url.openConnection();

                //set read timeout to 15 seconds (15000 millisecond = 15 secs)
                urlConnection.setReadTimeout(15 * 1000);
                //set connection timeout to 15 secs
                urlConnection.setConnectTimeout(15 * 1000);
                // Both timeouts are set before connect. A slow server then ends in an IOException,
                // which leaves the result null.
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuffer buffer = new StringBuffer();

                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a lot easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line + "\n");

                    Log.d("Response: ", "> " + line);
                }

                // Assigned only after the whole body has been read. Any exception before this
                // point leaves the return value null.
                legsDetailsJsonStr = buffer.toString();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on failure alike, so the connection and the reader are
                // released in either case.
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

            return legsDetailsJsonStr;
        }

        @Override
        protected void onPostExecute(String JSONLeg) {
            super.onPostExecute(JSONLeg);

            // A null or empty body means the request failed. Nothing is parsed, no exchange
            // address request is started, and the not-available text replaces the progress bar.
            if (JSONLeg != null && !JSONLeg.isEmpty()) {
                // The body is parsed on the UI thread, and this call may go on to start the
                // exchange address request.
                convertLegsJson(JSONLeg);
            } else {
                legsNotAvailable.setVisibility(View.VISIBLE);
                loadingPb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This method used to parse the JSON legs of the race into RaceLeg objects
     */
    private void convertLegsJson(String JsonRepsonse) {
        JSONObject RaceObject;

        // One array is reused for every leg in the loop. Each leg refills it before its RaceLeg is
        // built.
        String[] exchangeTimes = new String[4];

        try {
            JSONObject jsonobject = new JSONObject(JsonRepsonse);

            // The details response must wrap everything in a "data" object. If it is missing, the
            // catch at the end of the method ends the parse, and the progress bar stays visible.
            RaceObject = jsonobject.getJSONObject("data");

            try {
                // Optional. When it is missing, mRaceDistanceUnits keeps its earlier value.
                mRaceDistanceUnits = RaceObject.getString("distance_units");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // get data array
            JSONArray legs = null;
            try {
                legs = RaceObject.getJSONArray("legs");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A missing or empty "legs" array ends the flow here, so the exchange address request
            // is never made. The code runs at once because this method is already on the UI
            // thread.
            if (legs == null || legs.length() == 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        legsNotAvailable.setVisibility(View.VISIBLE);
                        loadingPb.setVisibility(View.GONE);
                    }
                });
                return;
            }

            // Cleared so that parsing again does not append duplicate legs.
            legsLists.clear();
            for (int i = 0; i < legs.length(); i++) {
                // Get the JSON object representing leg details
                JSONObject legObject = legs.getJSONObject(i);

                // Get into the data of the info we want
                String legId = legObject.getString("id");
                // Each field read with getString is required. One missing key throws
                // JSONException, which ends the whole parse and skips the exchange address
                // request.
                String legRaceId = legObject.getString("race_id");
                String legName = legObject.getString("name");
                String legNumber = legObject.getString("leg_number");

                JSONObject startPointObject = legObject.getJSONObject("start_point");
                String startPointLatitude = startPointObject.getString("lat");
                String startPointLongitude = startPointObject.getString("long");

                JSONObject endPointObject = legObject.getJSONObject("end_point");
                String endPointLatitude = endPointObject.getString("lat");
                String endPointLongitude = endPointObject.getString("long");
                String difficulty = legObject.getString("difficulty");
                String distance = legObject.getString("distance");
                String distanceKm = legObject.getString("distance_km");
                String description = legObject.getString("description");
                String elevationGain = legObject.getString("elevation_gain");
                String elevationGainM = legObject.getString("elevation_gain_m");
                String elevationLoss = legObject.getString("elevation_loss");
                String elevationLossM = legObject.getString("elevation_loss_m");
                String overAllDistance = legObject.getString("overall_distance");
                String adjustedDistace = legObject.getString("adjusted_distance");
                String vanSupport = legObject.getString("van_support");
                String notes = legObject.getString("notes");
                String turnByTurn = legObject.getString("turn_by_turn");
                String exchangeAddress = legObject.getString("exchange_address");
                String ragnarLeg = legObject.getString("ragnar_leg");

                // exchange_times may come as a nested object or as a string holding JSON. The
                // fallback parses the string, and if that fails too, the outer catch ends the
                // parse.
                JSONObject exchangeTimesObject;
                try {
                    exchangeTimesObject = legObject.getJSONObject("exchange_times");
                } catch (Exception e) {
                    exchangeTimesObject = new JSONObject(legObject.getString("exchange_times"));
                }
                // If any of the four keys is missing, all four times are blanked together rather
                // than left partly filled.
                try {
                    exchangeTimes[0] = exchangeTimesObject.getString("start_date");
                    exchangeTimes[1] = exchangeTimesObject.getString("start_time");
                    exchangeTimes[2] = exchangeTimesObject.getString("end_date");
                    exchangeTimes[3] = exchangeTimesObject.getString("end_time");
                } catch (Exception e) {
                    exchangeTimes[0] = "";
                    exchangeTimes[1] = "";
                    exchangeTimes[2] = "";
                    exchangeTimes[3] = "";

                    Log.d("EXCHANGE_TIMES", "error getting times");
                }
                String vanDirections = legObject.getString("van_directions");

                // Optional per leg. A missing array is only logged.
                JSONArray mapPoints = null;
                try {
                    mapPoints = legObject.getJSONArray("points");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only legs with a "points" array reach legsLists. For example, if the second of
                // three legs has no "points", legsLists ends with two entries, and the later merge
                // never sees that leg.
                if (mapPoints != null) {
                    ArrayList<RaceLegMapPoint> points = new ArrayList<>();
                    for (int j = 0; j < mapPoints.length(); j++) {
                        JSONObject mapPointObject = mapPoints.getJSONObject(j);
                        String lat = mapPointObject.getString("lat");
                        String lon = mapPointObject.getString("lon");
                        String ele = mapPointObject.getString("ele");

                        // Latitude and longitude strings become doubles for the map position,
                        // while the elevation stays a string.
                        LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
                        points.add(new RaceLegMapPoint(latLng, ele));
                    }
                    RaceLeg _raceLeg = new RaceLeg(legId, legRaceId, legName, legNumber,
                            startPointLatitude, startPointLongitude,
                            endPointLatitude, endPointLongitude,
                            difficulty, distance, distanceKm,
                            description, elevationGain, elevationGainM,
                            elevationLoss, elevationLossM, overAllDistance,
                            adjustedDistace, vanSupport, notes,
                            turnByTurn, exchangeAddress, exchangeTimes,
                            vanDirections
                    );

                    // The open and close hours are read again straight from the exchange_times
                    // object, not from the exchangeTimes array.
                    _raceLeg.setOpenHour(exchangeTimesObject.getString("start_time"));
                    _raceLeg.setCloseHour(exchangeTimesObject.getString("end_time"));
                    _raceLeg.setPoints(points);
                    // Only the exact string "1" marks the leg. Every other value, including
                    // "true", gives false.
                    if (ragnarLeg.equals("1"))
                        _raceLeg.setRagnarLeg(true);
                    else
                        _raceLeg.setRagnarLeg(false);
                    legsLists.add(_raceLeg);
                }
            }

            // Started only after every leg has been parsed, so legsLists is complete when the
            // merge runs. race and _raceId pick the address URL, just as they did for the details
            // URL.
            exchangeAddressLegsRequest = new ExchangeAddressLegsRequest();
            exchangeAddressLegsRequest.execute(EndPointGen.getExchangeAddress(race.type, _raceId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This class is used to retrieve exchange address details of each leg
     */

    private class ExchangeAddressLegsRequest extends AsyncTask<String, String, String> {
        JSONObject jsonObj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Works like the legs download, except that the raw body is also saved before it is
         * returned.
         */
        @Override
        protected String doInBackground(String... params) {

            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // will contain the raw json response as a string.
            String legsDetailsJsonStr = null;

            try {

                URL url = new URL(params[0]);

                // Create the request to ragnar, and open the connection

                urlConnection = (HttpURLConnection) url.openConnection();

                //set read timeout to 15 seconds (15000 millisecond = 15 secs)
                urlConnection.setReadTimeout(15 * 1000);
                //set connection timeout to 15 secs
                urlConnection.setConnectTimeout(15 * 1000);
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuffer buffer = new StringBuffer();

                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a lot easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line + "\n");

                    Log.d("Response: ", "> " + line);
                }

                // Saved only when the read finished without an exception, because a failure jumps
                // straight to the catch blocks.
                ReadWriteManager.storeRequest(getActivity(), RACE_EXCHANGE_ADDRESS_REQUEST, buffer.toString());

                legsDetailsJsonStr = buffer.toString();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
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

            return legsDetailsJsonStr;
        }

        @Override
        protected void onPostExecute(String JSONLeg) {
            // Runs on the UI thread, where the merge goes on to change adapters and visibility.
            super.onPostExecute(JSONLeg);

            // As with the legs request, a null or empty body skips the merge. The main container
            // then stays invisible, and the not-available text replaces the progress bar.
            if (JSONLeg != null && !JSONLeg.isEmpty()) {
                convertLegExchangeAddressDetailJson(JSONLeg);
            } else {
                legsNotAvailable.setVisibility(View.VISIBLE);
                loadingPb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param JsonMessage This method used to parse the JSON exchange address details of each leg and merge them into legsLists
     */
    private void convertLegExchangeAddressDetailJson(String JsonMessage) {
        // This response carries no exchange times, so each leg built here gets four blank entries.
        String[] exchangeTimes = new String[4];

        try {
            JSONObject jsonobject = new JSONObject(JsonMessage);

            // Unlike the details response, "data" here is an array of legs.
            JSONArray dataArray = jsonobject.getJSONArray("data");
            // Cleared for each response so the merge sees only the legs from this one.
            legsExchangeAddressLists.clear();

            for (int i = 0; i < dataArray.length(); i++) {
                // Get the JSON object representing leg details
                JSONObject legObject = dataArray.getJSONObject(i);

                // Get into the data of the info we want
                String legId = legObject.getString("id");
                String legRaceId = legObject.getString("race_id");
                String legName = legObject.getString("name");
                String legNumber = legObject.getString("leg_number");

                String startPointLatitude, startPointLongitude;

                // start_point may be a nested object or a string holding JSON, and end_point below
                // is handled the same way. An unparsable string throws JSONException and ends the
                // whole merge.
                try {
                    JSONObject startPointObject = legObject.getJSONObject("start_point");
                    startPointLatitude = startPointObject.getString("lat");
                    startPointLongitude = startPointObject.getString("long");
                } catch (Exception e) {
                    String startPoint = legObject.getString("start_point");
                    JSONObject startPointObject = new JSONObject(startPoint);
                    startPointLatitude = startPointObject.getString("lat");
                    startPointLongitude = startPointObject.getString("long");
                }

                String endPointLatitude, endPointLongitude;
                try {
                    JSONObject endPointObject = legObject.getJSONObject("end_point");
                    endPointLatitude = endPointObject.getString("lat");
                    endPointLongitude = endPointObject.getString("long");
                } catch (Exception e) {
                    String endPoint = legObject.getString("end_point");
                    JSONObject endPointObject = new JSONObject(endPoint);
                    endPointLatitude = endPointObject.getString("lat");
                    endPointLongitude = endPointObject.getString("long");
                }

                String difficulty = legObject.getString("difficulty");
                String distance = legObject.getString("distance");
                String distanceKm = legObject.getString("distance_km");
                String description = legObject.getString("description");
                String elevationGain = legObject.getString("elevation_gain");
                String elevationGainM = legObject.getString("elevation_gain_m");
                String elevationLoss = legObject.getString("elevation_loss");
                String elevationLossM = legObject.getString("elevation_loss_m");
                String overAllDistance = legObject.getString("overall_distance");
                String adjustedDistace = legObject.getString("adjusted_distance");
                String vanSupport = legObject.getString("van_support");
                String notes = legObject.getString("notes");
                String turnByTurn = legObject.getString("turn_by_turn");
                String exchangeAddress = legObject.getString("exchange_address");
                // As in the legs parse, each getString here is required. One missing key abandons
                // the merge, and the main container stays hidden.
                String ragnarLeg = legObject.getString("ragnar_leg");

                // exchange times are not part of this response
                exchangeTimes[0] = "";
                exchangeTimes[1] = "";
                exchangeTimes[2] = "";
                exchangeTimes[3] = "";
                String vanDirections = legObject.getString("van_directions");

                // A full RaceLeg is built, but the merge below reads only its eight exchange
                // address fields.
                RaceLeg raceLeg = new RaceLeg(legId, legRaceId, legName, legNumber,
                        startPointLatitude, startPointLongitude,
                        endPointLatitude, endPointLongitude,
                        difficulty, distance, distanceKm,
                        description, elevationGain, elevationGainM,
                        elevationLoss, elevationLossM, overAllDistance,
                        adjustedDistace, vanSupport, notes,
                        turnByTurn, exchangeAddress, exchangeTimes,
                        vanDirections
                );

                // Each address field is read in its own try. A missing key, such as "postal_code",
                // leaves only that setter uncalled, while the other seven still apply.
                try {
                    JSONObject exchangeAddressObject = legObject.getJSONObject("exchange_address");
                    try {
                        raceLeg.setExchangeAddressName(exchangeAddressObject.getString("name"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        raceLeg.setExchangeAddress1(exchangeAddressObject.getString("address_1"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        raceLeg.setExchangeAddressCity(exchangeAddressObject.getString("city"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        raceLeg.setExchangeAddressState(exchangeAddressObject.getString("state"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        raceLeg.setExchangeAddressPostalCode(exchangeAddressObject.getString("postal_code"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        raceLeg.setExchangeAddressLatitude(exchangeAddressObject.getString("latitude"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        raceLeg.setExchangeAddressLongitude(exchangeAddressObject.getString("longitude"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        raceLeg.setExchangeAddressNotes(exchangeAddressObject.getString("note"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    String exchangeAddressText = legObject.getString("exchange_address");
                    JSONObject exchangeAddressObject = new JSONObject(exchangeAddressText);
                    try {
                        raceLeg.setExchangeAddressName(exchangeAddressObject.getString("name"));

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    try {
                        raceLeg.setExchangeAddress1(exchangeAddressObject.getString("address_1"));

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    try {
                        raceLeg.setExchangeAddressCity(exchangeAddressObject.getString("city"));

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    try {
                        raceLeg.setExchangeAddressState(exchangeAddressObject.getString("state"));

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    try {
                        raceLeg.setExchangeAddressPostalCode(exchangeAddressObject.getString("postal_code"));

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    try {
                        raceLeg.setExchangeAddressLatitude(exchangeAddressObject.getString("latitude"));

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    try {
                        raceLeg.setExchangeAddressLongitude(exchangeAddressObject.getString("longitude"));

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    try {
                        raceLeg.setExchangeAddressNotes(exchangeAddressObject.getString("note"));

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }


                // Set on the scratch leg only. The merge below copies address fields, not this
                // flag.
                if (ragnarLeg.equals("1"))
                    raceLeg.setRagnarLeg(true);
                else
                    raceLeg.setRagnarLeg(false);
                legsExchangeAddressLists.add(raceLeg);
            }

            // Matches by leg id, with every exchange entry checked against every leg. Legs with no
            // match keep their address fields unset. With two entries for id "7", giving cities
            // "A" and then "B", leg "7" ends with city "B", because the later copy overwrites the
            // first.
            for (RaceLeg legsExchange : legsExchangeAddressLists) {
                for (RaceLeg leg : legsLists) {
                    if (legsExchange.getLegId().equals(leg.getLegId())) {
                        leg.setExchangeAddressName(legsExchange.getExchangeAddressName());
                        leg.setExchangeAddress1(legsExchange.getExchangeAddress1());
                        leg.setExchangeAddressCity(legsExchange.getExchangeAddressCity());
                        leg.setExchangeAddressState(legsExchange.getExchangeAddressState());
                        leg.setExchangeAddressPostalCode(legsExchange.getExchangeAddressPostalCode());
                        leg.setExchangeAddressLatitude(legsExchange.getExchangeAddressLatitude());
                        leg.setExchangeAddressLongitude(legsExchange.getExchangeAddressLongitude());
                        leg.setExchangeAddressNotes(legsExchange.getExchangeAddressNotes());
                    }
                }
            }

            // The adapter receives legsLists itself, so it shows the merged address data.
            RaceLegsAdapter raceLegsAdapter = new RaceLegsAdapter(getActivity(), legsLists, mRaceDistanceUnits, race);
            raceLegsRecyclerView.setAdapter(raceLegsAdapter);

            RL.shared.logDebugMessage("** Leg list ** " + legsLists.size());

            // The label passed to the distances adapter is "km." only for "kilometers", and
            // "miles" for every other value.
            if (mRaceDistanceUnits.equals("kilometers")) {
                // build distances list
                RaceRunnerDistancesAdapter distancesAdapter = new RaceRunnerDistancesAdapter
                        (getActivity(), legsLists, "km.", race);
                runnerDistancesRecyclerView.setAdapter(distancesAdapter);
            } else {
                // build distances list
                RaceRunnerDistancesAdapter distancesAdapter = new RaceRunnerDistancesAdapter
                        (getActivity(), legsLists, "miles", race);
                runnerDistancesRecyclerView.setAdapter(distancesAdapter);
            }

            // Publishes the same list object that the adapters display.
            GlobalLegListForRace.getInstance().setGlobalLegList(legsLists);

            // Resets GlobalRunnersLegs' flags each time a fresh leg list is published.
            GlobalRunnersLegs.getInstance().resetAllFlags();

            // The only place the main container becomes visible. It happens after both adapters
            // are set.
            mainContainer.setVisibility(View.VISIBLE);
            loadingPb.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts only when the broadcast's "update_leg_list" extra is true. An empty selection from
     * GlobalRunnersLegs restores the full legsLists. Otherwise the legs list shows just the
     * selection, and the distances list is left as it was.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isCourseFiltered = intent.getBooleanExtra("update_leg_list", false);
            if (isCourseFiltered) {
                if (GlobalRunnersLegs.getInstance().getListWithSelectedValues().size() == 0) {
                    RaceLegsAdapter raceLegsAdapter = new RaceLegsAdapter(getActivity(), legsLists, mRaceDistanceUnits, race);
                    raceLegsRecyclerView.setAdapter(raceLegsAdapter);
                } else {
                    RaceLegsAdapter raceLegsAdapter = new RaceLegsAdapter(getActivity(), GlobalRunnersLegs.getInstance().getListWithSelectedValues(), mRaceDistanceUnits, race);
                    raceLegsRecyclerView.setAdapter(raceLegsAdapter);
                }
            }
        }
    };


}
