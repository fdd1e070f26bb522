// Stand-in for Google Maps (see SupportMapFragment): there is no my-location button to show.
package com.google.android.gms.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
