/*
 * Stand-in for androidx.core's unnamed Runnable that answers a permission request before API 23,
 * where every permission of the manifest is granted at install: the results come from
 * PackageManager.
 */
package androidx.core.app;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionResultRunnable implements Runnable {

    private final String[] permissions;
    private final Activity activity;
    private final int requestCode;

    public PermissionResultRunnable(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        PackageManager packageManager = activity.getPackageManager();
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = packageManager.checkPermission(permissions[i], activity.getPackageName());
        }
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
