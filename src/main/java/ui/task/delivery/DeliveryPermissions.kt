/*
 * Camera permission handling for AddDeliveryActivity: start the barcode scanner if permission is
 * already held, otherwise request it and handle the answer. Request code 0 links the request to
 * its result handler.
 */
package ui.task.delivery

import android.Manifest
import androidx.core.app.ActivityCompat
import com.quavivik.services.driver.view.task.delivery.AddDeliveryActivity
import permissions.dispatcher.PermissionUtils

private val CAMERA_PERMISSIONS = arrayOf(
    Manifest.permission.CAMERA
)

fun AddDeliveryActivity.requestCameraPermission() {
    // With permission already granted, the scanner starts at once and no request is made.
    if (PermissionUtils.hasSelfPermissions(this, *CAMERA_PERMISSIONS))
        setupBarcodeScanner()
    else
        ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 0)
}

fun AddDeliveryActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        0 -> {
            // Only results for request code 0 are handled; if any permission was denied, a dialog
            // explains that the camera is needed.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                setupBarcodeScanner()
            } else {
                showCameraPermissionDialog()
            }
        }
    }
}
