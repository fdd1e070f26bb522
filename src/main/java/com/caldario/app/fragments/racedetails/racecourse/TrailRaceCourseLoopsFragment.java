/*
 * Shows a trail race's loops. It downloads the race's course details on a background task, parses
 * the legs into RaceLeg objects and hands them to a RecyclerView adapter. The race is read from
 * the "race_item" argument in onCreateView. onViewCreated starts the download, which has to come
 * after ButterKnife binds the views, because the task's completion writes to them. onPause cancels
 * a running download, and onResume restarts it only while the progress bar is still showing. For
 * sunset races the parse also marks one grid column per loop with orange circles, for at most
 * three loops, and reports the singular or plural title through the items-load listener.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.caldario.app.R;
import com.caldario.app.adapter.TrailRaceLoopsAdapter;
import com.caldario.app.api.EndPointGen;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.datamodel.RaceLeg;
import com.caldario.app.datamodel.RaceLegMapPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrailRaceCourseLoopsFragment extends RagnarFragment {

    /**
     * Shown while loading. Its visibility is also the flag onResume checks to decide whether the
     * loops are still missing.
     */
    @BindView(R.id.loading_loops_pb) ProgressBar loadingPb;
    @BindView(R.id.legs_not_available) TextView legsNotAvailable;
    @BindView(R.id.loops_main_container) LinearLayout mainContainer;
    @BindView(R.id.race_loops_rv) RecyclerView raceLegsRecyclerView;
    @BindView(R.id.loops_download) ImageView loopsDownload;
    @BindView(R.id.loops_title) TextView loopsTitle;

    /**
     * Four rows of three image views each. Index i in every list is the column for loop i, so each
     * list must stay three long and in the same order.
     */
    @BindViews({R.id.row_img_11,R.id.row_img_12,R.id.row_img_13}) List<ImageView> row_1_images;
    @BindViews({R.id.row_img_21,R.id.row_img_22,R.id.row_img_23}) List<ImageView> row_2_images;
    @BindViews({R.id.row_img_31,R.id.row_img_32,R.id.row_img_33}) List<ImageView> row_3_images;
    @BindViews({R.id.row_img_41,R.id.row_img_42,R.id.row_img_43}) List<ImageView> row_4_images;

    /**
     * Column headings that match the three image columns. Headings past the last loop are hidden.
     */
    @BindViews({R.id.l_1,R.id.l_2,R.id.l_3}) List<TextView> title_row;

    /**
     * Eight rows. Sunset races hide the last four, indices 4 to 7, and keep rows 0 to 3.
     */
    @BindViews({R.id.row1,R.id.row2,R.id.row3,R.id.row4,R.id.row5,R.id.row6,R.id.row7,R.id.row8}) List<LinearLayout> rows;

    /**
     * The current download task. It is replaced rather than reused on each start, because an
     * AsyncTask can execute only once.
     */
    TrailRaceLoopsRequest trailRaceLoopsRequest;
    RaceItemModel race;
    /**
     * Receives the loop or loops title once sunset loops are parsed. It must be set through
     * setItemsLoadListener before a sunset race with at least one loop finishes loading, because
     * convertTrailCourseJson calls it directly.
     */
    ItemsLoadListener itemsLoadListener;


    public void setItemsLoadListener(ItemsLoadListener itemsLoadListener) {
        this.itemsLoadListener = itemsLoadListener;
    }

    /**
     * Filled by convertTrailCourseJson, which clears it first, so a second parse replaces the loops
     * already held.
     */
    ArrayList<RaceLeg> loopsLists = new ArrayList<>();

    public TrailRaceCourseLoopsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_trail_race_course_loops, container, false);

        // With no arguments, race stays null. onViewCreated reads race directly, so the fragment
        // expects a "race_item" argument.
        Bundle bundle = getArguments();
        if (bundle != null) {
            race = RaceItemModel.toObject(bundle.getString("race_item"));
            // A stored value for the race's current language key overrides the race id. The string
            // "not_found" means there is no such value, and race.id is used instead.
            String race_id = util.fetchValue(race.getCurrentLangKey());
            _raceId = race_id.equalsIgnoreCase("not_found") ? race.id : race_id;
        }
        // Binding happens after inflation and before the view is returned, so every bound field is
        // set by the time onViewCreated runs.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes true whatever the argument is, so the base class always sees this fragment as
        // visible to the user.
        super.setUserVisibleHint(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The loops container stays hidden until a parse yields at least one leg. Otherwise the
        // not-available text shows and the container stays hidden.
        mainContainer.setVisibility(View.INVISIBLE);
        // Tells the RecyclerView that its size does not depend on adapter content, so it can skip
        // relayout when items change.
        raceLegsRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        raceLegsRecyclerView.setLayoutManager(linearLayoutManager);

        loopsDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "Loops for Race " + race.name +
                        " are now avalabile offline.", Toast.LENGTH_LONG).show();
            }
        });

        // With eight bound rows, this loop hides indices 4, 5, 6 and 7, leaving rows 0 to 3.
        if(race.isSunset()){
            for (int i=4;i<rows.size();i++)
            {
                rows.get(i).setVisibility(View.GONE);
            }
        }


        // A new request is started each time the view is created; onPause cancels it and onResume
        // starts it again.
        trailRaceLoopsRequest = new TrailRaceLoopsRequest();
        trailRaceLoopsRequest.execute(EndPointGen.getDetails(race.type, _raceId));
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel(true) also interrupts the background thread. A cancelled task skips
        // onPostExecute, so the views are left as they were.
        if (trailRaceLoopsRequest != null) trailRaceLoopsRequest.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a request that onPause cancelled before the loops were shown is started again.
        if (trailRaceLoopsRequest != null && trailRaceLoopsRequest.isCancelled()
                && loadingPb.getVisibility() == View.VISIBLE) {
            trailRaceLoopsRequest = new TrailRaceLoopsRequest();
            trailRaceLoopsRequest.execute(EndPointGen.getDetails(race.type, _raceId));
        }
    }

    /**
     * Downloads the endpoint body as text. Returns null on any I/O error, and onPostExecute then
     * shows the not-available text.
     */
    private class TrailRaceLoopsRequest extends AsyncTask<String, String, String> {
        JSONObject jsonObj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();

                // 15000 ms, that is 15 seconds, for both connect and read. A timeout surfaces as
                // an IOException, and the task returns null.
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);

                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                StringBuffer buffer = new StringBuffer();

                // Every line is re-terminated with "\n", so a body with the lines "a" and "b"
                // becomes "a\nb\n". The body is also logged line by line.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);
                }

                return buffer.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike. The connection is released and the reader
                // closed, and a failure to close is only logged.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after a caught exception.
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            // Runs on the main thread, so convertTrailCourseJson and its view updates run there
            // too.
            super.onPostExecute(response);
            // A null or empty response, like a parsed response with no legs, shows the
            // not-available text in place of the progress bar.
            if (response != null && !response.isEmpty()) {
                convertTrailCourseJson(response);
            } else {
                legsNotAvailable.setVisibility(View.VISIBLE);
                loadingPb.setVisibility(View.GONE);
            }
        }
    }

    private void convertTrailCourseJson(String trailCourseJsonString) {
        try {
            JSONObject jsonObj = new JSONObject(trailCourseJsonString);
            // "data" is required. Without it a JSONException goes to the outer catch, which only
            // logs it.
            JSONObject dataObject = jsonObj.getJSONObject("data");
            String distanceUnit = "";
            try{
                // distance_unit is optional. When it is absent, the adapter gets an empty string.
                distanceUnit = dataObject.getString("distance_unit");
            }catch (Exception e){
                e.printStackTrace();
            }
            JSONArray legsDataArray = null;
            try{
                // A missing or non-array "legs" leaves legsDataArray null. That takes the
                // not-available branch below, the same as an empty array does.
                legsDataArray = dataObject.getJSONArray("legs");
            }catch (Exception e){
                e.printStackTrace();
            }

            if (legsDataArray != null && legsDataArray.length() !=0 ) {
                // One exchange-times array is filled for every leg in turn
                String[] etArray = new String[4];
                loopsLists.clear();
                for (int i = 0; i < legsDataArray.length(); i++) {
                    JSONObject legObject = legsDataArray.getJSONObject(i);
                    // Each of these getString calls throws when its key is missing. That ends the
                    // whole parse, not just this leg.
                    String id = legObject.getString("id");
                    String race_id = legObject.getString("race_id");
                    String name = legObject.getString("name");
                    String leg_number = legObject.getString("leg_number");
                    String difficulty = legObject.getString("difficulty");
                    String distance = legObject.getString("distance");
                    String distance_km = legObject.getString("distance_km");
                    String description = legObject.getString("description");
                    String elevation_gain = legObject.getString("elevation_gain");
                    String elevation_gain_m = legObject.getString("elevation_gain_m");
                    String elevation_loss = legObject.getString("elevation_loss");
                    String elevation_loss_m = legObject.getString("elevation_loss_m");
                    String elevation_profile_url = "";
                    String average_gradient = "";
                    String van_support = legObject.getString("van_support");
                    String notes = legObject.getString("notes");
                    String turn_by_turn = legObject.getString("turn_by_turn");
                    String exchange_address = legObject.getString("exchange_address");

                    // exchange_times is optional. If the object or any of its four strings is
                    // missing, all four slots are set to "", so a half-filled object never leaves
                    // values from the previous leg in the shared array.
                    try{
                        JSONObject etObject = legObject.getJSONObject("exchange_times");
                        String et_start_date = etObject.getString("start_date");
                        String et_start_time = etObject.getString("start_time");
                        String et_end_date = etObject.getString("end_date");
                        String et_end_time = etObject.getString("end_time");
                        etArray[0] = et_start_date;
                        etArray[1] = et_start_time;
                        etArray[2] = et_end_date;
                        etArray[3] = et_end_time;
                    }catch (Exception e){
                        etArray[0] = "";
                        etArray[1] = "";
                        etArray[2] = "";
                        etArray[3] = "";
                    }

                    String van_directions = legObject.getString("van_directions");

                    // "points" is required. For each entry, the lat and lon strings are parsed to
                    // doubles, and ele is kept as a string.
                    JSONArray mapPointsArray = legObject.getJSONArray("points");

                    ArrayList<RaceLegMapPoint> points = new ArrayList<>();
                    for (int j = 0; j < mapPointsArray.length(); j++) {
                        JSONObject mpObject = mapPointsArray.getJSONObject(j);
                        String latt = mpObject.getString("lat");
                        String longg = mpObject.getString("lon");
                        String elev = mpObject.getString("ele");

                        LatLng latLng = new LatLng(
                                Double.valueOf(latt),
                                Double.valueOf(longg)
                        );
                        points.add(new RaceLegMapPoint(latLng, elev));
                    }

                    RaceLeg raceLeg = new RaceLeg(id, race_id, name, leg_number, elevation_profile_url,
                            average_gradient, "", "", difficulty, distance,
                            distance_km, description, elevation_gain, elevation_gain_m,
                            elevation_loss, elevation_loss_m, "", "", van_support,
                            notes, turn_by_turn, exchange_address, etArray, van_directions);
                    raceLeg.setPoints(points);
                    raceLeg.setTrailLoop(true);

                    loopsLists.add(raceLeg);
                }

                // A new adapter is set on each successful parse. It holds the same loopsLists
                // instance and the distance unit read above.
                raceLegsRecyclerView.setAdapter(new TrailRaceLoopsAdapter(getActivity(), loopsLists,
                        race, distanceUnit));
                loadingPb.setVisibility(View.GONE);
                mainContainer.setVisibility(View.VISIBLE);
                // Exactly one loop sets the singular string both on loopsTitle and through the
                // listener. Two or more loops send only the plural string through the listener and
                // leave loopsTitle as inflated.
                if(race.isSunset()){
                    int size = loopsLists.size();
                    if(loopsLists.size() == 1){
                        loopsTitle.setText(R.string.loop);
                        itemsLoadListener.loopSetTitle(getString(R.string.loop));
                    }
                    if(loopsLists.size() > 1){
                        itemsLoadListener.loopSetTitle(getString(R.string.loops));
                    }
                    // Each image list holds three views, so only the first three loops get a
                    // column.
                    for(int i=0;i<size && i<row_1_images.size();i++){
                        setOrangeCircle(i);
                    }
                    // Columns past the last loop are hidden but keep their space. With two loops,
                    // the loop above paints columns 0 and 1, and this one hides the heading and
                    // images in column 2.
                    if(size<3){
                        for(int i=size;i<3;i++){
                            title_row.get(i).setVisibility(View.INVISIBLE);
                            row_1_images.get(i).setVisibility(View.INVISIBLE);
                            row_2_images.get(i).setVisibility(View.INVISIBLE);
                            row_3_images.get(i).setVisibility(View.INVISIBLE);
                            row_4_images.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                // Posts the not-available state to the UI thread. It replaces the progress bar,
                // and the main container stays invisible.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        legsNotAvailable.setVisibility(View.VISIBLE);
                        loadingPb.setVisibility(View.GONE);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints column count in all four image rows. count must be 0 to 2, the index range of each
     * three-item image list.
     */
    private void setOrangeCircle(int count){
        row_1_images.get(count).setImageResource(R.drawable.orange_circle);
        row_2_images.get(count).setImageResource(R.drawable.orange_circle);
        row_3_images.get(count).setImageResource(R.drawable.orange_circle);
        row_4_images.get(count).setImageResource(R.drawable.orange_circle);
    }
}
