/*
 * A self-reposting Runnable that advances PlaybackActivity's marker on the given Handler. It reads
 * playing and updateInterval afresh on every run, so a changed interval applies to the next post,
 * and clearing playing ends the chain after at most one more run.
 */
package core.playback;

import android.os.Handler;

import app.jalrator.PlaybackActivity;

/**
 * Moves the marker on while the video plays: each run shows the next track point and posts itself
 * again after the gap to the point after it. Once playing is false it stops.
 */
public class PauseCheck implements Runnable {

    public PlaybackActivity activity;
    public Handler handler;

    public PauseCheck(PlaybackActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (activity.playing) {
            activity.updateMarker();
            handler.postDelayed(this, activity.updateInterval);
        }
    }
}
