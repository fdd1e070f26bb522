package com.caldario.app.util;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map fragment that the course and leg screens add to their map_container.
 */
public class RaceGoogleMap extends SupportMapFragment {

    public static RaceGoogleMap newInstance() {
        return new RaceGoogleMap();
    }
}
