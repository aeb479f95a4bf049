/*
 * Stand-in for Google Play services' maps library, which no registry reachable here serves.
 * It holds only what LocationMap calls and draws nothing: the map keeps its markers and camera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
