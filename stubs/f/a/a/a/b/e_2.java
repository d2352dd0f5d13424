/* Stand-in for the GPX parser's document: a holds its tracks. */
package f.a.a.a.b;

import java.util.ArrayList;
import java.util.List;

public class e_2 {

    public final List<Track> a = new ArrayList<>();
}
