/*
 * Stand-in for osmdroid's marker: setPosition(point) places it, mAnchorU and mAnchorV anchor it,
 * k() shows it again.
 */
package org.osmdroid.views.overlay;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * Not an Overlay here, unlike osmdroid's Marker.
 */
public class Marker {

    public static final float ANCHOR_CENTER = 0.5f, ANCHOR_BOTTOM = 1.0f;

    public GeoPoint position;
    public float mAnchorU, mAnchorV;
    private final MapView mapView;

    public Marker(MapView mapView) {
        this.mapView = mapView;
    }

    public void setPosition(GeoPoint position) {
        this.position = position;
    }

    public void k() {
        mapView.invalidate();
    }
}
