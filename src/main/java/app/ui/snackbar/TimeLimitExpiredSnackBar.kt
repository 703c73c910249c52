/*
 * Builds and shows an indefinite top snackbar saying a time limit has expired, with a detail
 * action and a thin bottom progress bar that uses an error drawable. It returns the snackbar so
 * the caller can dismiss it, since it never times out.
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

class TimeLimitExpiredSnackBar {
    private lateinit var topSnackBar: TopSnackBar

    companion object Factory {
        fun show(parentView: View, context: Context): TopSnackBar {
            val snackBar = TimeLimitExpiredSnackBar()
            snackBar.topSnackBar =
                TopSnackBar.make(parentView, context.getString(R.string.time_limit_expired_snackbar_content), TopSnackBar.LENGTH_INDEFINITE)
                    .setAction(context.getString(R.string.look_detail)) {
                        onActionClick(it)
                    }
                    .setActionTextColor(ContextCompat.getColor(context, R.color.interpack7))
            val inflater = LayoutInflater.from(context)
            // Inflated with no parent, so the explicit layout params below decide the size instead
            // of the XML root's.
            val progressBar = inflater.inflate(R.layout.progress_snackbar, null, false) as ProgressBar

            // The height of 8 is in raw pixels; Gravity.BOTTOM keeps the bar on the frame's lower
            // edge.
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                8,
            ).also { it.gravity = Gravity.BOTTOM }
            progressBar.progress = 10000
            progressBar.layoutParams = lp
            // This swaps the layout's default progress drawable for the error one. Of the three
            // snackbars here, only this one does that.
            progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progressbar_snackbar_error)
            // The cast assumes the snackbar's root view is a FrameLayout; any other type throws
            // ClassCastException.
            val view = snackBar.topSnackBar.getView()
            (view as FrameLayout).addView(progressBar)

            snackBar.topSnackBar.show()

            return snackBar.topSnackBar
        }

        private fun onActionClick(view: View) {
        }
    }
}
