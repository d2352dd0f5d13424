/* Stand-in for osmdroid's polyline on a map. */
package org.osmdroid.views.overlay;

import org.osmdroid.views.MapView;

public class Polyline extends PolyOverlayWithIW {

    /**
     * The map view is ignored here; osmdroid uses it for the default info window.
     */
    public Polyline(MapView mapView) {
    }
}
