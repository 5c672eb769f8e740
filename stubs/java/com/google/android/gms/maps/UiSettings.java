/*
 * Stand-in for Google Maps, whose served releases lack getMap() and need Google Play services on a
 * device. Called members only; the map shows as text.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
