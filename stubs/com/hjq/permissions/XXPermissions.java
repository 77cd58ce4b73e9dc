// Stand-in for XXPermissions (com.hjq.permissions, JitPack only, not served): checks runtime
// permissions, treating MANAGE_EXTERNAL_STORAGE as the all-files-access app-op
// (Environment.isExternalStorageManager for the external storage directory on Android 11+,
// read/write storage below), opens the settings screen for a permission with request code 1025,
// and requests permissions through a headless fragment, running a callback once all are granted.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    /** Request code of the permission settings screen (BaseActivity.onActivityResult checks it). */
    public static final int REQUEST_CODE = 1025;

    private XXPermissions() {
    }

    private static boolean isManageStorage(String permission) {
        return Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission);
    }

    private static boolean isGrantedOne(Context context, String permission) {
        if (isManageStorage(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
            }
            return isGrantedOne(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isGrantedOne(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** True when every given permission is granted. */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGrantedOne(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static Intent settingsIntent(Context context, String... permissions) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        for (String permission : permissions) {
            if (isManageStorage(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
            }
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }

    /**
     * Opens the settings screen where the user grants the permissions; an activity gets the
     * result under REQUEST_CODE.
     */
    public static void startPermissionActivity(Context context, String... permissions) {
        Intent intent = settingsIntent(context, permissions);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Asks for the permissions not yet granted (the all-files-access one through its settings
     * screen, the others through the system dialog) and runs onGranted once all are granted.
     */
    public static void request(FragmentActivity activity, Runnable onGranted, String... permissions) {
        if (isGranted(activity, permissions)) {
            onGranted.run();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.onGranted = onGranted;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null)
                .commitAllowingStateLoss();
    }

    /** Headless fragment that carries one request through the system screens. */
    public static final class RequestFragment extends Fragment {
        String[] permissions;
        Runnable onGranted;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without its request: nothing left to do.
                done();
                return;
            }
            for (String permission : permissions) {
                if (isManageStorage(permission) && !isGranted(requireContext(), permission)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    startActivityForResult(settingsIntent(requireContext(), permission), REQUEST_CODE);
                    return;
                }
            }
            requestRuntime();
        }

        private void requestRuntime() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (isGranted(requireContext(), permission)) {
                    continue;
                }
                if (isManageStorage(permission)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } else {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                done();
            } else {
                requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE) {
                requestRuntime();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            if (requestCode == REQUEST_CODE) {
                done();
            }
        }

        private void done() {
            if (permissions != null && onGranted != null && getContext() != null
                    && isGranted(getContext(), permissions)) {
                onGranted.run();
            }
            onGranted = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
