/*
 * Dials a number from the shuttle detail activity, asking for CALL_PHONE first when it is not
 * held; the pending dial waits in file-level state until the permission result runs it.
 */
package dropoff.view

import android.Manifest

import androidx.core.app.ActivityCompat

import com.quavivik.services.driver.view.dropoff.shuttle.DropOffShuttleDetailActivity

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private var pendingCallback: GrantableRequest? = null
private val callPermissions = arrayOf(Manifest.permission.CALL_PHONE)

fun DropOffShuttleDetailActivity.callShuttleNumber(number: String) {
    if (PermissionUtils.hasSelfPermissions(this, *callPermissions)) {
        dial(number)
    } else {
        pendingCallback = CallPermissionCallback(this, number)
        // Request code 2 must match the case in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, callPermissions, 2)
    }
}

fun DropOffShuttleDetailActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        2 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pendingCallback?.grant()
            }
            // Cleared on both grant and denial, so a later result cannot redial.
            pendingCallback = null
        }
    }
}
