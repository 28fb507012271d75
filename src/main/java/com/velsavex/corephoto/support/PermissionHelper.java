/*
 * Checks and requests runtime permissions through the AndroidX compatibility helpers. Storage
 * counts as granted only when both read and write are granted.
 */
package com.velsavex.corephoto.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and asks for the permissions the manifest lists.
 */
public final class PermissionHelper {
    /**
     * The same request code is sent with every request, so the activity's result callback can't
     * tell from it which set was asked for.
     */
    private static final int REQUEST_CODE = 1;

    private PermissionHelper() {
    }

    public static boolean hasStoragePermission(Context context) {
        return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasCameraPermission(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public static boolean hasAudioPermission(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Asks for storage and, with withMedia, for camera and audio too.
     */
    public static void requestPermissions(Activity activity, boolean withMedia) {
        // The two storage permissions are always requested; camera and record-audio are added only
        // when withMedia is true.
        String[] permissions = withMedia
                ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * True only when the check reports PERMISSION_GRANTED for this single permission.
     */
    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
