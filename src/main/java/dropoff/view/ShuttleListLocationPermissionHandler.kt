/*
 * Gets fine and coarse location for the shuttle list activity before reloading shuttles, asking
 * the system when they are missing and handling the answer under request code 3.
 */
package dropoff.view

import android.Manifest

import androidx.core.app.ActivityCompat

import com.quavivik.services.driver.view.dropoff.shuttle.DropOffShuttleListActivity

import permissions.dispatcher.PermissionUtils

private val locationPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

fun DropOffShuttleListActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        3 -> {
            // Granted reloads; a denial with no rationale to show opens the location dialog; any
            // other denial closes the screen.
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> {
                    reloadShuttles()
                }
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions) -> {
                    showLocationDialog()
                }
                else -> {
                    closeScreen()
                }
            }
        }
    }
}

fun DropOffShuttleListActivity.requestLocationPermission() {
    if (PermissionUtils.hasSelfPermissions(this, *locationPermissions)) {
        reloadShuttles()
    } else {
        // Code 3 ties this request to the result handler above.
        ActivityCompat.requestPermissions(this, locationPermissions, 3)
    }
}
