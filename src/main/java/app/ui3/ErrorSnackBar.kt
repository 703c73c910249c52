/*
 * Shows an indefinite top snackbar telling the user a pick-up was canceled, with an OK action and
 * a full progress strip in an error style along its bottom edge. No timer runs, so the snackbar
 * stays until it is dismissed, and the shown snackbar is returned.
 */
package app.ui3

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.quavivik.services.driver.R
import com.quavivik.services.driver.widget.topsnackbar.TopSnackBar

class ErrorSnackBar {
    /**
     * Only stores the snackbar before it is returned.
     */
    private lateinit var topSnackBar: TopSnackBar

    companion object {
        fun create(parentView: View, context: Context): TopSnackBar {
            val errorSnackBar = ErrorSnackBar()
            val message = context.getString(R.string.pick_up_canceled_you_have_parcel_pick_up_canceled)

            val alertSnackbar = TopSnackBar.make(parentView, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(context.getString(R.string.ok)) { }
                .setActionTextColor(ContextCompat.getColor(context, R.color.interpack7))

            val v = LayoutInflater.from(context).inflate(R.layout.progress_snackbar, null, false)
            val progressBar = v as ProgressBar
            // The height is 8 pixels, and bottom gravity pins the strip to the lower edge of the
            // snackbar layout.
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8)
            params.gravity = Gravity.BOTTOM
            // Set to 10000 so the strip appears full, like the countdown bar at its end.
            progressBar.progress = 10000
            progressBar.layoutParams = params
            // Replaces the drawable from the layout with the error variant.
            progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progressbar_snackbar_error)
            // The cast throws ClassCastException if the snackbar view is not a FrameLayout.
            val snackbarLayout = alertSnackbar.view as FrameLayout
            snackbarLayout.addView(progressBar)

            alertSnackbar.show()

            errorSnackBar.topSnackBar = alertSnackbar

            return errorSnackBar.topSnackBar
        }
    }
}
