/* Stand-in for the AppCompat-style base activity that every screen extends; a plain Activity here. */
package b.b.c;

import android.app.Activity;

public class j extends Activity {
}
