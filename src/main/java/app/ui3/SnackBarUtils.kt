/*
 * Shows a restyled Material bottom snackbar with a white background, coloured action and message
 * text in a 12sp light font, and no horizontal padding. The action label defaults to the dismiss
 * string and the duration to LENGTH_LONG. An empty message shows nothing and registers no
 * callback.
 */
package app.ui3

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.TypefaceCompat
import com.google.android.material.snackbar.Snackbar
import com.quavivik.services.driver.R

class SnackBarUtils {
    companion object {
        fun show(
            parentView: View,
            context: Context,
            message: String,
            callback: Snackbar.Callback? = null,
            actionText: String? = null,
            duration: Int? = null
        ) {
            val actionTextLabel = actionText ?: context.getString(R.string.dismiss)
            val durationActual = duration ?: Snackbar.LENGTH_LONG

            if (message.isNotEmpty()) {
                // The empty action only dismisses, since a Material snackbar closes itself when
                // its action is tapped.
                val snackbar = Snackbar.make(parentView, message, durationActual)
                    .setAction(actionTextLabel) { }
                    .setActionTextColor(ContextCompat.getColor(context, R.color.interpack7))

                snackbar.view.setBackgroundColor(ContextCompat.getColor(context, R.color.white))

                val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                textView.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.interpack7))
                    // A plain float here is read as sp.
                    textSize = 12f
                    typeface = TypefaceCompat.createFromResourcesFontFile(
                        context, context.resources, R.font.montserrat_light, "", 0
                    )
                }
                // Clears left and right padding while keeping top and bottom.
                snackbar.view.setPadding(0, snackbar.view.paddingTop, 0, snackbar.view.paddingBottom)

                if (callback != null) {
                    snackbar.addCallback(callback)
                }
                snackbar.show()
            }
        }
    }
}
