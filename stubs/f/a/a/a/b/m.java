/* Stand-in for the GPX parser's track segment: a holds its points. */
package f.a.a.a.b;

import java.util.ArrayList;
import java.util.List;

public class m {

    public final List<l> a = new ArrayList<>();
}
