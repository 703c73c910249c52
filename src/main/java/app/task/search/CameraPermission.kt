/*
 * Extension functions on TaskScannerActivity gate the scanner on the CAMERA permission.
 * requestCameraPermission starts the scanner at once if the permission is held, and otherwise asks
 * the system for it. The activity must call onRequestPermissionsResult with the grant results,
 * which then starts the scanner or shows the permission dialog.
 */
package app.task.search

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils
import com.quavivik.services.driver.view.task.search.TaskScannerActivity

private val cameraPermissions =
    arrayOf(
        Manifest.permission.CAMERA
    )

fun TaskScannerActivity.requestCameraPermission() {
    if (PermissionUtils.hasSelfPermissions(this, *cameraPermissions)) {
        setupScanner()
    } else {
        // 6 is the camera permission request code
        ActivityCompat.requestPermissions(this, cameraPermissions, 6)
    }
}

fun TaskScannerActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray,
) {
    // Results for any other request code are ignored here.
    if (requestCode == 6) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            setupScanner()
        } else {
            showPermissionDialog()
        }
    }
}
