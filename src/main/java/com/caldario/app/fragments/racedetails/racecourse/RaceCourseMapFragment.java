package com.caldario.app.fragments.racedetails.racecourse;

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
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.util.RaceGoogleMap;
import com.caldario.app.util.storage.ReadWriteManager;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Course map tab of a road race: every leg's points drawn as one polyline each, the camera fitted
 * to all of them.
 */
public class RaceCourseMapFragment extends RagnarFragment implements OnMapReadyCallback {

    private RaceItemModel race;
    private ProgressBar progressBar;
    private GoogleMap map;
    private List<List<LatLng>> legs;
    private RaceMapRequest raceMapRequest;

    public RaceCourseMapFragment() {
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
                legs = convertLegsJson(cached);
            } else {
                raceMapRequest = new RaceMapRequest();
                raceMapRequest.execute(EndPointGen.getDetails(race.type, _raceId));
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (raceMapRequest != null) {
            raceMapRequest.cancel(true);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        drawLegs();
    }

    /**
     * Runs once both the map and the legs are there, whichever comes last.
     */
    private void drawLegs() {
        if (map == null || legs == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        map.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean hasPoints = false;
        for (List<LatLng> points : legs) {
            PolylineOptions polyOptions = new PolylineOptions()
                    .color(ContextCompat.getColor(getActivity(), R.color.colorAccent)).width(7);
            polyOptions.addAll(points);
            map.addPolyline(polyOptions);
            for (LatLng point : points) {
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
     * Expects {"data":{"legs":[{"points":[{"lat","lon"}]}]}}; a leg without points draws nothing.
     * An unreadable body gives no legs, and the map stays empty.
     */
    private List<List<LatLng>> convertLegsJson(String rawData) {
        List<List<LatLng>> result = new ArrayList<>();
        try {
            JSONArray jsonLegs = new JSONObject(rawData).getJSONObject("data").getJSONArray("legs");
            for (int i = 0; i < jsonLegs.length(); i++) {
                JSONArray jsonPoints = jsonLegs.getJSONObject(i).optJSONArray("points");
                List<LatLng> points = new ArrayList<>();
                for (int j = 0; jsonPoints != null && j < jsonPoints.length(); j++) {
                    JSONObject point = jsonPoints.getJSONObject(j);
                    points.add(new LatLng(point.getDouble("lat"), point.getDouble("lon")));
                }
                result.add(points);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Downloads the details body on a background thread; null on any failure.
     */
    private class RaceMapRequest extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(params[0]).openConnection();
                conn.setReadTimeout(15 * 1000);
                conn.setConnectTimeout(15 * 1000);
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder buffer = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                reader.close();
                return buffer.toString();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            legs = convertLegsJson(result == null ? "" : result);
            if (legs.isEmpty()) {
                progressBar.setVisibility(View.GONE);
            }
            drawLegs();
        }
    }
}
