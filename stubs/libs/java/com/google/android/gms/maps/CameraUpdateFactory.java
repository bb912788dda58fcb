/* Stand-in for Play services maps' CameraUpdateFactory (com.google.android.gms.maps), not served by the registry. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
