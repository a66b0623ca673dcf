/*
 * Stand-in for Google Maps' GoogleMap (see SupportMapFragment): markers and the camera are written
 * as plain text into the fragment's view instead of being drawn on a map.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    private final TextView view;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void clear() {
        view.setText("");
    }

    public void addMarker(MarkerOptions options) {
        view.append(options.getTitle() + "\n" + options.getPosition() + "\n");
    }

    public void moveCamera(CameraUpdate update) {
        view.append("Zoom " + update.zoom);
    }
}
