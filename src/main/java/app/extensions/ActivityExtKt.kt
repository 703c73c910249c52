/*
 * Activity helpers for opening this app's system details settings page through a result launcher,
 * and for showing toasts.
 */
package app.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher

internal fun Activity.openAppSettings(launcher: ActivityResultLauncher<Intent>) {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).run {
        data = Uri.parse("package:$packageName")
        launcher.launch(this)
    }
}

internal fun Activity.showToast(msg: CharSequence?, duration: Int = Toast.LENGTH_LONG) {

    // Null or empty text shows nothing, so callers may pass optional messages straight in.
    if (!msg.isNullOrEmpty()) {
        Toast.makeText(this, msg, duration).show()
    }

}
