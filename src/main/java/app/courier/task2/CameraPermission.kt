/*
 * Adds camera-permission handling to GuidePhotoActivity. requestCameraPermission finishes with a
 * result at once if the camera is already granted, and otherwise asks the system.
 * onRequestPermissionsResult then finishes on a grant or shows the permission dialog.
 */
package app.courier.task2

import android.Manifest
import androidx.core.app.ActivityCompat
import com.quavivik.services.driver.view.task.confirm.GuidePhotoActivity
import permissions.dispatcher.PermissionUtils

private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

fun GuidePhotoActivity.requestCameraPermission() {
    if (PermissionUtils.hasSelfPermissions(this, *CAMERA_PERMISSIONS)) {
        finishWithResult()
    } else {
        // 5 is the request code checked in onRequestPermissionsResult
        ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 5)
    }
}

fun GuidePhotoActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 5) {
        // verifyPermissions needs every result to be granted, and an empty result array counts as
        // denied.
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            finishWithResult()
        } else {
            showPermissionDialog()
        }
    }
}
