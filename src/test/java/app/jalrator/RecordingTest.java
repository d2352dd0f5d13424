/*
 * Runs a full recording through Recording from a launcher start. It checks that the MP4 output
 * path and the GPX share one stem, and that three simulated GPS fixes come back from the GPX with
 * their exact coordinates and millisecond times, read by GPXParser. It also checks that the list
 * button still opens FilePicker afterwards, and that a stop with no fixes still writes a readable
 * file with an empty segment.
 */
package app.jalrator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import io.ticofab.androidgpxparser.parser.GPXParser;
import io.ticofab.androidgpxparser.parser.domain.TrackPoint;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    /** The points of the recording's GPX file, as the app's own parser reads them. */
    private static List<TrackPoint> track(Recording recording) throws Exception {
        File gpx = new File(recording.folder, recording.videoName + ".gpx");
        // writeGpx writes exactly one track with one segment, so only the first of each is read.
        return new GPXParser().parse(new FileInputStream(gpx)).tracks.get(0).trackSegments.get(0).trackPoints;
    }

    @Test
    public void recordsVideoAndTrackUnderOneNameAndOpensTheList() throws Exception {
        Recording recording = Screens.start();
        recording.recordButton.performClick();
        assertEquals(new File(recording.folder, recording.videoName + ".mp4").getAbsolutePath(),
                shadowOf(recording.recorder).getOutputPath());
        for (int i = 0; i < 3; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(52 + i);
            fix.setLongitude(13.5 + i);
            // The odd 123 ms checks that writeGpx keeps the milliseconds and the parser reads them
            // back.
            fix.setTime(1700000000123L + 1000 * i);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(recording.locationManager).simulateLocation(fix);
            // Advances the clock by the requested 1000 ms interval between fixes.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // The second click stops the recording and writes the GPX.
        recording.recordButton.performClick();

        List<TrackPoint> points = track(recording);
        assertEquals(3, points.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(52.0 + i, points.get(i).latitude, 0);
            assertEquals(13.5 + i, points.get(i).longitude, 0);
            assertEquals(1700000000123L + 1000 * i, points.get(i).time.getMillis());
        }

        recording.listButton.performClick();
        Screens.next(recording, FilePicker.class);
    }

    @Test
    public void stopWithNoFixWritesAnEmptySegment() throws Exception {
        Recording recording = Screens.start();
        recording.recordButton.performClick();
        recording.recordButton.performClick();
        // Start and stop with no fix in between still produce a file the parser reads, with zero
        // points.
        assertEquals(0, track(recording).size());
    }
}
