/*
 * Draws a race's course on a map, one polyline per leg, and fits the camera to every point. Two
 * inputs arrive in either order: the map from getMapAsync, and the legs from a cached details body
 * or a background request. Each path stores its result in a field and calls drawLegs, which only
 * draws once both map and legs are set. Subclasses change only the colour of each leg through
 * legColor.
 */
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
 * Course map tab of a road race: every leg's points drawn as one polyline each, the camera fitted
 * to all of them.
 */
public class RaceCourseMapFragment extends RagnarFragment implements OnMapReadyCallback {

    /**
     * Parsed from the "race_item" argument; subclasses read it when choosing leg colours.
     */
    protected RaceItemModel race;
    private ProgressBar progressBar;
    /**
     * Null until onMapReady; drawLegs waits for it.
     */
    private GoogleMap map;
    /**
     * Null until parsed; an empty list still counts as loaded and hides the progress bar.
     */
    private List<PolylineOptions> legs;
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
            // A "not_found" answer means no stored id, so the race's own id is used for the
            // details key and URL.
            String raceId = util.fetchValue(race.getCurrentLangKey());
            _raceId = raceId.equalsIgnoreCase("not_found") ? race.id : raceId;

            RaceGoogleMap mapFragment = RaceGoogleMap.newInstance();
            // replace, not add: a restored screen brings back the map it had
            getChildFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commit();
            mapFragment.getMapAsync(this);

            // A cached body is parsed at once but not drawn here; onMapReady draws it when the map
            // arrives.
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
            // A cancelled AsyncTask skips onPostExecute, so a late response does not touch this
            // destroyed fragment.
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
        // Clearing first keeps a repeated call from drawing the same legs twice.
        map.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean hasPoints = false;
        for (PolylineOptions leg : legs) {
            map.addPolyline(leg);
            for (LatLng point : leg.getPoints()) {
                builder.include(point);
                hasPoints = true;
            }
        }
        // LatLngBounds.Builder.build throws when no point was included, so a course of empty legs
        // leaves the camera where it is.
        if (!hasPoints) {
            return;
        }
        final LatLngBounds bounds = builder.build();
        // Waits for map layout, because a bounds update with a size may fail before the map has
        // been laid out.
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                // Padding is a tenth of the shorter screen side, e.g. 1080×1920 gives 108 px.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, Math.min(width, height) / 10));
            }
        });
    }

    /**
     * Road routes are drawn in colorAccent.
     */
    protected int legColor(int legNumber) {
        // The leg number is not used here; subclasses colour by it.
        return ContextCompat.getColor(getActivity(), R.color.colorAccent);
    }

    /**
     * Expects {"data":{"legs":[{"leg_number","points":[{"lat","lon"}]}]}}; a leg without points draws nothing.
     * An unreadable body gives no legs, and the map stays empty.
     */
    private List<PolylineOptions> convertLegsJson(String rawData) {
        List<PolylineOptions> result = new ArrayList<>();
        try {
            JSONArray jsonLegs = new JSONObject(rawData).getJSONObject("data").getJSONArray("legs");
            for (int i = 0; i < jsonLegs.length(); i++) {
                JSONObject leg = jsonLegs.getJSONObject(i);
                // optJSONArray gives null for a missing "points", which the loop condition treats
                // as no points.
                JSONArray jsonPoints = leg.optJSONArray("points");
                List<LatLng> points = new ArrayList<>();
                for (int j = 0; jsonPoints != null && j < jsonPoints.length(); j++) {
                    JSONObject point = jsonPoints.getJSONObject(j);
                    points.add(new LatLng(point.getDouble("lat"), point.getDouble("lon")));
                }
                // A missing "leg_number" reads as 0.
                result.add(new PolylineOptions().color(legColor(leg.optInt("leg_number"))).width(7).addAll(points));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private class RaceMapRequest extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; the body is parsed on the main thread in onPostExecute.
            return BackEndManager.sendRequest(params[0], "GET", null);
        }

        @Override
        protected void onPostExecute(String result) {
            legs = convertLegsJson(result);
            drawLegs();
        }
    }
}
