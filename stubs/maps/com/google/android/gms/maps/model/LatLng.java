/*
 * Stand-in for Google Play services' maps library, which no registry reachable here serves.
 * It holds only what LocationMap calls and draws nothing: the map keeps its markers and camera.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
