/*
 * Shows the exchanges of a race, with their amenity flags, photo and opening hours, in a vertical
 * list, loading them the first time the fragment becomes visible to the user. onCreateView reads
 * the race from the arguments and picks the id used for both the cache key and the request URL.
 * setUserVisibleHint then either parses a cached response at once or starts RaceAmenitiesRequest,
 * which downloads the JSON on a background thread, caches it and hands it back on the UI thread.
 * Both paths end in convertAmenitiesJson, which builds RoadRaceExchange items into exchangesList,
 * fills the adapter and replaces the progress bar with the list or with the not-available text.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldario.app.R;
import com.caldario.app.adapter.RoadRaceAmenitiesAdapter;
import com.caldario.app.api.EndPointGen;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.datamodel.RoadRaceExchange;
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

public class RaceCourseAmenitiesFragment extends RagnarFragment {

    /**
     * Set after the first load attempt, so later visibility changes neither reread the cache nor
     * start another request.
     */
    private boolean _hasLoadedOnce = false;
    /**
     * Grows as convertAmenitiesJson parses each exchange, and the adapter is built over this same
     * list.
     */
    private ArrayList<RoadRaceExchange> exchangesList = new ArrayList<>();
    private RaceItemModel race;


    @BindView(R.id.loading_amenities_pb)
    ProgressBar requestProgressBar;

    @BindView(R.id.amenities_not_available)
    TextView amenitiesNotAvailable;

    @BindView(R.id.amenities_rv)
    RecyclerView raceAmenitiesRecyclerView;
    /**
     * Held so onDestroy can cancel a download that is still running; it stays null when the cached
     * response was used.
     */
    private RaceAmenitiesRequest raceAmenitiesRequest;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_race_course_amenities, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // The race arrives as a serialized string under "race_item" and is turned back into a
            // RaceItemModel.
            String raceObj = args.getString("race_item");
            race = RaceItemModel.toObject(raceObj);

            // Fall back to the plain race id when no translated id is stored
            String transKey = util.fetchValue(race.getCurrentLangKey());
            if (transKey.equalsIgnoreCase("not_found")) {
                transKey = race.id;
            }
            // _raceId is later combined with race.type for both the cache key and the details URL,
            // so both lookups use the same id.
            _raceId = transKey;

        }

        // Binding must come before the next line, which uses the bound RecyclerView.
        ButterKnife.bind(this, view);
        raceAmenitiesRecyclerView.setLayoutManager(LayoutManagerFactory.getVerticalManager(getActivity()));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (raceAmenitiesRequest != null) {
            // Passing true interrupts a running download, and a cancelled AsyncTask does not call
            // onPostExecute, so no parsing reaches the views after destroy.
            raceAmenitiesRequest.cancel(true);

        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(true);
        // Loads only while the fragment is shown and visible to the user, and the flag limits this
        // to one load per fragment instance.
        if (isVisible() && isVisibleToUser && !_hasLoadedOnce) {

            // The empty default marks a cache miss; the key matches the one doInBackground writes,
            // so a response stored earlier is reused without a network call.
            String amenitiesStr = ReadWriteManager.getSavedRequest(getActivity(), EndPointGen.getDetailsCacheKey(race.type, _raceId), "");

            if (!amenitiesStr.isEmpty()) {
                convertAmenitiesJson(amenitiesStr);
            } else {
                raceAmenitiesRequest = new RaceAmenitiesRequest();
                raceAmenitiesRequest.execute(EndPointGen.getDetails(race.type, _raceId));
            }


            _hasLoadedOnce = true;
        }
    }

    /**
     * Parses a response shaped as {"data":{"exchanges":[...]}} into exchangesList; if the "data"
     * object is missing, the outer catch ends the method without changing the views.
     */
    private void convertAmenitiesJson(String amenitiesJsonStr) {


        try {
            JSONObject jsonObj = new JSONObject(amenitiesJsonStr).getJSONObject("data");

            JSONArray amenities = null;

            // A missing or non-array "exchanges" value is logged and left null, and the check
            // below treats it like an empty list.
            try {
                amenities = jsonObj.getJSONArray("exchanges");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (amenities == null || amenities.length() == 0) {
                // Shows the not-available text and hides the progress bar, then returns with no
                // adapter set.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        amenitiesNotAvailable.setVisibility(View.VISIBLE);
                        requestProgressBar.setVisibility(View.GONE);
                    }
                });
                return;
            }
            for (int x = 0; x < amenities.length(); x++) {
                JSONObject aObj = amenities.getJSONObject(x);
                // Each exchange must hold an "amenities" object and the id, race_id, name and
                // description strings; a missing one throws JSONException, which stops the loop
                // while exchanges added in earlier passes stay listed.
                JSONObject amObj = aObj.getJSONObject("amenities");
                boolean bathrooms, showers, sleep, medical, food, merch;
                // Every flag starts false, so a missing or non-boolean key in the amenities object
                // leaves that flag false.
                bathrooms = showers = sleep = medical = food = merch = false;
                try {
                    bathrooms = amObj.getBoolean("bathroom");
                } catch (Exception e) {

                }

                try {
                    sleep = amObj.getBoolean("sleep");
                } catch (Exception e) {

                }

                try {
                    showers = amObj.getBoolean("shower");
                } catch (Exception e) {

                }

                try {
                    merch = amObj.getBoolean("merch");
                } catch (Exception e) {

                }

                try {
                    food = amObj.getBoolean("food");
                } catch (Exception e) {

                }

                try {
                    medical = amObj.getBoolean("medical");
                } catch (Exception e) {

                }

                // A missing photo leaves the image as an empty string.
                String image = "";
                try {
                    image = aObj.getString("photo");
                } catch (Exception e) {
                    e.toString();
                }
                String hOpen = "N/A-";
                String hClosed = "N/A";


                // Both hours share one try: with "open" missing both keep their defaults, and with
                // "open" present but "close" missing the catch resets hOpen to "N/A-" while
                // hClosed stays "N/A".
                try {
                    hOpen = aObj.getString("open");
                    hClosed = aObj.getString("close");
                } catch (Exception e) {
                    hOpen = "N/A-";
                }
                RoadRaceExchange amItem = new RoadRaceExchange(aObj.getString("id"), aObj.getString("race_id"), aObj.getString("name"), aObj.getString("description"), image, bathrooms, sleep, showers, merch, food, medical, hOpen, hClosed);
                exchangesList.add(amItem);

                // This runs inside the loop, so each pass sets a new adapter over the list so far
                // and hides the progress bar; after three exchanges, the last adapter holds all
                // three.
                raceAmenitiesRecyclerView.setAdapter(new RoadRaceAmenitiesAdapter(getActivity(), exchangesList));
                requestProgressBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Downloads the details JSON from the URL passed to execute and hands the body to
     * convertAmenitiesJson on the UI thread.
     */
    private class RaceAmenitiesRequest extends AsyncTask<String, String, String> {
        JSONObject jsonObj;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            URL myFeedUrl = null;
            HttpURLConnection con = null;
            BufferedReader reader = null;
            String urlString = args[0];
            try {
                myFeedUrl = new URL(urlString);
                con = (HttpURLConnection) myFeedUrl.openConnection();

                // Connecting and reading each wait at most 15 seconds (15 * 1000 ms), then fail
                // with an IOException that leads to the null result.
                con.setReadTimeout(15 * 1000);
                con.setConnectTimeout(15 * 1000);
                con.connect();
                InputStream stream = con.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // Each line gets its newline back, since readLine strips it.
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);
                }
                // Caches the raw body under the same key that setUserVisibleHint reads, so a later
                // fragment instance can skip the request.
                ReadWriteManager.storeRequest(getActivity(), EndPointGen.getDetailsCacheKey(race.type, _raceId), buffer.toString());
                return buffer.toString();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, releasing the connection and closing the
                // reader.
                if (con != null) {
                    con.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after an error. A null result makes onPostExecute show the not-available
            // text instead of parsing.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Null or empty results show the not-available text in place of the progress bar.
            if (result != null && !result.isEmpty()) {
                // Parsing runs here on the UI thread, so it can update the views directly.
                convertAmenitiesJson(result);
            } else {
                amenitiesNotAvailable.setVisibility(View.VISIBLE);
                requestProgressBar.setVisibility(View.GONE);
            }
        }
    }
}
