// Stand-in for the media-picker library's permission helper (private com.quexin.pickmedialib, not
// served): shows the rationale text, asks for the permissions through XXPermissions and runs the
// callback once they are granted.
package com.quexin.pickmedialib.permission;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.XXPermissions;

public final class PermissionHelper {

    /** Runs once every requested permission is granted. */
    public interface OnGranted {
        void onGranted();
    }

    private PermissionHelper() {
    }

    public static void requestPermission(FragmentActivity activity, String rationale,
                                         OnGranted callback, String... permissions) {
        if (!XXPermissions.isGranted(activity, permissions) && rationale != null
                && !rationale.isEmpty()) {
            Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
        }
        XXPermissions.request(activity, callback::onGranted, permissions);
    }
}
