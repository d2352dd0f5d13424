/*
 * Plays a recorded .mp4 from the app's external JalraTor folder and moves a marker along the GPX
 * track stored beside it under the same base name, on an osmdroid map. onCreate loads or stores
 * osmdroid settings, builds the views, parses the first segment of the first track, draws it as a
 * polyline, places the marker and starts playback. The seek bar holds a percentage of the video,
 * which syncToProgress turns into a track time to choose the point to show. syncToProgress sets
 * currentPoint, pointIterator, previousTrackTime and updateInterval, and updateMarker advances
 * them, while progressUpdater polls the video every 100 ms to move the seek bar and time label.
 */
package app.jalrator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import core.playback.PauseCheck;

import io.ticofab.androidgpxparser.parser.GPXParser;
import io.ticofab.androidgpxparser.parser.domain.Gpx;
import io.ticofab.androidgpxparser.parser.domain.TrackPoint;
import io.ticofab.androidgpxparser.parser.domain.TrackSegment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.config.DefaultConfigurationProvider;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.util.StorageUtils;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.PolyOverlayWithIW;
import org.osmdroid.views.overlay.Polyline;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Besides the lifecycle callbacks, all playback state lives in public fields that the listeners
 * built in onCreate, progressUpdater and PauseCheck read and change on the main thread.
 */
public class PlaybackActivity extends Activity {
    public Button stopButton;
    public Button playButton;
    public VideoView videoView;
    public TextView timeView;
    public SeekBar seekBar;
    /**
     * Base name shared by the .mp4 and .gpx files; it is read only in onCreate.
     */
    public String videoName;
    /**
     * Created during field setup, so it posts to the thread that builds the activity;
     * progressUpdater reschedules itself through it.
     */
    public Handler handler = new Handler();
    public final static int DEFAULT_MODE = 0;
    /**
     * Boxed flags that stay null until onCreate sets playing and resumeRequested to false;
     * startPlayback unboxes playing, so that assignment must come first. resumeRequested records
     * whether the user wants playback to continue across seek-bar changes.
     */
    public Boolean playing, resumeRequested, resumeAfterSeek;
    public FileInputStream gpxStream;
    public Gpx gpxData; //Main data structure
    public GPXParser gpxParser;
    /**
     * Kept one step past currentPoint, so next() yields the point after the one about to be drawn.
     */
    public ListIterator<TrackPoint> pointIterator;
    /**
     * The point the next updateMarker call will draw; null once the track is exhausted.
     */
    public TrackPoint currentPoint;
    public List<TrackPoint> trackPoints;
    /**
     * trackStartTime is the first point's time, previousTrackTime the time of the point last
     * advanced to, and updateInterval the milliseconds until the next point is due (500 until a
     * track sets it).
     */
    public long trackStartTime, previousTrackTime, updateInterval = 500; //in milliseconds
    public IMapController mapController;
    public MapView mapView = null;
    public Marker positionOverlay = null;

    /**
     * Static so listeners can pass the outer activity in. Clearing resumeRequested stops later
     * seek-bar moves from restarting playback, and removing progressUpdater stops the seek bar
     * from following the video.
     */
    public static void pausePlayback(PlaybackActivity activity) {
        activity.playing = false;
        if (activity.videoView.isPlaying())
            activity.videoView.pause();
        activity.handler.removeCallbacks(activity.progressUpdater);
        activity.resumeRequested = false;
        activity.stopButton.setVisibility(View.INVISIBLE);
        activity.playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        playing = false;
        // Pausing also stops progressUpdater. The player is kept, so play resumes on return.
        pausePlayback(this);
        // Clearing the name does not unload the video, whose URI was already set in onCreate.
        videoName = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the player for good once the activity is torn down.
        videoView.stopPlayback();
    }

    public final void startPlayback() {
        // Both checks guard against a second start, which would post another progressUpdater and
        // PauseCheck on top of the running ones.
        if (!videoView.isPlaying() && !playing) {
            // Starts from the seek bar's position, e.g. 50% of a 60000 ms video seeks to 30000.
            videoView.seekTo(percentToMillis(seekBar.getProgress(), videoView.getDuration()));
            videoView.start();
            handler.postDelayed(progressUpdater, 100);
            playing = resumeRequested = true;

            // PauseCheck gets this activity and its own handler; its first run waits for the
            // current updateInterval, the time until the next track point is due.
            Handler h = new Handler();
            h.postDelayed(new PauseCheck(this, h), updateInterval);

            playButton.setVisibility(View.INVISIBLE);
            stopButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws currentPoint, then advances currentPoint and the iterator to the following point and
     * sets updateInterval to the time gap between them.
     */
    public final void updateMarker() {
        GeoPoint p = (currentPoint == null) ? null : new GeoPoint(
                currentPoint.latitude, currentPoint.longitude);
        // No point left means the end of the track was already drawn, so playing is cleared and
        // nothing is drawn.
        if (p == null) {
            playing = false;
            return;
        }

        ((MapController) this.mapController).setCenter(p);

        /* Remove the previous position marker. */
        if (positionOverlay != null) mapView.getOverlays().remove(positionOverlay);

        /* Show the next position. */
        positionOverlay = new Marker(mapView);
        // Only one marker is kept on the map: the old one is removed first, and the new one is
        // anchored bottom-centre so its tip sits on the position.
        positionOverlay.setPosition(p);
        positionOverlay.mAnchorU = Marker.ANCHOR_CENTER;
        positionOverlay.mAnchorV = Marker.ANCHOR_BOTTOM;

        mapView.getOverlays().add(positionOverlay);
        positionOverlay.k();
        mapView.invalidate();

        // With no next point, currentPoint becomes null and the following call ends marker
        // playback through the null branch above.
        if (pointIterator.hasNext()) {
            currentPoint = pointIterator.next();
            long currentTrackTime = currentPoint.time.getMillis();
            Log.d("time", Long.toString(currentTrackTime));
            Log.d("time", Long.toString(previousTrackTime));
            // The interval is the gap between consecutive point times. Points at 1000 and 3000 give
            // 2000.
            updateInterval = currentTrackTime - previousTrackTime;
            previousTrackTime = currentTrackTime;
            Log.d("time", Long.toString(updateInterval));
        } else {
            currentPoint = null;
        }
    }

    /**
     * The double division keeps fractions; in int arithmetic 25 / 100 would be 0. For example, 25
     * and 120000 give 30000, and the cast drops any fractional millisecond.
     */
    public int percentToMillis (int percent, int duration) {
        return (int) (((double) percent / 100) * duration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gpxParser = new GPXParser();

        //Get filename and apply to the VideoView widget to start playing
        Intent intent = getIntent();
        // If the intent carries no filename extra, the string concatenations below produce file
        // names starting with "null".
        this.videoName = intent.getStringExtra("filename");

        Context ctx = getApplicationContext();

        DefaultConfigurationProvider config = Configuration.getInstance();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // set the userAgent to the default, which is actually the package
        String userAgentValue = null;
        // The user agent becomes the package name plus "/" and the version code; if the package
        // lookup fails it stays just the package name, and with no context it is null.
        if (ctx != null) {
            userAgentValue = ctx.getPackageName();
            try
            {
                PackageManager packageManager = ctx.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(userAgentValue, PackageManager.GET_META_DATA);
                long verCode = packageInfo.versionCode;
                userAgentValue += '/' + String.valueOf(verCode);
            }
            catch (PackageManager.NameNotFoundException e1)
            {
            }
        }
        config.mNormalizedUserAgent = userAgentValue;

        // The first run writes the settings to preferences. Later runs read them back into config.
        if (!sp.contains("osmdroid.basePath")) {
            File osmdroid = config.getOsmdroidBasePath(ctx);
            File tiles = config.getOsmdroidTileCache(ctx);
            // A missing or unwritable default base path is replaced by an osmdroid folder in the
            // app's internal files dir, with its tiles subfolder created.
            if (!osmdroid.exists() || !StorageUtils.isWritable(osmdroid)) {
                osmdroid = new File(ctx.getFilesDir(), "osmdroid");
                tiles = new File(osmdroid, "tiles");
                tiles.mkdirs();
            }
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("osmdroid.basePath", osmdroid.getAbsolutePath());
            edit.putString("osmdroid.cachePath", tiles.getAbsolutePath());
            edit.apply();
            config.osmdroidBasePath = osmdroid;
            config.osmdroidTileCache = tiles;

            config.userAgentValue = ctx.getPackageName();

            SharedPreferences.Editor edit2 = sp.edit();
            edit2.putString("osmdroid.basePath", config.getOsmdroidBasePath(null).getAbsolutePath());
            edit2.putString("osmdroid.cachePath", config.getOsmdroidTileCache().getAbsolutePath());
            edit2.putBoolean("osmdroid.DebugMode", config.debugMode);
            edit2.putBoolean("osmdroid.DebugDownloading", config.debugMapTileDownloader);
            edit2.putBoolean("osmdroid.DebugMapView", config.debugMapView);
            edit2.putBoolean("osmdroid.DebugTileProvider", config.debugTileProviders);
            edit2.putBoolean("osmdroid.HardwareAcceleration", config.isMapViewHardwareAccelerated);
            edit2.putBoolean("osmdroid.TileDownloaderFollowRedirects", config.mTileDownloaderFollowRedirects);
            edit2.putString("osmdroid.userAgentValue", config.userAgentValue);
            Map<String, String> additionalHttpRequestProperties = config.mAdditionalHttpRequestProperties;
            // Stored header keys are removed before the current map is written, so entries dropped
            // from config.mAdditionalHttpRequestProperties do not persist.
            Set<String> keys = sp.getAll().keySet();
            for (String key : keys){
                if (key.startsWith("osmdroid.additionalHttpRequestProperty.")){
                    edit2.remove(key);
                }
            }
            for (Map.Entry<String,String> entry : additionalHttpRequestProperties.entrySet()){
                edit2.putString("osmdroid.additionalHttpRequestProperty." + entry.getKey(), entry.getValue());
            }
            edit2.putLong("osmdroid.gpsWaitTime", config.gpsWaitTime);
            edit2.putInt("osmdroid.cacheMapTileCount", config.cacheMapTileCount);
            edit2.putInt("osmdroid.tileDownloadThreads", config.tileDownloadThreads);
            edit2.putInt("osmdroid.tileFileSystemThreads", config.tileFileSystemThreads);
            edit2.putInt("osmdroid.tileDownloadMaxQueueSize", config.tileDownloadMaxQueueSize);
            edit2.putInt("osmdroid.tileFileSystemMaxQueueSize", config.tileFileSystemMaxQueueSize);
            edit2.putLong("osmdroid.ExpirationExtendedDuration", config.expirationAdder);
            // The override is stored only when set, so the read path leaves it unchanged when the
            // key is absent.
            if (config.expirationOverride != null)
                edit2.putLong("osmdroid.ExpirationOverride", config.expirationOverride);
            edit2.putInt("osmdroid.ZoomSpeedDefault", config.animationSpeedDefault);
            edit2.putInt("osmdroid.animationSpeedShort", config.animationSpeedShort);
            edit2.putBoolean("osmdroid.mapViewRecycler", config.mapViewRecycler);
            edit2.putInt("osmdroid.cacheTileOvershoot", config.cacheTileOvershoot);
            edit2.apply();
        }
        else {
            // Each stored value overrides the config field, with the current field value as the
            // default for a missing key.
            config.osmdroidBasePath = new File(sp.getString("osmdroid.basePath", config.getOsmdroidBasePath(ctx).getAbsolutePath()));
            config.osmdroidTileCache = new File(sp.getString("osmdroid.cachePath", config.getOsmdroidTileCache(ctx).getAbsolutePath()));
            config.debugMode = sp.getBoolean("osmdroid.DebugMode", config.debugMode);
            config.debugMapTileDownloader = sp.getBoolean("osmdroid.DebugDownloading", config.debugMapTileDownloader);
            config.debugMapView = sp.getBoolean("osmdroid.DebugMapView", config.debugMapView);
            config.debugTileProviders = sp.getBoolean("osmdroid.DebugTileProvider", config.debugTileProviders);
            config.isMapViewHardwareAccelerated = sp.getBoolean("osmdroid.HardwareAcceleration", config.isMapViewHardwareAccelerated);
            config.userAgentValue = sp.getString("osmdroid.userAgentValue", ctx.getPackageName());
            Map<String, String> additionalHttpRequestProperties = config.mAdditionalHttpRequestProperties;
            if(additionalHttpRequestProperties != null){
                // The header map is rebuilt from prefixed keys with the prefix stripped, so a
                // stored "osmdroid.additionalHttpRequestProperty.X" becomes header X.
                additionalHttpRequestProperties.clear();
                Set<String> keys = sp.getAll().keySet();
                for (String key : keys){
                    if(key != null && key.startsWith("osmdroid.additionalHttpRequestProperty.")){
                        additionalHttpRequestProperties.put(key.substring("osmdroid.additionalHttpRequestProperty.".length(), key.length()), sp.getString(key, null));
                    }
                }
            }
            config.gpsWaitTime = sp.getLong("osmdroid.gpsWaitTime", config.gpsWaitTime);
            // Preferences keep these as ints; the casts narrow them back to short, so stored
            // values outside the short range wrap.
            config.tileDownloadThreads = (short) sp.getInt("osmdroid.tileDownloadThreads", config.tileDownloadThreads);
            config.tileFileSystemThreads = (short) sp.getInt("osmdroid.tileFileSystemThreads", config.tileFileSystemThreads);
            config.tileDownloadMaxQueueSize = (short) sp.getInt("osmdroid.tileDownloadMaxQueueSize", config.tileDownloadMaxQueueSize);
            config.tileFileSystemMaxQueueSize = (short) sp.getInt("osmdroid.tileFileSystemMaxQueueSize", config.tileFileSystemMaxQueueSize);
            long setExpirationExtendedDuration = sp.getLong("osmdroid.ExpirationExtendedDuration", config.expirationAdder);
            if (setExpirationExtendedDuration < 0)
                config.expirationAdder = 0; //force the issue, expiration cannot be negative
            else
                config.expirationAdder = setExpirationExtendedDuration;
            config.mapViewRecycler = sp.getBoolean("osmdroid.mapViewRecycler", config.mapViewRecycler);
            config.animationSpeedDefault = sp.getInt("osmdroid.ZoomSpeedDefault", config.animationSpeedDefault);
            config.animationSpeedShort = sp.getInt("osmdroid.animationSpeedShort", config.animationSpeedShort);
            config.cacheTileOvershoot = (short) sp.getInt("osmdroid.cacheTileOvershoot", config.cacheTileOvershoot);
            config.mTileDownloaderFollowRedirects = sp.getBoolean("osmdroid.TileDownloaderFollowRedirects", config.mTileDownloaderFollowRedirects);

            // A stored -1 is read back as no override (null).
            if (sp.contains("osmdroid.ExpirationOverride")) {
                config.expirationOverride = sp.getLong("osmdroid.ExpirationOverride", -1);
                if (config.expirationOverride != null && config.expirationOverride == -1)
                    config.expirationOverride = null;
            }
        }

        //limit the cache size to the available free space
        File dbFile = new File(config.getOsmdroidTileCache().getAbsolutePath() + File.separator + "cache.db");
        long cacheSize;
        if (dbFile.exists()){
            cacheSize = dbFile.length();
        } else {
            cacheSize = 0;
        }
        // The existing cache.db counts as usable space because its bytes can be reused by the
        // cache.
        long currentSpace = config.getOsmdroidTileCache().getFreeSpace();
        long max = currentSpace + cacheSize;
        // The cache's max bytes are capped at 95% and its trim bytes at 90% of the free space plus
        // the existing cache.db size.
        // For a 10000-byte total, they become 9500 and 9000.
        if (config.tileFileSystemCacheMaxBytes > (max)){
            config.tileFileSystemCacheMaxBytes = (long) (max * .95);
            config.tileFileSystemCacheTrimBytes = (long) (max * .9);
        }

        // Whatever paths were stored or read above, the base path and the tile cache end up under
        // this app's files dir.
        config = Configuration.getInstance();
        File osmdroid = new File(this.getFilesDir().getAbsolutePath() + "/osmdroid");
        config.osmdroidBasePath = osmdroid;
        File tiles = new File(this.getFilesDir().getAbsolutePath() + "/osmdroid/tiles");
        config.osmdroidTileCache = tiles;

        // The layout must be set before any of the findViewById lookups below.
        setContentView(R.layout.activity_main);


        //Stop and Play buttons
        this.stopButton = (Button) findViewById(R.id.stop_button);
        this.playButton = (Button) findViewById(R.id.play_button);
        this.videoView = (VideoView) findViewById(R.id.videoView);

        //Playback time display
        this.timeView = (TextView) findViewById(R.id.timeView);

        //Seekbar to select the part of the video to be displayed
        this.seekBar = (SeekBar) findViewById(R.id.seekView);
        // Tints the bar's progress drawable with the black_overlay colour.
        seekBar.getProgressDrawable().setColorFilter(this.getResources().getColor(R.color.black_overlay), PorterDuff.Mode.SRC_ATOP);

        this.mapView = (MapView) findViewById(R.id.map);

        // Tiles come from the MAPNIK source, and the zoom is set to 18 directly on the
        // controller's map view.
        this.mapView.setTileSource(TileSourceFactory.MAPNIK);
        this.mapController = this.mapView.getController();
        ((MapController) this.mapController).mMapView.setZoomLevel(18.0);

        // Set the videoView source and display the content (The video you just recorded)
        Uri uri = Uri.parse(getExternalFilesDir( null )  +
                File.separator + "JalraTor" +
                File.separator + this.videoName + ".mp4");
        // The video path is the JalraTor folder under the app's external files dir plus the base
        // name and ".mp4".
        this.videoView.setVideoURI(uri);
        this.videoView.requestFocus();
        // Both flags start false so the listeners and startPlayback below can unbox them.
        resumeRequested = playing = false;

        //Seekbar user interaction code
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progressUpdater's own setProgress calls also land here with fromUser false;
                // acting only on user changes keeps every 100 ms tick from re-syncing the marker.
                if (fromUser){

                    syncToProgress();

                    // When playback was requested, startPlayback seeks and restarts; otherwise the
                    // video only seeks and the time label is updated.
                    if (resumeRequested)
                        startPlayback();
                    else {
                        videoView.seekTo(percentToMillis(seekBar.getProgress(), videoView.getDuration()));
                        timeView.setText(formatTime(videoView.getCurrentPosition()));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                // The current request is saved before pausePlayback clears it, so playback can
                // resume once the drag ends.
                resumeAfterSeek = resumeRequested;
                pausePlayback(PlaybackActivity.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Moves both the marker and the video to where the drag ended.
                syncToProgress();
                videoView.seekTo(percentToMillis(seekBar.getProgress(), videoView.getDuration()));
                timeView.setText(formatTime(videoView.getCurrentPosition()));

                if (resumeAfterSeek)
                    startPlayback();
            }
        });

        //Play toggle button
        this.playButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Syncing first gives startPlayback a currentPoint and updateInterval that match
                // the seek bar's position.
                syncToProgress();

                startPlayback();
            }
        });

        //Stop button
        this.stopButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                pausePlayback(PlaybackActivity.this);
            }
        });

        // At the end of playback, reset the layout
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                if (videoView.isPlaying())
                    videoView.pause();
                // Resetting the bar to 0 before syncToProgress puts the marker back on the first
                // point; this setProgress is not from the user, so the seek listener ignores it.
                seekBar.setProgress(0);
                handler.removeCallbacks(progressUpdater);
                videoView.seekTo(0);
                resumeRequested = false;
                // With progress 0 the lookup time equals the first point's time, which takes the
                // start-of-track branch in syncToProgress.
                syncToProgress();

                stopButton.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.VISIBLE);
            }
        });

        String gpxFileName = this.videoName + ".gpx";
        Log.d("Fileo", getExternalFilesDir( null ) +
                File.separator + "JalraTor/" +
                gpxFileName);

        boolean trackDataValid = false;
        try {
            // The track is read from the same JalraTor folder as the video, using the base name
            // with ".gpx".
            gpxStream = new FileInputStream(new File(getExternalFilesDir( null ) +
                    File.separator + "JalraTor", gpxFileName));

            //Parse file
            gpxData = gpxParser.parse(gpxStream);

            //Check file is valid
            if (gpxData.tracks.size() <= 0) {
                //ERROR - Reject GPX file
                showError(1);
            } else {

                //Read track segments
                List<TrackSegment> trackSegments = gpxData.tracks.get(0).trackSegments;

                // Only the first track's first segment is used; an empty track list or an empty
                // segment list both give error 1.
                if (trackSegments.size() <= 0) {
                    //ERROR - Reject GPX file
                    showError(1);
                } else {
                    //Read the track points of the first segment

                    //TODO: Loop through all track segments?
                    //TODO: Add support for speed and course
                    trackPoints = trackSegments.get(0).trackPoints;
                    // A segment with no points gives error 3, and the flag stays false, so no
                    // polyline is drawn and playback does not start.
                    if (trackPoints.size() == 0) {
                        //ERROR - Reject GPX file
                        showError(3);
                    } else {
                        trackDataValid = true;
                        //Set iterator accordingly
                        pointIterator = trackPoints.listIterator();

                        // All video-to-track time mapping is relative to this first point's time.
                        trackStartTime = trackPoints.get(0).time.getMillis();
                    }
                }
            }
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
            // A missing file is an IOException too, so it ends up here as error 2, the "not found"
            // message.
            showError(2);
        } finally {
            // The stream is closed on every path, and a failure while closing is ignored.
            try { if (gpxStream != null) gpxStream.close(); } catch (IOException e) { }
        }

        if (trackDataValid) {

            // Every point of the chosen segment is joined into one line so the whole route is
            // visible before playback starts.
            PolyOverlayWithIW polyline = new Polyline(this.mapView);
            ArrayList<GeoPoint> pl = new ArrayList<GeoPoint>();
            for (int i = 0; i < trackPoints.size(); i++) {
                Double lat = trackPoints.get(i).latitude;
                Double lon = trackPoints.get(i).longitude;
                pl.add(new GeoPoint(lat, lon));
            }
            polyline.setPoints(pl);
            this.mapView.getOverlayManager().add(polyline);

            // The marker is placed for the seek bar's current position before playback begins.
            syncToProgress();

            startPlayback();
        }
    }




    /**
     * Reason 1 is an invalid GPX, 2 a missing or unreadable file, and 3 a track with no points;
     * any other code shows an empty message.
     */
    public final void showError(int reason){
        Log.d("Error func called", "Here");
        String msg = "";
        if (reason == 1)
            msg = "Invalid GPX file!";
        else if (reason == 2)
            msg = "GPX file not Found! If you copied a new file into the app folder, ensure the video file and GPX file have the same name.";
        else if (reason == 3)
            msg = "The GPX file does not have track data. This could happen if you recorded a very short video " +
                    "or GPS fix was lost after commencing recording. You can still access the video file in the app folder in Android/data.";


        android.app.AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.DialogTheme);

        dialog.setTitle("ERROR");
        dialog.setMessage(msg);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d("Error func called", "Here");
                PlaybackActivity.this.finish();
            }
        });
        // The dialog cannot be cancelled, so its only exit is OK, which finishes the activity.
        dialog.setCancelable(false);
        dialog.create().show();
    }

    // updates the progress bar and counter:
    public Runnable progressUpdater = new Runnable()
    {
        // Keeps the seek bar in step with the video and reposts itself every 100 ms until
        // pausePlayback or the completion listener removes it.
        @Override
        public void run()
        {
            long duration = videoView.getDuration();
            long pos = videoView.getCurrentPosition();
            // Progress is rounded up to a whole percent, the same scale percentToMillis expects;
            // 59500 of 60000 ms gives 99.17, shown as 100.
            int progress = (int) Math.ceil(((double) pos / duration) * 100);
            seekBar.setProgress(progress);
            timeView.setText(formatTime(pos));
            handler.postDelayed(progressUpdater, 100);
        }
    };

    // converts milliseconds to [h:]mm:ss format:
    public static String formatTime (long time)
    {
        // For example, 3725000 ms gives 1, 2 and 5, printed as "1:02:05", and 125000 ms prints
        // "02:05". Hours wrap at 24, so 25 hours shows as "1:00:00".
        final long t[] = new long[3];
        t[2] = (time/1000) % 60;   //seconds
        t[1] = (time/(1000*60)) % 60; //minutes
        t[0] = (time/(1000*60*60)) % 24; //hours
        Locale locale = Locale.getDefault();
        if ((time/1000) < 60*60)
            return String.format(locale, "%02d:%02d", t[1], t[2]);
        return String.format(locale, "%d:%02d:%02d", t[0], t[1], t[2]);
    }

    /**
     * Positions the marker and point iterator for the seek bar's percentage and sets
     * updateInterval to the wait until the next point.
     */
    public final void syncToProgress(){

        int currentTsMS = percentToMillis(seekBar.getProgress(), videoView.getDuration());
        // Convert the seek bar position into a time on the track by adding its video offset to the
        // first point's time. For example, progress 25 of a 120000 ms video gives 30000, so
        // the lookup is trackStartTime + 30000. Every caller runs this only after trackPoints is
        // set.
        long lookupTime = trackStartTime + currentTsMS;

        for (int i = 0; i < trackPoints.size(); i++) {
            long trackTime;
            // This finds the first point whose time is at or after the lookup time. trackTime is
            // how far that point lies ahead of the lookup.
            if ((trackTime = (trackPoints.get(i).time.getMillis() - lookupTime)) >= 0){
                // lookupTime is never earlier than the first point when the offset is
                // non-negative, so only a zero offset can match at i == 0 and any other match has
                // i of at least 1.
                if (trackTime == 0 && i == 0){
                    // At the very start, previousTrackTime is set to the first point's time. The
                    // interval that updateMarker then computes is the gap between the first and
                    // second points.
                    pointIterator = trackPoints.listIterator(0);
                    currentPoint = pointIterator.next(); //increments iterator
                    previousTrackTime = currentPoint.time.getMillis();
                    updateMarker();
                } else {
                    // Shows the point before the lookup time and leaves point i as the next one.
                    // For example, with points at start, +1000 and +2000 ms and a lookup at +1500,
                    // i is 2, point 1 is drawn, and point 2 is due in 500 ms.
                    currentPoint = trackPoints.get(i - 1);
                    pointIterator = trackPoints.listIterator(i); //point past it
                    updateMarker();
                    updateInterval = trackTime; //the updateMarker() call there will not set updateInterval properly.
                }
                return;
            }
        }

        //past the end of the track: show the last point and move the iterator to the end
        currentPoint = trackPoints.get(trackPoints.size() - 1);
        // With the iterator at the end, updateMarker draws the last point and sets currentPoint to
        // null, so the next call clears playing.
        pointIterator = trackPoints.listIterator(trackPoints.size());
        updateMarker();
    }
}
