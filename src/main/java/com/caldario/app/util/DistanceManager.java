package com.caldario.app.util;

import android.location.Location;

/**
 * Distance between two coordinates: unit "K" gives kilometres, any other unit miles.
 */
public class DistanceManager {

    public static double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        float[] meters = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, meters);
        double km = meters[0] / 1000.0;
        return "K".equals(unit) ? km : km / 1.609344;
    }
}
