/*
 * Stand-in for Play services maps' GoogleMap (com.google.android.gms.maps): a map renderer that cannot be had
 * here. It keeps its markers and camera and shows them as text on the map fragment's view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws no map: each added marker or camera change rewrites the text view with every marker
 * position and the camera's target and zoom, and animateCamera moves at once and calls onFinish
 * right away.
 */
public final class GoogleMap {

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final TextView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition cameraPosition;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public MarkerOptions addMarker(MarkerOptions options) {
        markers.add(options);
        show();
        return options;
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        cameraPosition = update.position;
        show();
        if (callback != null) {
            callback.onFinish();
        }
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        for (MarkerOptions marker : markers) {
            text.append("Marker ").append(marker.getPosition().latitude).append(", ")
                    .append(marker.getPosition().longitude).append('\n');
        }
        if (cameraPosition != null) {
            if (cameraPosition.target != null) {
                text.append("Camera ").append(cameraPosition.target.latitude).append(", ")
                        .append(cameraPosition.target.longitude).append(' ');
            }
            text.append("Zoom ").append(cameraPosition.zoom);
        }
        view.setText(text);
    }
}
