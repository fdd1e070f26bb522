// Stand-in for Google Maps (see SupportMapFragment). Like the real one, a padding that leaves no
// room for the bounds is refused.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        if (2 * padding >= width || 2 * padding >= height) {
            throw new IllegalStateException("Error using newLatLngBounds: map size can't be 0");
        }
        return new CameraUpdate(bounds, padding);
    }
}
