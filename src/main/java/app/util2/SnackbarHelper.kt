/*
 * Shows a custom message banner at the top of an activity. The main showSnackbar inflates
 * R.layout.snackbar_layout, sets its message, and colors it by ButtonStatus. setupSnackbar then
 * places that view inside a real Snackbar whose own text and background are hidden. The other
 * overloads only adapt their arguments to the main call.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.quavivik.services.driver.R

object SnackbarHelper {

/**
 * The margin arguments are left, top, right and bottom in pixels, passed to setMargins in that
 * order. With the defaults, NORMAL and GREY sit 80 from the top and SUCCESS and FAILED sit 160
 * from the top.
 */
fun showSnackbar(
    message: String,
    type: ButtonStatus,
    activity: Activity,
    customMarginNormal: SnackbarMargins = SnackbarMargins(60, 80, 60, 0),
    customMarginSuccess: SnackbarMargins = SnackbarMargins(60, 160, 60, 0),
    customMarginFailed: SnackbarMargins = SnackbarMargins(60, 160, 60, 0)
) {
    // The activity's content root is both the inflation parent and the view the Snackbar is
    // attached to.
    val parentLayout = activity.findViewById<ViewGroup>(android.R.id.content)
    // attachToRoot is false, so the view only gets layout params here and is added to the Snackbar
    // later in setupSnackbar.
    val snackbar = LayoutInflater.from(activity).inflate(R.layout.snackbar_layout, parentLayout, false)
    snackbar.findViewById<TextView>(R.id.tvSnackbarMessage).text = message
    when (type) {
        ButtonStatus.NORMAL -> snackbar.applySnackbarStyle(
            ContextCompat.getColor(activity, R.color.interpack7),
            R.drawable.normal_bg_snackbar
        )
        ButtonStatus.SUCCESS -> snackbar.applySnackbarStyle(
            ContextCompat.getColor(activity, R.color.white),
            R.drawable.success_bg_snackbar
        )
        ButtonStatus.FAILED -> snackbar.applySnackbarStyle(
            ContextCompat.getColor(activity, R.color.white),
            R.drawable.failed_bg_snackbar
        )
        // GREY has a grey background with white text, and setupSnackbar gives it the normal
        // margins.
        ButtonStatus.GREY -> snackbar.applySnackbarStyle(
            ContextCompat.getColor(activity, R.color.white),
            R.drawable.grey_bg_snackbar
        )
    }
    parentLayout.setupSnackbar(
        snackbar, message, type,
        customMarginNormal,
        customMarginSuccess,
        customMarginFailed
    )
}

/** The call forms that name the status, or the host as a fragment activity or a context. */
fun showSnackbar(message: String, status: ButtonStatus, activity: Activity) =
    showSnackbar(message = message, type = status, activity = activity)

fun showSnackbar(message: String, status: ButtonStatus, fragmentActivity: FragmentActivity) =
    showSnackbar(message = message, type = status, activity = fragmentActivity)

/**
 * The context is cast to Activity, so a non-activity context throws ClassCastException.
 */
fun showSnackbar(message: String, buttonStatus: ButtonStatus, context: Context) =
    showSnackbar(message = message, type = buttonStatus, activity = context as Activity)

private fun View.applySnackbarStyle(textColor: Int, background: Int) {
    this.findViewById<TextView>(R.id.tvSnackbarMessage).setTextColor(textColor)
    this.setBackgroundResource(background)
}

private fun ViewGroup.setupSnackbar(
    snackbar: View,
    message: String?,
    type: ButtonStatus,
    marginNormal: SnackbarMargins,
    marginSuccess: SnackbarMargins,
    marginFailed: SnackbarMargins
) {
    // The message is also given to the Snackbar, but its own text view is hidden further down.
    val mainSnackbar = Snackbar.make(this, message ?: "", Snackbar.LENGTH_LONG)
    val mainView = mainSnackbar.view as Snackbar.SnackbarLayout
    val textView = mainView.findViewById<View>(R.id.snackbar_text) as TextView
    val viewParams = mainView.layoutParams as FrameLayout.LayoutParams
    when (type) {
        ButtonStatus.NORMAL -> viewParams.setMargins(
            marginNormal.left,
            marginNormal.top,
            marginNormal.right,
            marginNormal.bottom
        )
        ButtonStatus.SUCCESS -> viewParams.setMargins(
            marginSuccess.left,
            marginSuccess.top,
            marginSuccess.right,
            marginSuccess.bottom
        )

        ButtonStatus.FAILED -> viewParams.setMargins(
            marginFailed.left,
            marginFailed.top,
            marginFailed.right,
            marginFailed.bottom
        )

        // GREY has no margin parameter of its own and reuses the normal one.
        ButtonStatus.GREY -> {
            viewParams.setMargins(
                marginNormal.left,
                marginNormal.top,
                marginNormal.right,
                marginNormal.bottom
            )
        }
    }

    // hidden until shown, then hidden again after five seconds
    mainSnackbar.view.setVisibility(View.INVISIBLE)
    mainSnackbar.addCallback(object : Snackbar.Callback() {
        override fun onShown(snackbar: Snackbar?) {
            super.onShown(snackbar)
            snackbar!!.view.setVisibility(View.VISIBLE)
            // The delayed call only makes the view invisible and does not dismiss the Snackbar.
            // Handler() binds to the looper of the thread that runs onShown.
            Handler().postDelayed(
                { hideSnackbar(snackbar) },
                5000
            )
        }

        private fun hideSnackbar(snackbar: Snackbar) {
            snackbar.view.setVisibility(View.INVISIBLE)
        }
    })
    // This setting takes effect because it is made before show().
    viewParams.gravity = Gravity.TOP
    // Makes the Snackbar's default background transparent, so only the custom view's background
    // shows.
    mainView.background.alpha = 0
    textView.visibility = View.INVISIBLE
    // Index 0 puts the custom view first inside the Snackbar layout, ahead of the hidden default
    // content.
    mainView.addView(snackbar, 0)
    mainSnackbar.show()
}
}
