/*
 * Holds the screen until storage, camera and audio permissions are all held: ensurePermissions
 * calls onPermissionsGranted when they are, and otherwise asks PermissionHelper to request them.
 */
package app.media;

import androidx.annotation.NonNull;

import app.core.BaseActivity;

import com.velsavex.corephoto.support.PermissionHelper;

public class PermissionGateActivity extends BaseActivity {
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code and result arrays are ignored; the three permissions are checked again,
        // and only when all are held does control return to ensurePermissions, so after any denial
        // nothing happens here.
        if (PermissionHelper.hasStoragePermission(this) && PermissionHelper.hasCameraPermission(this)
                && PermissionHelper.hasAudioPermission(this)) {
            ensurePermissions();
        }
    }

    @Override
    protected void ensurePermissions() {
        if (PermissionHelper.hasStoragePermission(this) && PermissionHelper.hasCameraPermission(this)
                && PermissionHelper.hasAudioPermission(this)) {
            onPermissionsGranted();
        } else {
            PermissionHelper.requestPermissions(this, true);
        }
    }
}
