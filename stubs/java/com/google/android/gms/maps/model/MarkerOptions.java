// Stand-in for Google Maps (see maps.SupportMapFragment).
package com.google.android.gms.maps.model;

/**
 * Keeps only a marker's position and icon, each set by chained calls.
 */
public final class MarkerOptions {
    public LatLng position;
    public BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public String toString() {
        return "at " + position;
    }
}
