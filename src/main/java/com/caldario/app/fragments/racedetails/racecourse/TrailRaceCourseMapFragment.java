package com.caldario.app.fragments.racedetails.racecourse;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.caldario.app.R;
import com.caldario.app.api.EndPointGen;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.backend.BackEndManager;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.util.RaceGoogleMap;
import com.caldario.app.util.storage.ReadWriteManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Course map tab of a trail or sunset race: every loop drawn in its loop colour (as the loop
 * details map draws it), the camera fitted to all of them.
 */
public class TrailRaceCourseMapFragment extends RagnarFragment implements OnMapReadyCallback {

    private RaceItemModel race;
    private ProgressBar progressBar;
    private GoogleMap map;
    private List<PolylineOptions> loops;
    private TrailMapRequest trailMapRequest;

    public TrailRaceCourseMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_race_course_map, container, false);
        progressBar = view.findViewById(R.id.course_map_progress_bar);
        Bundle args = getArguments();
        if (args != null) {
            race = RaceItemModel.toObject(args.getString("race_item"));
            String raceId = util.fetchValue(race.getCurrentLangKey());
            _raceId = raceId.equalsIgnoreCase("not_found") ? race.id : raceId;

            RaceGoogleMap mapFragment = RaceGoogleMap.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.map_container, mapFragment).commit();
            mapFragment.getMapAsync(this);

            String cached = ReadWriteManager.getSavedRequest(getActivity(), EndPointGen.getDetailsCacheKey(race.type, _raceId), "");
            if (!cached.isEmpty()) {
                loops = convertLoopsJson(cached);
            } else {
                trailMapRequest = new TrailMapRequest();
                trailMapRequest.execute(EndPointGen.getDetails(race.type, _raceId));
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (trailMapRequest != null) {
            trailMapRequest.cancel(true);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        drawLoops();
    }

    /**
     * Runs once both the map and the loops are there, whichever comes last.
     */
    private void drawLoops() {
        if (map == null || loops == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        map.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean hasPoints = false;
        for (PolylineOptions loop : loops) {
            map.addPolyline(loop);
            for (LatLng point : loop.getPoints()) {
                builder.include(point);
                hasPoints = true;
            }
        }
        if (!hasPoints) {
            return;
        }
        final LatLngBounds bounds = builder.build();
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, Math.min(width, height) / 10));
            }
        });
    }

    /**
     * Loops 1, 2 and 3 are green, yellow and red (sunset: three shades of orange); others take
     * colorAccent.
     */
    private int loopColor(int loopNumber) {
        if (loopNumber < 1 || loopNumber > 3) {
            return ContextCompat.getColor(getActivity(), R.color.colorAccent);
        }
        return race.isSunset() ? Color.parseColor(new String[]{"#FF7F00", "#DF6500", "#BE4B00"}[loopNumber - 1])
                : new int[]{Color.GREEN, Color.YELLOW, Color.RED}[loopNumber - 1];
    }

    /**
     * Expects {"data":{"legs":[{"leg_number","points":[{"lat","lon"}]}]}}. An unreadable body
     * gives no loops, and the map stays empty.
     */
    private List<PolylineOptions> convertLoopsJson(String rawData) {
        List<PolylineOptions> result = new ArrayList<>();
        try {
            JSONArray jsonLegs = new JSONObject(rawData).getJSONObject("data").getJSONArray("legs");
            for (int i = 0; i < jsonLegs.length(); i++) {
                JSONObject leg = jsonLegs.getJSONObject(i);
                JSONArray jsonPoints = leg.optJSONArray("points");
                List<LatLng> points = new ArrayList<>();
                for (int j = 0; jsonPoints != null && j < jsonPoints.length(); j++) {
                    JSONObject point = jsonPoints.getJSONObject(j);
                    points.add(new LatLng(point.getDouble("lat"), point.getDouble("lon")));
                }
                result.add(new PolylineOptions().color(loopColor(leg.optInt("leg_number"))).width(7).addAll(points));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private class TrailMapRequest extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return BackEndManager.sendRequest(params[0], "GET", null);
        }

        @Override
        protected void onPostExecute(String result) {
            loops = convertLoopsJson(result);
            if (loops.isEmpty()) {
                progressBar.setVisibility(View.GONE);
            }
            drawLoops();
        }
    }
}
