package util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.quavivik.services.driver.R

/**
 * The blocking update dialog shown when the app's version is below the required one: it cannot be
 * dismissed; its only button opens the app's store page and then runs onClose.
 */
object TaskProductMapper {
    fun show(activity: Activity, onClose: () -> Unit): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle(R.string.update_required_title)
            .setMessage(R.string.update_required_message)
            .setCancelable(false)
            .setPositiveButton(R.string.update_required_action) { _, _ ->
                val page = Uri.parse("market://details?id=${activity.packageName}")
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, page))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                onClose()
            }
            .show()
}
