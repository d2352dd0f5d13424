/* Stand-in for osmdroid's polyline type: setPoints(points) sets the line's points. */
package org.osmdroid.views.overlay;

import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Not an Overlay here, unlike osmdroid's class of this name.
 */
public abstract class PolyOverlayWithIW {

    public List<GeoPoint> points = new ArrayList<>();

    public void setPoints(List<GeoPoint> points) {
        this.points = new ArrayList<>(points);
    }
}
