/*
 * Shows a trail race's elevation profile as a line graph. onCreateView reads the race from the
 * fragment arguments and picks its id. The first time the page becomes visible, setUserVisibleHint
 * builds a cache key from the race type and id and looks up a stored response. If one is found it
 * is parsed directly; otherwise TrailRaceElevationRequest downloads the details, stores the raw
 * body under that same key and passes it back on the UI thread. convertTrailElevationJson collects
 * the elevation points of every leg, spreads them evenly along the rounded course length and fits
 * the graph viewport to the data. onDestroy cancels any pending download.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.caldario.app.R;
import com.caldario.app.api.EndPointGen;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.util.storage.ReadWriteManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrailRaceCourseElevationFragment extends RagnarFragment {

    /**
     * Guards setUserVisibleHint so the cache key suffix is appended and data is loaded only once
     * per fragment instance.
     */
    private boolean _hasLoadedOnce = false;
    @BindView(R.id.graph)
    GraphView graph;
    @BindView(R.id.graph_progress_bar)
    ProgressBar graphPb;
    @BindView(R.id.graph_container)
    FrameLayout graphContainer;
    @BindView(R.id.elevation_meta_description)
    TextView elevationMetaDescription;
    RaceItemModel race;
    /**
     * Holds the "data.distance" string; if that rounds to 0 it is replaced by the rounded sum of
     * the leg distances.
     */
    String raceDistance = "";
    String raceDistanceUnit = "";

    /**
     * Elevation values as strings, either converted feet or the raw meter string depending on the
     * distance unit; cleared on every parse.
     */
    ArrayList<String> elevationList = new ArrayList<>();
    /**
     * Prefix that becomes "race_request_<type>_<id>" on first load; the download task reads this
     * same field as its storage key.
     */
    String RACE_DETAIL_REQUEST = "race_request_";
    TrailRaceElevationRequest trailRaceElevationRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_race_course_elevation, container, false);
        ButterKnife.bind(this, v);

        Bundle bundle = getArguments();

        if (bundle != null) {

            race = RaceItemModel.toObject(bundle.getString("race_item"));

            // When the looked-up value is "not_found", the model's own id is used instead.
            String currentRaceId = util.fetchValue(race.getCurrentLangKey());
            _raceId = currentRaceId.equalsIgnoreCase("not_found") ? race.id : currentRaceId;
        }

        // Axis styling errors are only printed, so the view is still returned.
        try {
            GridLabelRenderer gridLabelRenderer = graph.getGridLabelRenderer();
            gridLabelRenderer.setGridColor(Color.WHITE);
            gridLabelRenderer.setHorizontalAxisTitle("Miles");
            gridLabelRenderer.setVerticalAxisTitle("Elevation (ft.)");
            gridLabelRenderer.setTextSize(15);
            gridLabelRenderer.setVerticalAxisTitleTextSize(25);
            gridLabelRenderer.setHorizontalAxisTitleTextSize(25);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(true);
        // Loading needs the fragment visible, the argument true and no earlier load.
        if (isVisible() && isVisibleToUser && !_hasLoadedOnce) {

            RACE_DETAIL_REQUEST = RACE_DETAIL_REQUEST + race.type + "_" + _raceId;

            String stored_request = ReadWriteManager.getSavedRequest(getActivity(), RACE_DETAIL_REQUEST, "");

            // An empty default means nothing is cached; a cached body is parsed at once, with no
            // network call.
            if (!stored_request.isEmpty()) {

                convertTrailElevationJson(stored_request);

            } else {

                trailRaceElevationRequest = new TrailRaceElevationRequest();
                trailRaceElevationRequest.execute(EndPointGen.getDetails(race.type, _raceId));
            }

            // Set even when a download was started but later fails, so this instance does not
            // retry.
            _hasLoadedOnce = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel(true) allows the background thread to be interrupted mid-download.
        if (trailRaceElevationRequest != null)
            trailRaceElevationRequest.cancel(true);
    }

    private class TrailRaceElevationRequest extends AsyncTask<String, String, String> {

        JSONObject jsonObj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Opens params[0] with 15-second connect and read timeouts and reads line by line,
            // re-adding the newline each time. Returns null on a malformed URL or an I/O error.
            HttpURLConnection conn = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.connect();

                InputStream stream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {

                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);

                }

                // The body is stored before it is returned, so the next first-load finds it in the
                // cache.
                ReadWriteManager.storeRequest(getActivity(), RACE_DETAIL_REQUEST, buffer.toString());
                return buffer.toString();

            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                // Runs on success and on failure, disconnecting and closing the reader.
                if (conn != null) {
                    conn.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String respondString) {
            super.onPostExecute(respondString);

            // A null (failed) or empty response leaves the graph as it was.
            if (respondString != null) {
                if (!respondString.isEmpty()) {
                    graph.removeAllSeries();
                    convertTrailElevationJson(respondString);
                }

            }
        }
    }

    /**
     * Example: point 3 of 12 gives 25.0; only called once the list is known to be non-empty.
     */
    double howMuchPercentage(double pointNo, double total) {
        return (pointNo * 100.0) / total;
    }

    /**
     * Example: 25 percent of 8 miles gives 2.0.
     */
    double percentageOfTotal(double percentage, double value) {
        return (percentage * value) / 100.0;
    }

    /**
     * Expects data.distance, data.distance_units, data.meta_description and data.legs, each leg
     * with a distance and an optional points array of objects with "ele". A missing required key
     * raises JSONException, which is printed and ends the parse early.
     */
    private void convertTrailElevationJson(String respondString) {

        try {
            JSONObject jsonObject = new JSONObject(respondString).getJSONObject("data");

            raceDistance = jsonObject.getString("distance");

            raceDistanceUnit = jsonObject.getString("distance_units");

            String meta_description = jsonObject.getString("meta_description");

            long trailDistance = Math.round(Double.valueOf(raceDistance));

            JSONArray arrayAllLegs = jsonObject.getJSONArray("legs");

            graph.removeAllSeries();
            elevationList.clear();

            double totalCalculatedDistance = 0;

            for (int legsIndex = 0; legsIndex < arrayAllLegs.length(); legsIndex++) {

                JSONObject singleLeg = arrayAllLegs.getJSONObject(legsIndex);
                String singleLegDist = singleLeg.getString("distance");

                // Leg distances are summed as a fallback for a zero declared distance.
                totalCalculatedDistance = totalCalculatedDistance + Double.valueOf(singleLegDist);

                JSONArray arrayLegPoints = null;
                // A leg without a "points" array makes getJSONArray throw; the exception is caught
                // and the leg contributes distance only.
                try {
                    arrayLegPoints = singleLeg.getJSONArray("points");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (arrayLegPoints != null) {

                    // An empty unit string counts as miles.
                    boolean isRaceDistanceMiles = (raceDistanceUnit.equals("miles") || raceDistanceUnit.isEmpty());

                    for (int legPoitIndex = 0; legPoitIndex < arrayLegPoints.length(); legPoitIndex++) {

                        JSONObject singleLegPoint = arrayLegPoints.getJSONObject(legPoitIndex);
                        String elevationInMeters = singleLegPoint.getString("ele");

                        // since a meter is equal to 3.2808399 ft.
                        double elevationInFeet = Double.valueOf(elevationInMeters) * 3.2808399;

                        // For mile races each meter value is converted, e.g. 100 m becomes
                        // 328.08399 ft; otherwise the meter string is kept unchanged.
                        if (isRaceDistanceMiles) {
                            elevationList.add(String.valueOf(elevationInFeet));
                            Log.e("Elevation Graph", "Value added in feets is :" + String.valueOf(elevationInFeet));

                        } else {
                            elevationList.add(elevationInMeters);
                            Log.e("Elevation Graph", "Value added in meters is :" + elevationInMeters);
                        }
                    }
                }
            }


            // Example: declared "0" with legs of 3.2 and 4.1 gives 7.3, rounded to 7. If this
            // still gives 0, the graph is made visible and no series is added.
            if (trailDistance == 0) {

                trailDistance = Math.round(totalCalculatedDistance);
                raceDistance = String.valueOf(trailDistance);

                if (trailDistance == 0) {
                    graph.setVisibility(View.VISIBLE);
                    return;
                }
            }


            // With no elevation points the graph area and spinner are hidden, but the description
            // is still shown.
            if (elevationList.size() == 0) {

                graphContainer.setVisibility(View.GONE);
                graphPb.setVisibility(View.GONE);

                if (meta_description != null) {
                    elevationMetaDescription.setText(meta_description);
                }

                return;
            }


            long trailLength = Math.round(trailDistance);

            ArrayList<DataPoint> dataPoints = new ArrayList<>();
            int rawPointIndex = 0;

            if (elevationList.size() == 0) {
                graphPb.setVisibility(View.GONE);
                graph.setVisibility(View.VISIBLE);
                return;
            }

            // spread the points evenly over the course length
            for (String elevation : elevationList) {

                double percentOfOnePoint = howMuchPercentage(rawPointIndex, elevationList.size());
                double totalValueAdded = percentageOfTotal(percentOfOnePoint, trailLength);
                dataPoints.add(new DataPoint(totalValueAdded, Double.valueOf(elevation)));

                rawPointIndex++;
            }

            // Turns the Object[] from toArray into the typed DataPoint[] that LineGraphSeries
            // takes.
            DataPoint[] dp = Arrays.copyOf(dataPoints.toArray(), dataPoints.toArray().length, DataPoint[].class);

            LineGraphSeries<DataPoint> series = new LineGraphSeries<>(dp);

            series.setThickness(3);

            // Colour lookup failures are swallowed, and the series is still added with its
            // thickness set.
            try {
                series.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccentTransparent));
                series.setDrawBackground(true);
                series.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            } catch (Exception e) {

            }

            graph.addSeries(series);

            // Manual bounds fit both axes exactly to the data's minimum and maximum values.
            graph.getViewport().setMinX(series.getLowestValueX());
            graph.getViewport().setMaxX(series.getHighestValueX());

            graph.getViewport().setMinY(series.getLowestValueY());
            graph.getViewport().setMaxY(series.getHighestValueY());

            graph.getViewport().setYAxisBoundsManual(true);
            graph.getViewport().setXAxisBoundsManual(true);


            // The spinner is hidden only after the series is in place.
            graphPb.setVisibility(View.GONE);
            graph.setVisibility(View.VISIBLE);

            if (meta_description != null) {
                elevationMetaDescription.setText(meta_description);
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

}
