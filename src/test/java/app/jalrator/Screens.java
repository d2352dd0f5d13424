/*
 * Test helpers that reach each screen the way the app does: from the manifest's launcher intent,
 * through the activity each screen starts, built with Robolectric and with the main looper idled.
 * start grants every permission and waits out the launcher's delay. list then creates the given
 * files in Recording's folder before opening FilePicker. row and views search a screen's view tree
 * by text.
 */
package app.jalrator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Walks the app as a person would: from the manifest's launcher, one screen to the next. */
final class Screens {

    /**
     * Granted by start, so the launcher takes its path for all permissions held.
     */
    static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The launcher that a phone's launcher starts from the manifest. */
    static LauncherActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's main launcher entry. The assert fails if
        // that entry names another activity.
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), main.getComponent().getClassName());
        // setup runs the usual lifecycle through resume, as a real start would.
        return Robolectric.buildActivity(LauncherActivity.class, main).setup().get();
    }

    /** The app's start with every permission held: the screen the launcher moves on to. */
    static Recording start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LauncherActivity launcher = launch();
        // 200 ms matches the launcher's delay before it starts Recording.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return next(launcher, Recording.class);
    }

    /** The recordings list, opened from Recording's button, with these files in JalraTor/. */
    static FilePicker list(String... files) throws IOException {
        Recording recording = start();
        // createNewFile makes empty files, since only the names matter to the list. It throws
        // IOException if the folder is missing.
        for (String file : files) new File(recording.folder, file).createNewFile();
        recording.listButton.performClick();
        return next(recording, FilePicker.class);
    }

    /** Builds the screen that the given one has just started. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the intent, so each start can be taken only once. If
        // from started nothing, it returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs what the new screen posted while starting, before the test looks at it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The list's row that shows the given name. */
    static View row(FilePicker picker, String name) {
        for (View view : views(picker.fileList)) {
            // contentEquals compares the TextView's CharSequence with the name, whatever its
            // concrete type.
            if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) return view;
        }
        throw new AssertionError("no row " + name);
    }

    /** Every view under root, in layout order. */
    static List<View> views(View root) {
        // A depth-first walk: each view comes before its children, and children come in index
        // order.
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }
}
