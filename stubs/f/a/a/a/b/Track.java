/* Stand-in for the GPX parser's track: a holds its segments. */
package f.a.a.a.b;

import java.util.ArrayList;
import java.util.List;

public class Track {

    public final List<m> a = new ArrayList<>();
}
