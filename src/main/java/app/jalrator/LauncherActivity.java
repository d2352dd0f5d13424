/*
 * Lets the user into the app only once runtime permissions are in place. If any of six permissions
 * is missing when the activity is created, it requests the four in requiredPermissions, and the
 * result callback opens Recording only if every returned result is granted. If all six are already
 * held, it opens Recording after 200 ms. Both paths that start Recording then finish the launcher.
 */
package app.jalrator;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.core.app.PermissionResultRunnable;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

public class LauncherActivity extends Activity {

    public TextView permissionText;
    /**
     * These four names are the only ones passed to the request call, and their count is what the
     * result callback compares grantResults against.
     */
    public String[] requiredPermissions={
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        permissionText =(TextView) findViewById(R.id.permission_text);
        // The && chain needs all six checks to return PERMISSION_GRANTED and stops at the first
        // one that does not.
        boolean permissionsGranted=(
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        ==PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        ==PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        ==PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        ==PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        ==PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        ==PackageManager.PERMISSION_GRANTED
        );
        if(!permissionsGranted) {
            Log.d("Permission","Insufficient");
            // The loop throws before any request is made if an entry is null or empty, so the
            // requiredPermissions array must hold only real names.
            String[] permissions = requiredPermissions;
            // Every requested permission must be a non-empty name
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.isEmpty(permissions[i])) {
                    throw new IllegalArgumentException("Permission request for permissions "
                            + Arrays.toString(permissions) + " must not contain null or empty values");
                }
            }
            // API 23 and later use the activity's own request call. Earlier versions post
            // PermissionResultRunnable to the main looper with the same request code, 44.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissions, 44);
            } else {
                new Handler(Looper.getMainLooper()).post(new PermissionResultRunnable(permissions, this, 44));
            }

        }
        else{
            Handler handler = new Handler();
            // The Handler is tied to the creating thread's looper, so Recording is started from
            // that thread 200 ms later.
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent recordingMenu = new Intent(LauncherActivity.this, Recording.class);
                    startActivity(recordingMenu);
                    LauncherActivity.this.finish(); // This kills the launcher, preventing people from going (back) here
                }
            }, 200);
        }
    }

    /**
     * requestCode is not checked, so any permission result that reaches this activity goes through
     * the same logic.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean permissionGranted = true;
        // Results are read only when one result came back per requested permission, four with the
        // current array. Otherwise nothing is started.
        if(grantResults.length==requiredPermissions.length) {

            // The loop stops at the first denial; for example, {GRANTED, DENIED, GRANTED, GRANTED}
            // gives false at index 1.
            for (int i = 0; i < grantResults.length; i++) {
                if(grantResults[i]==PackageManager.PERMISSION_DENIED){
                    permissionGranted=false;
                    break;
                }
            }

            if(permissionGranted) {
                startActivity(new Intent(this, Recording.class));
                // Finishing takes the launcher off the back stack, as in the delayed path.
                LauncherActivity.this.finish();
            }
        }
        if(permissionGranted==false)
            permissionText.setText("Please provide the necessary permissions to start using the app");
    }
}
