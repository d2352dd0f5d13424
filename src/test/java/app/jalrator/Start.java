/*
 * Prints the class of the screen reached after a start with every permission held. It then prints
 * each view that carries an app resource id, with that id's entry name, the view's class and, for
 * a TextView, its text.
 */
package app.jalrator;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as a phone's launcher would, permissions granted, and prints the screen it lands on. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Activity screen = Screens.start();
        System.out.println("Screen: " + screen.getClass().getName());
        for (View view : Screens.views(screen.getWindow().getDecorView())) {
            // The top byte of an app resource id is 0x7f in Android's resource id scheme, so views
            // with framework or generated ids are skipped.
            if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f)
                System.out.println("  " + screen.getResources().getResourceEntryName(view.getId()) + " "
                        + view.getClass().getSimpleName()
                        + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        }
    }
}
