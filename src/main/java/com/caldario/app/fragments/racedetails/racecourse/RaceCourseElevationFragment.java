/*
 * Loads a race's elevation profile and draws it as a filled line graph. onCreateView binds the
 * views, reads the race from the arguments and resolves the race id. It also sets default axis
 * titles. Each time setUserVisibleHint runs while the fragment is visible, a RaceElevationRequest
 * fetches the race-details JSON on a background thread. On the UI thread, onPostExecute passes the
 * body to convertElevationJson. That method collects every leg's elevation points into
 * elevationList and resamples them to one point per whole distance unit. It then plots them and
 * shows the meta description, or hides the graph when there is nothing to plot.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class RaceCourseElevationFragment extends RagnarFragment {

    /**
     * Parsed from the "race_item" argument; setUserVisibleHint reads its type to build the URL, so
     * arguments must be set before the fragment becomes visible.
     */
    private RaceItemModel race;
    /**
     * The bound views are filled by ButterKnife.bind in onCreateView; convertElevationJson hides
     * or shows them depending on whether there is anything to plot.
     */
    @BindView(R.id.graph_container)
    FrameLayout graphContainer;

    @BindView(R.id.elevation_meta_description)
    TextView elevationMetaDescription;

    @BindView(R.id.graph)
    GraphView graph;

    @BindView(R.id.graph_progress_bar)
    ProgressBar graphPb;
    private boolean _hasLoadedOnce = false;

    //Elevation values, in feet or in the server's units depending on the distance units
    private ArrayList<String> elevationList = new ArrayList<>();

    /**
     * Holds the most recently started task so onDestroy can cancel it; each visible
     * setUserVisibleHint call replaces it.
     */
    private RaceElevationRequest raceElevationRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_race_course_elevation, container, false);

        // Binding must come before the graph is styled below, otherwise graph is still null.
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        if (args != null) {
            race = RaceItemModel.toObject(args.getString("race_item"));
            // A language-specific id is looked up first; when the lookup returns "not_found",
            // race.id is used instead, and the result goes into the inherited _raceId that the
            // request reads.
            String raceId = util.fetchValue(race.getCurrentLangKey());
            _raceId = raceId.equalsIgnoreCase("not_found") ? race.id : raceId;
        }

        try {
            // Styling sits in a try so a renderer failure does not stop the view from being
            // returned; convertElevationJson may later replace these titles.
            GridLabelRenderer gridLabelRenderer = graph.getGridLabelRenderer();
            gridLabelRenderer.setGridColor(Color.WHITE);
            gridLabelRenderer.setTextSize(15);
            gridLabelRenderer.setHorizontalAxisTitle("Miles");
            gridLabelRenderer.setVerticalAxisTitle("Elevation (ft.)");
            gridLabelRenderer.setVerticalAxisTitleTextSize(25);
            gridLabelRenderer.setHorizontalAxisTitleTextSize(25);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The superclass always receives true, whatever is passed in; a request starts only if the
        // fragment is currently visible, and every such call starts a new task.
        super.setUserVisibleHint(true);

        if (this.isVisible()) {

            raceElevationRequest = new RaceElevationRequest();
            raceElevationRequest.execute(EndPointGen.getDetails(race.type, _raceId));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (raceElevationRequest != null) {
            // A cancelled AsyncTask does not invoke onPostExecute, so convertElevationJson will
            // not run for a destroyed fragment.
            raceElevationRequest.cancel(true);
        }

    }

    private class RaceElevationRequest extends AsyncTask<String, String, String> {

        JSONObject jsonObj = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String _Url = params[0];

            HttpURLConnection conn = null;
            BufferedReader reader = null;

            try {

                URL url = new URL(_Url);
                conn = (HttpURLConnection) url.openConnection();
                // Connect and read each get 15 s; a timeout surfaces as an IOException, so the
                // method returns null.
                conn.setReadTimeout(15 * 1000); // milliseconds
                conn.setConnectTimeout(15 * 1000); // milliseconds
                conn.connect();

                // Read data response from conn and parse
                InputStream stream = conn.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                // Lines are rejoined with "\n" so the body keeps its line structure; each line is
                // also logged.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);
                }

                // The finally block still runs after this return, so the connection is closed and
                // the reader released.
                return buffer.toString();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only after a malformed URL or an I/O failure; null makes onPostExecute skip
            // parsing.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread; a null or empty body leaves the graph and progress bar as
            // they were.
            if (result != null && !result.isEmpty()) {
                graph.removeAllSeries();
                convertElevationJson(result);
            }
        }

    }

    private void convertElevationJson(String rawData) {
        try {
            // Expects a "data" object holding distance, distance_units, meta_description and legs;
            // a missing key throws JSONException, which is caught at the end and leaves the views
            // unchanged.
            JSONObject jsonObj = new JSONObject(rawData);
            JSONObject jsonObjData = jsonObj.getJSONObject("data");
            String stringTotalDistance = jsonObjData.getString("distance"); //Total distance of elevation graph
            String distanceUnits = jsonObjData.getString("distance_units");

            String metaDesconElevation = jsonObjData.getString("meta_description"); //Meta description elevation
            // A zero or negative total means there is no course to plot: only the description is
            // shown.
            if (Double.valueOf(stringTotalDistance) <= 0) {
                graphContainer.setVisibility(View.GONE);
                graphPb.setVisibility(View.GONE);
                if (metaDesconElevation != null) {
                    elevationMetaDescription.setText(metaDesconElevation);
                }
                return;
            }
            // Sets the number of samples, e.g. 26.2 gives 26 points, while 0.4 rounds to 0 and
            // triggers the leg-sum fallback below.
            long graphMaximumLimitX = Math.round(Double.valueOf(stringTotalDistance)); //Rounding off to the nearest whole number

            JSONArray jsonArrLegs = jsonObjData.getJSONArray("legs");   //All the legs of the elevation graph

            graph.removeAllSeries();
            // Clearing lets a repeated response replace the previous points instead of appending
            // to them.
            elevationList.clear();

            double totalMileage = 0;
            JSONObject legsObj;
            //Getting the distance and force elevation data
            for (int i = 0; i < jsonArrLegs.length(); i++) {
                legsObj = jsonArrLegs.getJSONObject(i);
                // Every leg adds its distance even if it has no points; this sum later becomes the
                // x-axis maximum.
                totalMileage = totalMileage + Double.valueOf(legsObj.getString("distance"));

                JSONArray jsonArrLegsPoints = null;
                try {
                    // A leg without a "points" array throws; catching it means that leg only
                    // contributes its distance.
                    jsonArrLegsPoints = legsObj.getJSONArray("points");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonArrLegsPoints != null) {
                    JSONObject jsonObjpoints;
                    String forceElevation;
                    double feet;
                    boolean isFeet = false;
                    //Elevation data will always in metres
                    if (distanceUnits.equals("miles") || (distanceUnits.isEmpty())) {
                        // Feet are used when the units are "miles" or empty; any other unit keeps
                        // the raw values.
                        isFeet = true;
                    }

                    //Extracting the elevation one by one
                    for (int j = 0; j < jsonArrLegsPoints.length(); j++) {
                        jsonObjpoints = jsonArrLegsPoints.getJSONObject(j);
                        forceElevation = jsonObjpoints.getString("ele");
                        // Converts metres to feet, e.g. an ele of "100" gives 328.08399.
                        feet = Double.valueOf(forceElevation) * 3.2808399;

                        if (isFeet) {
                            elevationList.add(String.valueOf(feet)); //feets
                            Log.e("Elevation Graph", "Value added in feets is :" + String.valueOf(feet));
                        } else {
                            elevationList.add(forceElevation); //meters
                            Log.e("Elevation Graph", "Value added in meters is :" + forceElevation);
                        }
                    }
                }
            }

            //Fall back to the summed leg distances when the total distance rounds to zero
            if (graphMaximumLimitX == 0) {
                // E.g. legs of 0.3 and 0.4 sum to 0.7, which rounds to 1; stringTotalDistance is
                // rewritten so the viewport fallback below uses it.
                graphMaximumLimitX = Math.round(totalMileage);
                stringTotalDistance = String.valueOf(graphMaximumLimitX);
                // Still zero: the graph is made visible with no series and the method returns,
                // leaving the progress bar as it is.
                if (graphMaximumLimitX == 0) {
                    graph.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // No leg supplied any points, so the graph is hidden the same way as for zero
            // distance.
            if (elevationList.size() == 0) {
                graphContainer.setVisibility(View.GONE);
                graphPb.setVisibility(View.GONE);
                if (metaDesconElevation != null) {
                    elevationMetaDescription.setText(metaDesconElevation);
                }
                return;
            }
            //Putting up the data points, sampling the elevation list evenly over the distance
            DataPoint[] dataPoints = new DataPoint[(int) graphMaximumLimitX];

            // The first point is pinned at (0,0); the array holds one slot per whole distance
            // unit.
            dataPoints[0] = new DataPoint(0, 0);

            for (double i = 1; i < graphMaximumLimitX; i++) {

                double multifactor = graphMaximumLimitX / i;
                // Works out to size*i/limit, e.g. 520 elevations over limit 26 at i=13 gives
                // multifactor 2.0 and _index 260.
                double _index = elevationList.size() / multifactor;

                // The cast truncates, so index ranges from 0 up to size-1; after the bump below,
                // index-1 always stays within the list, e.g. 10 elevations over 26 at i=1 gives
                // 0.38, so 0, then 1, which reads element 0.
                int index = Math.round((int) _index);
                if (index == 0) {
                    Log.e("QUICK_FIX_ELEV", "attemping to fix crash of index");
                    index = 1;
                }
                dataPoints[(int) i] = new DataPoint(i, Double.valueOf(elevationList.get(index - 1)));
            }

            LineGraphSeries<DataPoint> series = new LineGraphSeries<>(dataPoints);
            series.setThickness(3);

            try {
                // Colour lookup needs the activity; if it throws, the method returns before any
                // series is added and the progress bar stays shown.
                series.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccentTransparent));
                series.setDrawBackground(true);
                series.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            } catch (Exception e) {
                return;
            }

            graph.addSeries(series);

            // With x starting at 1, the pinned (0,0) point falls left of the visible range.
            graph.getViewport().setMinX(1);
            if (totalMileage != 0)
                graph.getViewport().setMaxX(totalMileage);
            else {
                // Holds either the server's total or the rounded leg sum from the fallback.
                graph.getViewport().setMaxX(Double.valueOf(stringTotalDistance));
            }

            graph.getViewport().setMinY(1);
            graph.getViewport().setMaxY(series.getHighestValueY());
            //When distance units are empty or miles, horizontal axis title is miles, else the provided units are shown
            if (!distanceUnits.isEmpty() && !distanceUnits.equals("miles")) {
                try {
                    // Any unit other than miles becomes the x title exactly as sent; only
                    // "kilometers" also switches the y title to metres.
                    graph.getGridLabelRenderer().setHorizontalAxisTitle(distanceUnits);
                    if (distanceUnits.equals("kilometers")) {
                        graph.getGridLabelRenderer().setVerticalAxisTitle("Elevation (mtrs.)");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    graph.getGridLabelRenderer().setHorizontalAxisTitle("miles");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            //Hiding the progress bar and showing the graph
            graphPb.setVisibility(View.GONE);
            graph.setVisibility(View.VISIBLE);
            // Manual bounds make the graph keep the min and max set above instead of fitting to
            // the data.
            graph.getViewport().setYAxisBoundsManual(true);
            graph.getViewport().setXAxisBoundsManual(true);

            if (metaDesconElevation != null) {
                elevationMetaDescription.setText(metaDesconElevation);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
