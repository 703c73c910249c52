package app.result

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks a fragment's runtime permissions and calls back with the outcome. The fragment forwards its
 * onRequestPermissionsResult here. Outcomes: all granted; denied (the system will ask again);
 * denied with "don't ask again" just ticked; already denied for good, so only the settings can
 * grant it. Each callback receives the permissions concerned.
 */
class PermissionHelper(private val fragment: Fragment) {

    private class Pending(
        val rationaleBefore: Boolean,
        val onGranted: ((List<String>) -> Unit)?,
        val onDenied: ((List<String>) -> Unit)?,
        val onGoToSettings: ((List<String>) -> Unit)?,
        val onDontAskAgain: ((List<String>) -> Unit)?,
    )

    private val pending = mutableMapOf<Int, Pending>()
    private var nextRequestCode = 1

    fun request(
        permissions: Array<String>,
        onAllow: ((List<String>) -> Unit)? = null,
        onUserDenied: ((List<String>) -> Unit)? = null,
        onGoToSettings: ((List<String>) -> Unit)? = null,
        onDontAskAgain: ((List<String>) -> Unit)? = null,
    ) {
        val context = fragment.requireContext()
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onAllow?.invoke(permissions.toList())
            return
        }
        val requestCode = nextRequestCode++
        pending[requestCode] = Pending(
            missing.any { fragment.shouldShowRequestPermissionRationale(it) },
            onAllow, onUserDenied, onGoToSettings ?: onDontAskAgain, onDontAskAgain ?: onUserDenied
        )
        @Suppress("DEPRECATION")
        fragment.requestPermissions(missing.toTypedArray(), requestCode)
    }

    /**
     * The other call form of [request]: the screens name the outcomes in their own words.
     */
    fun requestPermissions(
        permissions: Array<String>,
        onAllow: ((List<String>) -> Unit)? = null,
        onDenied: ((List<String>) -> Unit)? = null,
        onRationale: ((List<String>) -> Unit)? = null,
        onDeniedDialog: ((List<String>) -> Unit)? = null,
        onDeniedButDoNotAskAgain: ((List<String>) -> Unit)? = null,
        onShowRationale: ((List<String>) -> Unit)? = null,
        onAccept: ((List<String>) -> Unit)? = null,
        onGranted: ((List<String>) -> Unit)? = null,
    ) {
        val denied = onDenied ?: onRationale ?: onShowRationale ?: onDeniedDialog
        request(
            permissions,
            onAllow ?: onAccept ?: onGranted,
            denied,
            onDeniedDialog ?: onDeniedButDoNotAskAgain ?: denied,
            onDeniedButDoNotAskAgain ?: onDeniedDialog ?: denied,
        )
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        val request = pending.remove(requestCode) ?: return
        val denied = permissions.filterIndexed { index, _ ->
            grantResults.getOrNull(index) != PackageManager.PERMISSION_GRANTED
        }
        when {
            // An interrupted request gives no results: the user may be asked again.
            grantResults.isEmpty() -> request.onDenied?.invoke(permissions.toList())
            denied.isEmpty() -> request.onGranted?.invoke(permissions.toList())
            denied.any { fragment.shouldShowRequestPermissionRationale(it) } -> request.onDenied?.invoke(denied)
            request.rationaleBefore -> request.onDontAskAgain?.invoke(denied)
            else -> request.onGoToSettings?.invoke(denied)
        }
    }
}
