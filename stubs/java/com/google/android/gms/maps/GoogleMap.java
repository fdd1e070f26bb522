// Stand-in for Google Maps' GoogleMap (see SupportMapFragment): records and logs what the app
// draws and where it moves the camera, and reports the map as loaded once a callback is set.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * Records drawn polylines, markers and camera moves in lists and logs them; unlike the real
 * GoogleMap, adds return nothing and the load callback is posted at once, not after rendering.
 */
public class GoogleMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public final List<PolylineOptions> polylines = new ArrayList<>();
    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<CameraUpdate> cameraMoves = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();

    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void clear() {
        polylines.clear();
        markers.clear();
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        Log.i("GoogleMap", "polyline " + options);
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        Log.i("GoogleMap", "marker " + options);
    }

    public void moveCamera(CameraUpdate update) {
        cameraMoves.add(update);
        Log.i("GoogleMap", "camera " + update);
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }
}
