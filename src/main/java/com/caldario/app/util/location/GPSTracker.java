/*
 * Looks up the last location the platform stored, without requesting a new fix. Each getter
 * queries again, so the latitude and longitude strings come from separate lookups.
 */
package com.caldario.app.util.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * The device's last known location from the platform's enabled providers; null, and "" for the
 * coordinates, while there is none or the location permission is not granted.
 */
public class GPSTracker {
    private Context context;

    public GPSTracker(Context context) {
        this.context = context;
    }

    public Location getLocation() {
        // Only fine location permission is checked; without it no provider is queried.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Enabled providers are tried in the order listed, and the first stored location wins,
        // however old it is.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    public String getLatitudeString() {
        Location location = getLocation();
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    public String getLongitudeString() {
        Location location = getLocation();
        return location == null ? "" : String.valueOf(location.getLongitude());
    }
}
