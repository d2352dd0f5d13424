/* Stand-in for osmdroid's marker: l(point) places it, f and g_4 anchor it, k() shows it again. */
package g.c.f.g;

import org.osmdroid.views.MapView;

public class e_2 {

    public g.c.e.e_2 position;
    public float f, g_4;
    private final MapView mapView;

    public e_2(MapView mapView) {
        this.mapView = mapView;
    }

    public void l(g.c.e.e_2 position) {
        this.position = position;
    }

    public void k() {
        mapView.invalidate();
    }
}
