/*
 * Records camera video with sound to an MP4 while collecting GPS fixes, then writes those fixes as
 * a GPX file under the same timestamp name. The record button switches between startRecording and
 * stopRecording according to the recording flag. The same flag gates onLocationChanged, so fixes
 * that arrive outside a recording are dropped. stopRecording uses the camera and recorder that a
 * successful startRecording created. onPause stops any active recording, so the camera is not held
 * once the screen goes away.
 */
package app.jalrator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Records the camera with sound into JalraTor/<name>.mp4 and the GPS fixes taken meanwhile into
 * JalraTor/<name>.gpx, under the same name, which PlaybackActivity later reads back.
 */
public class Recording extends Activity implements LocationListener {

    public File folder;
    public SurfaceView preview;
    public Button recordButton;
    public Button listButton;
    public Camera camera;
    public MediaRecorder recorder;
    public LocationManager locationManager;
    public String videoName;
    /**
     * Set only after a successful start and cleared by stop. A failed prepare leaves it false, so
     * the next tap tries to start again rather than stop.
     */
    public boolean recording = false;
    /**
     * Cleared at each start, so the GPX written at stop holds only that recording's fixes, in
     * arrival order.
     */
    public List<Location> trackPoints = new ArrayList<Location>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);

        // The recorder and the GPX file are written into this folder
        folder = new File(getExternalFilesDir(null), "JalraTor");
        // Only onCreate creates the folder. The result of mkdirs is not checked, and a folder that
        // already exists is left as it is.
        folder.mkdirs();

        preview = (SurfaceView) findViewById(R.id.preview);
        recordButton = (Button) findViewById(R.id.record_button);
        listButton = (Button) findViewById(R.id.list_button);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recording)
                    stopRecording();
                else
                    startRecording();
            }
        });

        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Recording.this, FilePicker.class));
            }
        });
    }

    /**
     * The name is the date and time, so the list's reverse order puts the newest recording first.
     */
    public final void startRecording() {
        // Locale.US keeps the digits ASCII on any device, so the names sort as text in time order.
        // The same stem names the .mp4 here and the .gpx at stop.
        videoName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
        trackPoints.clear();

        camera = Camera.open();
        // The camera must be unlocked before setCamera so MediaRecorder can drive it;
        // stopRecording locks it again before releasing it.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder needs this order: sources, then output format, then encoders and output
        // file. Setting an encoder before the format throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setOutputFile(new File(folder, videoName + ".mp4").getAbsolutePath());
        recorder.setPreviewDisplay(preview.getHolder().getSurface());
        try {
            recorder.prepare();
        } catch (IOException e) {
            // Both are released and the method returns before GPS is requested or the flag is set,
            // so nothing is left running and the button still reads start.
            Log.e("Recording", "The recorder could not be prepared", e);
            recorder.release();
            camera.release();
            return;
        }
        recorder.start();

        // GPS fixes at most every 1000 ms and with no minimum distance, delivered to
        // onLocationChanged on this activity.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        recording = true;
        recordButton.setText(R.string.stop_recording);
    }

    public final void stopRecording() {
        // Must follow a successful start, since the recorder and camera are only set there.
        recording = false;
        recorder.stop();
        recorder.release();
        camera.lock();
        camera.release();
        locationManager.removeUpdates(this);
        // videoName still holds the stem chosen at start, so the GPX lands beside its MP4.
        writeGpx();
        recordButton.setText(R.string.start_recording);
    }

    // Each fix while recording becomes a track point
    @Override
    public void onLocationChanged(Location location) {
        if (recording)
            trackPoints.add(location);
    }

    /**
     * GPX 1.1: one track with one segment, each point with its time in ISO-8601 UTC.
     */
    public final void writeGpx() {
        // The quoted Z is only a literal, so the zone must be UTC for it to hold. .SSS keeps the
        // milliseconds of getTime(), so a fix taken 123 ms past a second prints .123.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder gpx = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<gpx version=\"1.1\" creator=\"JalraTor\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
                + "<trk><trkseg>\n");
        // With no fixes the loop adds nothing, and the file holds an empty trkseg.
        for (Location point : trackPoints) {
            gpx.append("<trkpt lat=\"").append(point.getLatitude())
                    .append("\" lon=\"").append(point.getLongitude())
                    .append("\"><time>").append(iso.format(new Date(point.getTime())))
                    .append("</time></trkpt>\n");
        }
        gpx.append("</trkseg></trk>\n</gpx>\n");
        // try-with-resources closes the writer even if write fails. The failure is only logged, so
        // stopRecording still finishes and the MP4 is left without its GPX.
        try (FileWriter writer = new FileWriter(new File(folder, videoName + ".gpx"))) {
            writer.write(gpx.toString());
        } catch (IOException e) {
            Log.e("Recording", "The GPX file could not be written", e);
        }
    }

    // Leaving the screen stops a recording
    @Override
    public void onPause() {
        super.onPause();
        // The guard keeps a pause with no active recording from touching a recorder that is null
        // or already released.
        if (recording)
            stopRecording();
    }
}
