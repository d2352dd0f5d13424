/*
 * Robolectric tests of FilePicker, reached through Screens the way a user would get there. The
 * list shows the stems of the MP4 files, newest first, and a tap opens PlaybackActivity. The list
 * is empty when the folder is missing. A fast sideways fling slides only that row aside and opens
 * nothing.
 */
package app.jalrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {

    @Test
    public void listsRecordingsNewestFirstAndOpensOne() throws Exception {
        // a.gpx is not a recording, so only the three .mp4 names show, without extension, in
        // reverse text order: c, b, a.
        FilePicker picker = Screens.list("b.mp4", "a.mp4", "c.mp4", "a.gpx");
        List<String> shown = new ArrayList<>();
        for (View view : Screens.views(picker.fileList)) {
            if (view instanceof TextView) shown.add(((TextView) view).getText().toString());
        }
        // Screens.views walks in layout order, so the order of the list equals the order of the
        // rows on screen.
        assertEquals(List.of("c", "b", "a"), shown);

        Screens.row(picker, "b").performClick();
        Intent playback = shadowOf(picker).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("b", playback.getStringExtra("filename"));
    }

    @Test
    public void listIsEmptyWhenTheFolderIsGone() {
        Recording recording = Screens.start();
        // The folder is still empty at this point, so delete removes it, and the list must cope
        // with a missing directory.
        recording.folder.delete();
        recording.listButton.performClick();
        assertEquals(0, Screens.next(recording, FilePicker.class).fileNames.size());
    }

    @Test
    public void flingSlidesTheRowAside() throws Exception {
        FilePicker picker = Screens.list("a.mp4", "b.mp4");
        View row = Screens.row(picker, "b");
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The touch goes down at x 20, moves to 120 after 10 ms and lifts at 220 after 20 ms. That
        // is 200 px in 20 ms to the right, fast enough to count as a fling.
        picker.fileList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        picker.fileList.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, y, 0));
        picker.fileList.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 220, y, 0));
        // Only the flung row moves, by the full list width; row a stays at 0.
        assertEquals(picker.fileList.getWidth(), row.getTranslationX(), 0);
        assertEquals(0, Screens.row(picker, "a").getTranslationX(), 0);
        // A fling must not also count as a click that starts playback.
        assertNull(shadowOf(picker).peekNextStartedActivity());
    }
}
