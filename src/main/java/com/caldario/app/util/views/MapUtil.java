package com.caldario.app.util.views;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;

/**
 * Map view tweaks shared by the map screens.
 */
public class MapUtil {

    /**
     * Moves the map's my-location button from the top right to the bottom right of the map
     * container. Does nothing when the map shows no such button.
     */
    public static void setMyLocationBottonPosition(GoogleMap map, View mapContainer) {
        View button = mapContainer == null ? null : mapContainer.findViewWithTag("GoogleMapMyLocationButton");
        if (map == null || button == null || !(button.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.setMargins(0, 0, 30, 30);
        button.setLayoutParams(params);
    }
}
