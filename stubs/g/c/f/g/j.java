/* Stand-in for osmdroid's polyline type: k(points) sets the line's points. */
package g.c.f.g;

import java.util.ArrayList;
import java.util.List;

public abstract class j {

    public List<g.c.e.e_2> points = new ArrayList<>();

    public void k(List<g.c.e.e_2> points) {
        this.points = new ArrayList<>(points);
    }
}
