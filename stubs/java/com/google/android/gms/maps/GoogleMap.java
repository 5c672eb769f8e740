/*
 * Stand-in for Google Maps, whose served releases lack getMap() and need Google Play services on a
 * device. Called members only; the map shows as text.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition camera;
    private TextView view;

    /**
     * This stub ignores the flag and shows no location, whereas the real Google Maps turns its
     * my-location layer on or off here.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public MarkerOptions addMarker(MarkerOptions options) {
        markers.add(options);
        render();
        return options;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        render();
    }

    void attach(TextView view) {
        this.view = view;
        render();
    }

    private void render() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (camera != null) {
            text.append("Centre ").append(camera.target).append(", zoom ").append((int) camera.zoom);
        }
        for (MarkerOptions marker : markers) {
            text.append("\nMarker ").append(marker.getPosition());
        }
        view.setText(text);
    }
}
