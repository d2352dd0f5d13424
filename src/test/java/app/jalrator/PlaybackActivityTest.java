/*
 * Drives PlaybackActivity as a user would, opening the recording "drive" from the list after a GPX
 * has been written beside its empty clip. The tests cover the drawn track and a marker that
 * follows the track times while the video plays. They check stop, seek and completion, that
 * pausing removes the pending progress callback, and that each missing or bad GPX shows its
 * message and finishes on OK. They also cover how map settings are saved to and read back from
 * preferences, and when formatTime adds hours.
 */
package app.jalrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.config.Configuration;
import org.osmdroid.config.DefaultConfigurationProvider;
import org.osmdroid.views.overlay.PolyOverlayWithIW;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {

    /**
     * The lat/lon of TRACK's points, indexed as in the track, for assertMarkerOn.
     */
    private static final double[][] POINTS = {{52.0, 13.0}, {52.1, 13.1}, {52.3, 13.3}};
    /**
     * The points fall at 0 s, 1 s and 3 s, so the marker steps to point 1 after 1 s and to point 2
     * after 2 s more.
     */
    private static final String TRACK = "<gpx version=\"1.1\"><trk><trkseg>"
            + "<trkpt lat=\"52.0\" lon=\"13.0\"><time>2026-05-01T10:00:00.000Z</time></trkpt>"
            + "<trkpt lat=\"52.1\" lon=\"13.1\"><time>2026-05-01T10:00:01.000Z</time></trkpt>"
            + "<trkpt lat=\"52.3\" lon=\"13.3\"><time>2026-05-01T10:00:03.000Z</time></trkpt>"
            + "</trkseg></trk></gpx>";

    /** Opens the recording "drive" from the list, its clip beside the given GPX (none when null). */
    private static PlaybackActivity play(String gpx) throws Exception {
        FilePicker picker = Screens.list("drive.mp4");
        if (gpx != null) {
            // Screens.list has already made the JalraTor folder through Recording, so the GPX can
            // be written straight into it. With null, no GPX exists at all.
            try (FileWriter writer = new FileWriter(new File(picker.getExternalFilesDir(null), "JalraTor/drive.gpx"))) {
                writer.write(gpx);
            }
        }
        Screens.row(picker, "drive").performClick();
        return Screens.next(picker, PlaybackActivity.class);
    }

    private static void assertMarkerOn(PlaybackActivity play, int point) {
        assertEquals(POINTS[point][0], play.positionOverlay.position.latitude, 0);
        assertEquals(POINTS[point][1], play.positionOverlay.position.longitude, 0);
        // The map must be centred on the marker's own GeoPoint object, not an equal copy.
        assertSame(play.positionOverlay.position, play.mapView.center);
    }

    private static void assertError(String gpx, String message) throws Exception {
        PlaybackActivity play = play(gpx);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // startsWith lets the dialog add detail after the fixed text.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(message));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the finish triggered by the OK click run before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(play.isFinishing());
    }

    @Test
    public void playsTheTrackWithTheVideo() throws Exception {
        PlaybackActivity play = play(TRACK);
        PolyOverlayWithIW line = (PolyOverlayWithIW) play.mapView.getOverlayManager().get(0);
        assertEquals(3, line.points.size());
        assertEquals(POINTS[2][0], line.points.get(2).latitude, 0);
        assertEquals(18.0, play.mapView.zoom, 0);
        assertTrue(play.videoView.isPlaying());
        assertMarkerOn(play, 0);
        // One second of looper time reaches point 1. The next gap is 3 − 1 = 2 s, hence the 2 s
        // idle that follows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertMarkerOn(play, 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertMarkerOn(play, 2);
    }

    @Test
    public void controlsStopSeekAndRewind() throws Exception {
        PlaybackActivity play = play(TRACK);
        // A 4000 ms duration makes seek-bar percent map to time: 50 % is 2000 ms.
        shadowOf(play.videoView).setDuration(4000);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        play.stopButton.performClick();
        // The stop comes at 0.5 s, before the first step. Three more seconds then leave the marker
        // on point 0, so nothing moves it once stopped.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertMarkerOn(play, 0);
        play.playButton.performClick();
        assertTrue(play.videoView.isPlaying());

        // a drag of the seek bar to 50 % (2 s) shows the point passed last, the one at 1 s
        SeekBar.OnSeekBarChangeListener drag = shadowOf(play.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(play.seekBar);
        play.seekBar.setProgress(50);
        drag.onProgressChanged(play.seekBar, 50, true);
        drag.onStopTrackingTouch(play.seekBar);
        // 2 s lies between point 1 at 1 s and point 2 at 3 s.
        assertMarkerOn(play, 1);
        assertEquals(2000, play.videoView.getCurrentPosition());
        assertEquals("00:02", play.timeView.getText().toString());

        // Passing null shows the completion listener must not use its argument. It rewinds the
        // bar, the video and the marker to the start.
        shadowOf(play.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(0, play.seekBar.getProgress());
        assertEquals(0, play.videoView.getCurrentPosition());
        assertMarkerOn(play, 0);
    }

    @Test
    public void leavingPausesAndPlayResumesOnReturn() throws Exception {
        PlaybackActivity play = play(TRACK);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(play);
        // Pausing must leave no progressUpdater queued on the handler. Play re-posts it after
        // resume.
        assertFalse(play.handler.hasCallbacks(play.progressUpdater));
        assertEquals(View.VISIBLE, play.playButton.getVisibility());
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(play);
        play.playButton.performClick();
        assertTrue(play.videoView.isPlaying());
        assertTrue(play.handler.hasCallbacks(play.progressUpdater));
    }

    @Test
    public void gpxErrorsShowTheirMessageAndOkCloses() throws Exception {
        // In order: no file, a gpx without trk, a trk without trkseg, and a segment with no
        // points.
        assertError(null, "GPX file not Found!");
        assertError("<gpx version=\"1.1\"></gpx>", "Invalid GPX file!");
        assertError("<gpx version=\"1.1\"><trk></trk></gpx>", "Invalid GPX file!");
        assertError("<gpx version=\"1.1\"><trk><trkseg></trkseg></trk></gpx>", "The GPX file does not have track data.");
    }

    @Test
    public void mapSettingsAreStoredThenReadBack() throws Exception {
        play(TRACK);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The first play stores the default of 2 download threads.
        assertEquals(2, sp.getInt("osmdroid.tileDownloadThreads", -1));

        // 70000 does not fit a short: (short) 70000 is 70000 − 65536 = 4464. A negative extended
        // duration must read back as an adder of 0, and an override of −1 as no override.
        sp.edit().putInt("osmdroid.tileDownloadThreads", 70000).putLong("osmdroid.ExpirationExtendedDuration", -5)
                .putLong("osmdroid.ExpirationOverride", -1).commit();
        DefaultConfigurationProvider config = Configuration.getInstance();
        // Pushed to Long.MAX_VALUE before the second play. The check below then holds only if the
        // sizes the second play leaves stand in the tested ratio.
        config.tileFileSystemCacheMaxBytes = Long.MAX_VALUE;
        PlaybackActivity next = play(TRACK);
        assertEquals((short) 70000, config.tileDownloadThreads);
        assertEquals(0, config.expirationAdder);
        assertNull(config.expirationOverride);
        // The check holds when trim is about max × 0.9 / 0.95. For example, max 950 and trim 900
        // give 1000 for both quotients.
        assertEquals(config.tileFileSystemCacheMaxBytes / 0.95, config.tileFileSystemCacheTrimBytes / 0.9, 2);
        assertEquals(new File(next.getFilesDir(), "osmdroid/tiles"), config.osmdroidTileCache);
    }

    @Test
    public void formatTimeShowsHoursFromOneHour() {
        // 3599999 ms is 59 min 59.999 s, and the milliseconds are dropped. 3605000 ms is 1 h 0 min
        // 5 s, with the hour unpadded.
        assertEquals("59:59", PlaybackActivity.formatTime(3599999));
        assertEquals("1:00:05", PlaybackActivity.formatTime(3605000));
    }
}
