/* Stand-in for Play services maps' CameraUpdate (com.google.android.gms.maps), not served by the registry. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
