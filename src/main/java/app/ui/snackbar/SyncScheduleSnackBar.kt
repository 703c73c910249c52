/*
 * Builds and shows an indefinite top snackbar with the sync schedule notice, an action button in a
 * fixed color, and a thin progress bar along its bottom edge. It returns the snackbar because
 * nothing here dismisses it.
 */
package app.ui.snackbar

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.quavivik.services.driver.R
import com.quavivik.services.driver.widget.topsnackbar.TopSnackBar

class SyncScheduleSnackBar {
    private lateinit var topSnackBar: TopSnackBar

    companion object Factory {
        fun show(parentView: View, context: Context): TopSnackBar {
            val snackBar = SyncScheduleSnackBar()
            snackBar.topSnackBar =
                TopSnackBar.make(parentView, context.getString(R.string.sync_data_schedule_notif_body), TopSnackBar.LENGTH_INDEFINITE)
                    .setAction(context.getString(R.string.look__more_detail_sync_information)) {
                        onActionClick(it)
                    }
                    .setActionTextColor(ContextCompat.getColor(context, R.color.interpack7))
            val inflater = LayoutInflater.from(context)
            // With a null parent the XML root's layout params are ignored, which is why params are
            // assigned explicitly below.
            val progressBar = inflater.inflate(R.layout.progress_snackbar, null, false) as ProgressBar

            // The bar fills the width and is 8 raw pixels tall, anchored to the bottom of the
            // snackbar's frame.
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                8,
            ).also { it.gravity = Gravity.BOTTOM }
            progressBar.progress = 10000
            progressBar.layoutParams = lp
            // The cast throws ClassCastException if TopSnackBar's root view is not a FrameLayout.
            val view = snackBar.topSnackBar.getView()
            (view as FrameLayout).addView(progressBar)

            snackBar.topSnackBar.show()

            return snackBar.topSnackBar
        }

        private fun onActionClick(view: View) {
        }
    }
}
