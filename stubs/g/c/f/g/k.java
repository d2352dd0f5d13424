/* Stand-in for osmdroid's polyline on a map. */
package g.c.f.g;

import org.osmdroid.views.MapView;

public class k extends j {

    public k(MapView mapView) {
    }
}
