/*
 * Starts the camera only once the CAMERA permission is held. requestCameraPermission starts it at
 * once if the permission is granted, or asks the system. onRequestPermissionsResult then starts
 * the camera or reports denial, and request code 1 ties the two together.
 */
package app.camera2

import android.Manifest
import androidx.core.app.ActivityCompat
import com.quavivik.services.driver.view.camera.CameraActivity
import permissions.dispatcher.PermissionUtils

private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

internal fun CameraActivity.requestCameraPermission() {
  if (PermissionUtils.hasSelfPermissions(this, *CAMERA_PERMISSIONS)) {
    startCamera()
  } else {
    // Code 1 must match the check in onRequestPermissionsResult, or the grant result is ignored.
    ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 1)
  }
}

internal fun CameraActivity.onRequestPermissionsResult(
  requestCode: Int,
  grantResults: IntArray,
) {
  if (requestCode == 1) {
    if (PermissionUtils.verifyPermissions(*grantResults)) {
      startCamera()
    } else {
      onCameraPermissionDenied()
    }
  }
}
