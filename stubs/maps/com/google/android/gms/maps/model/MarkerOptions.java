/*
 * Stand-in for Google Play services' maps library, which no registry reachable here serves.
 * It holds only what LocationMap calls and draws nothing: the map keeps its markers and camera.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng latlng) {
        position = latlng;
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
