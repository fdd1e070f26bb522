// Stand-in for Google Maps (see SupportMapFragment): the bounds a camera move fits.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    public final LatLngBounds bounds;
    public final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }

    @Override
    public String toString() {
        return "fit " + bounds + " padding " + padding;
    }
}
