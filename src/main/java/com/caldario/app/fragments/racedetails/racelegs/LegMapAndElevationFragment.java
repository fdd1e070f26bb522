/*
 * Shows one race leg's details, route map and elevation profile. onCreateView reads the leg from
 * GlobalSelectedLeg and the race from the fragment arguments, fills the text views, collects route
 * coordinates and elevation strings into two lists, adds a RaceGoogleMap child fragment and draws
 * the elevation graph. When the map is ready, onMapReady draws the route from legPointsToDraw and
 * fits the camera once the map has loaded, then turns on the my-location layer and asks for the
 * last device location. legPointsToDraw and raceItemModel must be filled before onMapReady runs,
 * which is why onCreateView builds them before calling getMapAsync.
 */
package com.caldario.app.fragments.racedetails.racelegs;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.caldario.app.R;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.datamodel.RaceLeg;
import com.caldario.app.datamodel.RaceLegMapPoint;
import com.caldario.app.global.GlobalSelectedLeg;
import com.caldario.app.util.RaceGoogleMap;
import com.caldario.app.util.views.MapUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LegMapAndElevationFragment extends RagnarFragment implements OnMapReadyCallback {

    /**
     * Spinner over the map; drawPolyLineOnMap hides it after drawing, and initLegElevationGraph
     * also hides it when there are no elevation points.
     */
    ProgressBar loadingPb;

    /**
     * Built from the "race_item" argument; drawPolyLineOnMap and the unit choice in onCreateView
     * both read it, so it must be set whenever a leg is selected.
     */
    private RaceItemModel raceItemModel;

    GoogleMap map;
    private RaceGoogleMap mMapFragment;
    /**
     * Taken from the GlobalSelectedLeg singleton; when it is null, onCreateView fills nothing and
     * no map or graph is created.
     */
    RaceLeg leg;
    TextView vanSupport;
    TextView legDistance;
    TextView legDifficulty;
    TextView legOpenCloseHrs;
    LinearLayout vanSupportContainer;
    ProgressBar graphPb;
    GraphView graph;

    /**
     * Route coordinates in the order the leg lists them; the first and last entries become the
     * start and finish markers.
     */
    List<LatLng> legPointsToDraw = new ArrayList<>();
    /**
     * One elevation string per route point, in the same order: converted to feet when the race
     * uses miles, left as given otherwise.
     */
    List<String> elevationList = new ArrayList<>();

    /**
     * Starts empty, may be set from arguments, then is always overwritten to "kilometers" or
     * "miles" once a leg exists.
     */
    String distanceUnit = "";


    // The entry point to the Fused Location Provider.
    private FusedLocationProviderClient mFusedLocationProviderClient;

    private Location mLastKnownLocation;

    /**
     * Starts false and is only set by getLocationPermission, so getDeviceLocation does nothing
     * until that check has run.
     */
    private boolean mLocationPermissionGranted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_race_leg_details, container, false);
        loadingPb = view.findViewById(R.id.loading_map_pb);

        vanSupportContainer = view.findViewById(R.id.van_support_container);

        vanSupport = view.findViewById(R.id.van_support_value);
        legDistance = view.findViewById(R.id.leg_distance);
        legDifficulty = view.findViewById(R.id.leg_difficulty);
        legOpenCloseHrs = view.findViewById(R.id.leg_open_close_value);

        // The leg must already be stored globally before this view is created; the fragment has no
        // other way to receive it.
        leg = GlobalSelectedLeg.getInstance().getGlobalSelectedLeg();

        Bundle args = getArguments();

        if (args != null) {
            distanceUnit = args.getString("distance_unit");
            // The "race_item" argument is needed whenever a leg is set, because raceItemModel is
            // dereferenced just below without a null check.
            raceItemModel = RaceItemModel.toObject(args.getString("race_item"));

        }

        if (leg != null) {

            String distance = "";

            // The unit follows the race's country flag rather than the "distance_unit" argument,
            // which is replaced here.
            if (!raceItemModel.isUsOrUk()) {
                distanceUnit = "kilometers";
                distance = leg.getDistanceKm() + " km.";
            } else {
                distanceUnit = "miles";
                distance = leg.getDistanceMiles() + " " + getResources().getString(R.string.miles_string);
            }

            String vanSupport_string = "";

            // Only codes "0", "1" and "2" map to a label; any other value leaves the text empty,
            // and a null code would throw.
            switch (leg.getVanSupport()){
                case "0":
                    vanSupport_string = "NO";
                    break;
                case "1":
                    vanSupport_string = "FULL";
                    break;
                case "2":
                    vanSupport_string = "PARTIAL NO";
                    break;
            }

            vanSupport.setText(vanSupport_string);

            legDistance.setText(distance);

            legDifficulty.setText(leg.getDifficulty());

            String[] hours = leg.getExchangeTimes();

            // The backend may send the literal text "null", so both a real null and that string
            // fall back to the placeholder.
            if (leg.getOpenHour() == null ||leg.getOpenHour().equals("null")) {
                leg.setOpenHour("--:--am");
            }
            if (leg.getCloseHour() == null ||leg.getCloseHour().equals("null")) {
                leg.setCloseHour("--:--am");
            }

            // The catch also absorbs an exchange-time array shorter than four entries; in either
            // branch the final text is the leg's open and close hours.
            try {
                if (hours[0].isEmpty() || hours[1].isEmpty() || hours[2].isEmpty() || hours[3].isEmpty()) {

                    legOpenCloseHrs.setText("--:--am - --:--am");
                    legOpenCloseHrs.setText(leg.getOpenHour() + " - " + leg.getCloseHour());
                } else {
                    legOpenCloseHrs.setText(String.format("%s - %s", hours[1], hours[3]));
                    legOpenCloseHrs.setText(String.format("%s - %s", leg.getOpenHour(), leg.getCloseHour()));
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            boolean isMiles = distanceUnit.equals("miles");
            if (distanceUnit.isEmpty()) {
                isMiles = true;
            }

            // Route points must be collected here, before getMapAsync, so that onMapReady has the
            // full list to draw. A new view collects them afresh.
            legPointsToDraw.clear();
            elevationList.clear();
            for (RaceLegMapPoint point : leg.getPoints()) {
                legPointsToDraw.add(point.getCoordinates());

                String selectElevation = point.getElevation();

                // The factor converts metres to feet, so a point at 100 m becomes about 328.08 ft;
                // a non-numeric elevation throws here uncaught.
                double feet_double = Double.valueOf(selectElevation) * 3.2808399;

                if (isMiles) {
                    elevationList.add(String.valueOf(feet_double));
                } else {
                    elevationList.add(selectElevation);
                }
            }

            mMapFragment = RaceGoogleMap.newInstance();
            // The map fragment goes into map_container through this fragment's own manager,
            // replacing a map that a restored screen brings back, and onMapReady is called later,
            // asynchronously.
            getChildFragmentManager().beginTransaction().replace(R.id.map_container, mMapFragment).commit();
            // Registers this fragment as the callback, so onMapReady fires once the map is
            // available, after this method has returned.
            mMapFragment.getMapAsync(this);


            graphPb = view.findViewById(R.id.leg_graph_progress_bar);
            graph = view.findViewById(R.id.leg_graph);

            try {
                GridLabelRenderer gridLabelRenderer = graph.getGridLabelRenderer();
                gridLabelRenderer.setGridColor(Color.WHITE);
                gridLabelRenderer.setTextSize(20);

                // Axis titles follow the same unit choice as the distance text, so a miles race
                // shows feet and a kilometre race shows metres.
                if (distanceUnit.equals("kilometers")) {
                    gridLabelRenderer.setHorizontalAxisTitle("kilometers");
                    gridLabelRenderer.setVerticalAxisTitle("Elevation (mtrs.)");
                } else {
                    gridLabelRenderer.setHorizontalAxisTitle("miles");
                    gridLabelRenderer.setVerticalAxisTitle("Elevation (ft.)");
                }

                gridLabelRenderer.setVerticalAxisTitleTextSize(15);
                gridLabelRenderer.setHorizontalAxisTitleTextSize(15);

            } catch (Exception e){
            }

            if (distanceUnit.equals("kilometers")) {
                // The leg's total distance sets the graph's horizontal scale; a non-numeric value
                // throws a NumberFormatException here.
                initLegElevationGraph(Double.valueOf(leg.getDistanceKm()));
            } else {
                initLegElevationGraph(Double.valueOf(leg.getDistanceMiles()));
            }

            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());

        }

        return view;
    }

    /**
     * Spreads the elevation points evenly over the rounded leg distance and draws them as a filled
     * line. Each point's x comes from its index: with n points and rounded distance D, point i
     * lands at i * D / n, so 5 points over 4.6 (rounded to 5) give x = 0, 1, 2, 3, 4. The last
     * point therefore sits one step short of D, and the viewport's right edge uses the highest x
     * rather than D.
     */
    private void initLegElevationGraph(double distance) {

        double maxPointsXValue = Math.round(distance);

        List<DataPoint> values = new ArrayList<>();


        // With no points the graph is shown empty and both spinners are hidden, including the map
        // spinner.
        if (elevationList.size() == 0){
            loadingPb.setVisibility(View.GONE);
            graphPb.setVisibility(View.GONE);
            graph.setVisibility(View.VISIBLE);
            return;
        }

        int index = 0;
        for (String p : elevationList) {
            // Two steps, percent then value, that together give index * max / size, e.g. index 2
            // of 4 over 8 gives 50 % and x = 4.
            double percent = howMuchPercentage(index, elevationList.size());
            double value_to_put = percentageOfTotal(percent, maxPointsXValue);

            values.add(new DataPoint(value_to_put, Double.valueOf(p)));
            index++;
        }

        DataPoint[] datapointsarray = values.toArray(new DataPoint[values.size()]);

        LineGraphSeries<DataPoint> series = new LineGraphSeries<>(datapointsarray);

        series.setThickness(3);
        try {
            series.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccentTransparent));
            series.setDrawBackground(true);
            series.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        } catch (Exception e){
        }
        graph.addSeries(series);
        // Manual bounds fit the view tightly to the data; a flat profile gives equal min and max
        // Y.
        graph.getViewport().setMinX(0);
        graph.getViewport().setMaxX(series.getHighestValueX());
        graph.getViewport().setMinY(series.getLowestValueY());
        graph.getViewport().setMaxY(series.getHighestValueY());
        graph.getViewport().setYAxisBoundsManual(true);
        graph.getViewport().setXAxisBoundsManual(true);
        graphPb.setVisibility(View.GONE);
        graph.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        try {
            drawPolyLineOnMap(legPointsToDraw);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters: updateLocationUI is what calls getLocationPermission, so it must run
        // before getDeviceLocation reads the permission flag.
        updateLocationUI();
        getDeviceLocation();
    }

    private void getLocationPermission() {
        // Only records a grant that already exists; no permission request is made from this
        // fragment.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        }
    }

    private void updateLocationUI() {
        if (map == null) {
            return;
        }
        // setMyLocationEnabled throws SecurityException without location permission, which the
        // catch below logs instead of crashing.
        try {
            if (mLocationPermissionGranted) {
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(true);
                MapUtil.setMyLocationBottonPosition(map, getActivity().findViewById(R.id.map_container));
            } else {
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(true);
                MapUtil.setMyLocationBottonPosition(map, getActivity().findViewById(R.id.map_container));
                mLastKnownLocation = null;
                getLocationPermission();
            }
        } catch (SecurityException e)  {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    private void getDeviceLocation() {
        /*
         * Get the best and most recent location of the device, which may be null in rare
         * cases when a location is not available.
         */
        try {
            if (mLocationPermissionGranted) {
                // The lookup is asynchronous, and its result can be null even on success when the
                // device has no recent fix.
                Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
                locationResult.addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        if (task.isSuccessful()) {
                            mLastKnownLocation = (Location) task.getResult();
                            if (mLastKnownLocation != null) {
                                new LatLng(mLastKnownLocation.getLatitude(),
                                        mLastKnownLocation.getLongitude());
                                map.setMyLocationEnabled(true);
                            }
                        } else {
                            Log.d("RaceCourseMap", "Current location is null. Using defaults.");
                            Log.e("RaceCourseMap", "Exception: %s", task.getException());
                        }
                    }
                });
            }
        } catch(SecurityException e)  {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    /**
     * Draws the leg route as a polyline, adds start and finish markers, and queues a camera fit
     * for when tiles have loaded. An empty list makes builder.build() throw, and onMapReady
     * catches it, so the map spinner stays visible.
     */
    public void drawPolyLineOnMap(List<LatLng> list) {
        PolylineOptions polyOptions = new PolylineOptions();
        polyOptions.color(getResources().getColor(R.color.colorAccent));
        polyOptions.width(5);

        // Sprint and road races use the accent colour and show the van support row; other races
        // colour the line by leg number.
        if (raceItemModel.isSprint() || raceItemModel.isRoad()){
            polyOptions.width(7);
            vanSupportContainer.setVisibility(View.VISIBLE);
        } else {

            // Leg numbers 1 to 3 get a fixed colour, a different hex shade when the race is a
            // sunset race; any other number keeps the accent colour, and non-numeric text throws.
            switch (Integer.valueOf(leg.getLegNumber())){
                case 1:
                    if (raceItemModel.isSunset()) {
                        polyOptions.color(Color.parseColor("#FF7F00"));
                    } else {
                        polyOptions.color(Color.GREEN);
                    }
                    break;

                case 2:
                    if (raceItemModel.isSunset()) {
                        polyOptions.color(Color.parseColor("#DF6500"));
                    } else {
                        polyOptions.color(Color.YELLOW);
                    }
                    break;
                case 3:
                    if (raceItemModel.isSunset()) {
                        polyOptions.color(Color.parseColor("#BE4B00"));
                    } else {
                        polyOptions.color(Color.RED);
                    }
                    break;
            }
            vanSupportContainer.setVisibility(View.INVISIBLE);
            polyOptions.width(7);
        }

        polyOptions.addAll(list);

        // Clearing first means a repeat draw replaces the old route and markers instead of
        // stacking them.
        map.clear();

        map.addPolyline(polyOptions);

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (LatLng latLng : list) {
            builder.include(latLng);
        }

        final LatLngBounds bounds = builder.build();

        // Start and finish markers are only placed for legs that are not trail loops.
        if (!leg.isTrailLoop()) {

            map.addMarker(new MarkerOptions()
                    .position(list.get(0))
                    .icon(BitmapDescriptorFactory.fromBitmap(resizeMapIcons("ic_leg_start",250, 250))));

            map.addMarker(new MarkerOptions()
                    .position(list.get(list.size() - 1))
                    .icon(BitmapDescriptorFactory.fromBitmap(resizeMapIcons("ic_leg_finish",250, 250))));
        }

        // Fitting bounds with an explicit width and height is deferred until the map has loaded
        // its tiles.
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                // On a 1080 by 1920 screen this gives 432 px; the cap of 1000 only applies on very
                // large displays.
                int padding = (int) (Math.min(width, height) * 0.4); // offset from edges of the map, 40% of the smaller screen side
                if (padding > 1000) {
                    padding = 1000;
                }

                // Retry with smaller padding if the bounds don't fit
                try {
                    // The full screen size is passed as the map size, so the padding is measured
                    // against the screen, not the map container.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                    map.moveCamera(cu);
                } catch (Exception e){
                    e.printStackTrace();

                    try {
                        // padding / 2 is integer division before rounding, so 433 becomes 216; the
                        // next retry uses a quarter, 108.
                        int fixedPad = Math.round(padding / 2);
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, fixedPad);
                        map.moveCamera(cu);
                    } catch (Exception e2) {

                        try {
                            int fixedPad = Math.round(padding / 4);
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, fixedPad);
                            map.moveCamera(cu);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        e2.printStackTrace();
                    }
                }

            }
        });

        loadingPb.setVisibility(View.GONE);
    }

    // Scales a drawable resource to the given size for use as a map marker icon.
    public Bitmap resizeMapIcons(String iconName,int width, int height){
        // Finds the drawable by name at runtime, so renaming ic_leg_start or ic_leg_finish breaks
        // this lookup without a compile error.
        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier(iconName, "drawable", getActivity().getPackageName()));

        // Passing false turns off filtering, so the scaled marker is not smoothed.
        return Bitmap.createScaledBitmap(imageBitmap, width, height, false);
    }

    /**
     * Returns what percent the first value is of the total, e.g. 5 of 20 gives 25; a zero total
     * gives infinity or NaN.
     */
    double howMuchPercentage(double NumberWithPercentage, double total){

        return (NumberWithPercentage * 100) / total;
    }

    /**
     * Reverses the step above: 25 percent of 8 gives 2.
     */
    double percentageOfTotal(double NumberWithPercentage, double total){

        return (NumberWithPercentage * total) / 100;
    }
}
