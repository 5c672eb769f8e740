/*
 * Stand-in for Google Maps, whose served releases lack getMap() and need Google Play services on a
 * device. Called members only; the map shows as text.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
