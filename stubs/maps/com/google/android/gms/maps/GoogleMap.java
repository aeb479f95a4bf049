/*
 * Stand-in for Google Play services' maps library, which no registry reachable here serves.
 * It holds only what LocationMap calls and draws nothing: the map keeps its markers and camera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private CameraUpdate camera;

    public final void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /** What the map holds, for tests: the markers added and the last camera move. */
    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public CameraUpdate getCamera() {
        return camera;
    }
}
