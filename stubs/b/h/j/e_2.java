/* Stand-in for the compat gesture detector: hands on to android.view.GestureDetector. */
package b.h.j;

import android.content.Context;
import android.view.GestureDetector;

public class e_2 extends GestureDetector {

    public e_2(Context context, OnGestureListener listener) {
        super(context, listener);
    }
}
