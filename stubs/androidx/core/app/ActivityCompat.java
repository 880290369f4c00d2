// Stand-in for AndroidX Core (androidx.core.app.ActivityCompat): runtime permissions on the platform calls.
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {

    private ActivityCompat() {
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // This stub calls the platform at any API level, while ActivityCompat returns false below
        // API 23.
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /** The result reaches the activity's onRequestPermissionsResult with the request code. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
