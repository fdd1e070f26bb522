package com.caldario.app.datamodel;

import com.google.android.gms.maps.model.LatLng;

/**
 * Model for map points of a leg.
 */
public class RaceLegMapPoint {

    /**
     * LatLng is the Google Maps type. The elevation is kept as text with no parsing or null check,
     * so callers must parse it themselves.
     */
    private LatLng coordinates;
    private String elevation;

    /**
     * Creates a map point class.
     */
    public RaceLegMapPoint(LatLng coordinates, String elevation) {
        this.coordinates = coordinates;
        this.elevation = elevation;
    }

    /**
     * Getters for the private properties.
     */
    public LatLng getCoordinates() { return coordinates; }

    public String getElevation() { return elevation; }

    /**
     * Setters for the private properties.
     */
    public void setCoordinates(LatLng coordinates) { this.coordinates = coordinates; }

    public void setElevation(String elevation) {
        this.elevation = elevation;
    }
}
