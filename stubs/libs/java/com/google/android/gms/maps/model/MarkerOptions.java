/* Stand-in for Play services maps' MarkerOptions (com.google.android.gms.maps.model), not served by the registry. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
