/* Stand-in for osmdroid's map controller: a is its map, f(point) centres the map there. */
package g.c.f;

import org.osmdroid.views.MapView;

public class d_2 implements g.c.a.b_2 {

    public final MapView a;

    public d_2(MapView a) {
        this.a = a;
    }

    public void f(g.c.e.e_2 point) {
        a.center = point;
    }
}
