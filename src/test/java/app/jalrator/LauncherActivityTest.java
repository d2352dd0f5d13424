/*
 * Checks both paths out of LauncherActivity. When every permission is already held, it starts
 * Recording only after 200 ms of main-looper time and then finishes. When none are held, it
 * requests them with code 44, shows a message and stays open while any answer is a denial, and
 * moves on once all are granted.
 */
package app.jalrator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * The result codes, short enough to spell an answer array inline.
     */
    private static final int G = PackageManager.PERMISSION_GRANTED, D = PackageManager.PERMISSION_DENIED;

    @Test
    public void allPermissionsHeldOpensRecordingAfter200ms() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Screens.PERMISSIONS);
        LauncherActivity launcher = Screens.launch();
        // Nothing has started before the looper idles, so the move to Recording is posted with a
        // delay rather than made at once.
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(Recording.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void missingPermissionsAreAskedForAndAnswered() {
        LauncherActivity launcher = Screens.launch();
        // No permission was granted in this run, so the launcher must have asked for them.
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(44, request.requestCode);
        assertArrayEquals(launcher.requiredPermissions, request.requestedPermissions);
        // Cleared so the peek below sees only activities started by the answers.
        shadowOf(launcher).clearNextStartedActivities();

        // The third of the four answers is a denial, so the launcher must stay put and show its
        // message.
        launcher.onRequestPermissionsResult(44, request.requestedPermissions, new int[]{G, G, D, G});
        assertEquals("Please provide the necessary permissions to start using the app",
                launcher.permissionText.getText().toString());
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        assertFalse(launcher.isFinishing());

        // With all four granted, the same callback starts Recording and finishes at once, with no
        // wait on the looper.
        launcher.onRequestPermissionsResult(44, request.requestedPermissions, new int[]{G, G, G, G});
        assertEquals(Recording.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
