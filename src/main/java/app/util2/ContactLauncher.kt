/*
 * Starts outside apps for contacting a phone number: the dialer, the SMS composer, or a WhatsApp
 * chat. Each entry point builds an implicit Intent and launches it from the given Activity, doing
 * nothing when the Activity is null. The WhatsApp path tries the regular app package first, then
 * the business package, and only when both launches throw does it send the user to the store
 * listing and report the error to Crashlytics.
 */
package app.util2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.util2.SnackbarHelper.showSnackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.URLEncoder

object ContactLauncher {

    /**
     * Fallback used after both WhatsApp packages failed; if no store app handles the market: link
     * either, the launch throws and a snackbar is shown instead.
     */
    private fun openWhatsAppPlayStore(activity: Activity?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val url = String.format("market://details?id=%1s", "com.whatsapp")
            intent.data = Uri.parse(url)
            intent.setPackage(null)
            activity?.startActivity(intent)
        } catch (e: Exception) {
            activity?.let {
                showSnackbar("WhatsApp Tidak Di Temukan", ButtonStatus.FAILED, it)
            }
        }
    }

    fun dialNumber(number: String, activity: Activity?) {
        val dialIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$number"))
        try {
            activity?.startActivity(dialIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendSms(number: String, activity: Activity?, content: String = "") {
        val smsIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("sms:$number")
            // The sms_body extra prefills the message text, and an empty default leaves the
            // composer blank.
            putExtra("sms_body", content)
        }
        try {
            activity?.startActivity(smsIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openWhatsAppChat(number: String, activity: Activity?, content: String? = null) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // The first %1s takes the number and the second takes the URL-encoded text, so a null
            // content yields an empty text parameter.
            val url = String.format(
                "https://api.whatsapp.com/send?phone=%1s&text=%1s",
                number,
                URLEncoder.encode(content ?: "", "UTF-8")
            )
            // Pinning the package makes startActivity throw when that app is not installed, and
            // that exception is what drives the fallback below.
            intent.`package` = "com.whatsapp"
            intent.data = Uri.parse(url)
            activity?.startActivity(intent)
        } catch (corporateAccountException: Exception) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                val url = String.format(
                    "https://api.whatsapp.com/send?phone=%1s&text=%1s",
                    number,
                    URLEncoder.encode(content ?: "", "UTF-8")
                )
                intent.`package` = "com.whatsapp.w4b"
                intent.data = Uri.parse(url)
                activity?.startActivity(intent)
            } catch (normalAccountException: Exception) {
                openWhatsAppPlayStore(activity)
                normalAccountException.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(normalAccountException)
            }
        }
    }
}
