/* Stand-in for osmdroid's map controller: mMapView is its map, setCenter(point) centres the map there. */
package org.osmdroid.views;

import org.osmdroid.api.IMapController;
import org.osmdroid.util.GeoPoint;

/**
 * Only setCenter here; osmdroid's controller also zooms and animates.
 */
public class MapController implements IMapController {

    public final MapView mMapView;

    public MapController(MapView mMapView) {
        this.mMapView = mMapView;
    }

    public void setCenter(GeoPoint point) {
        mMapView.center = point;
    }
}
