/*
 * Gets fine and coarse location for the shuttle search activity, retrying the load when already
 * held and otherwise asking under request code 4.
 */
package dropoff.view

import android.Manifest

import androidx.core.app.ActivityCompat

import com.quavivik.services.driver.view.dropoff.shuttle.DropOffShuttleSearchActivity

import permissions.dispatcher.PermissionUtils

private val locationPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

fun DropOffShuttleSearchActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        4 -> {
            // Granted retries the load; a denial with no rationale to show reloads the list; any
            // other denial loads the first page.
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> {
                    retryLoad()
                }
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions) -> {
                    reloadList()
                }
                else -> {
                    loadFirstPage()
                }
            }
        }
    }
}

fun DropOffShuttleSearchActivity.requestLocationPermission() {
    if (PermissionUtils.hasSelfPermissions(this, *locationPermissions)) {
        retryLoad()
    } else {
        // Code 4 must match the case in the result handler.
        ActivityCompat.requestPermissions(this, locationPermissions, 4)
    }
}
