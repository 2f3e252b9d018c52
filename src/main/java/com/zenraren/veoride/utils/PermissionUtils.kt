/*
 * Returns true when any permission needed for the camera and for image access is not granted.
 * Which storage permissions it checks depends on the API level.
 */
package com.zenraren.veoride.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object PermissionUtils {

    /**
     * Check if any permission is missing
     */
    fun hasMissingPermissions(context: Context): Boolean {
        // From API 33 on, image reads use READ_MEDIA_IMAGES, so only CAMERA and that permission
        // are checked. Below 33, it checks CAMERA plus read and write external storage. Any one
        // that is denied makes the result true.
        return if (Build.VERSION.SDK_INT >= 33) {
            PackageManager.PERMISSION_GRANTED != ContextCompat
                .checkSelfPermission(context, Manifest.permission.CAMERA) ||
                PackageManager.PERMISSION_GRANTED != ContextCompat
                    .checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            PackageManager.PERMISSION_GRANTED != ContextCompat
                .checkSelfPermission(context, Manifest.permission.CAMERA) ||
                PackageManager.PERMISSION_GRANTED != ContextCompat
                    .checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                PackageManager.PERMISSION_GRANTED != ContextCompat
                    .checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
