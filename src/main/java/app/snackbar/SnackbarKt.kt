/*
 * Builds Material snackbars whose content is the custom_snackbar layout rather than the built-in
 * text. Each builder inflates that layout, shows or hides the start icon, end icon and action
 * text, and picks a background from MessageType. createSnackbar then puts the view into a
 * transparent Snackbar layout and shows it at once. The end-icon and two-icon builders reuse the
 * text builder and then edit the shown view through child index 0. The makeSnackbar variants
 * afterwards move the shown bar to the top.
 */
package app.snackbar

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.quavivik.services.driver.R

private fun inflateView(context: Context, viewGroup: ViewGroup, message: String): View {
    // attachToRoot is false, so viewGroup only supplies layout params; the view is added later by
    // createSnackbar.
    val view = LayoutInflater.from(context).inflate(R.layout.custom_snackbar, viewGroup, false)
    view.findViewById<TextView>(R.id.txtMessage).text = message
    return view
}

private fun applyBackground(view: View, messageType: MessageType) {
    val layout = view.findViewById<LinearLayout>(R.id.layoutContainer)
    // The when covers every MessageType, so adding a type forces a new drawable branch here.
    val background = when (messageType) {
        MessageType.DEFAULT -> R.drawable.custom_snackbar_background
        MessageType.SUCCESS -> R.drawable.custom_snackbar_background_success
        MessageType.ERROR -> R.drawable.custom_snackbar_background_failed
    }
    layout.background = ContextCompat.getDrawable(view.context, background)
}

private fun setIconVisibility(
    view: View,
    showStart: Boolean,
    showEnd: Boolean,
    isTxtActionVisible: Boolean
) {
    view.findViewById<View>(R.id.imgStart).visibility =
        if (showStart) View.VISIBLE else View.GONE
    view.findViewById<View>(R.id.imgEnd).visibility =
        if (showEnd) View.VISIBLE else View.GONE
    // Every caller in this file passes false, so the action text always stays hidden.
    view.findViewById<View>(R.id.txtAction).visibility =
        if (isTxtActionVisible) View.VISIBLE else View.GONE
}

fun Context.makeSnackbar(
    viewGroup: ViewGroup,
    message: String,
    imageStartResource: Int = R.drawable.ics_f_info_circle,
    messageType: MessageType,
    callbackOnDismiss: (() -> Unit)? = null
): Snackbar {
    return makeWithStartImage(viewGroup, message, imageStartResource, messageType, callbackOnDismiss)
        .apply {
            // The cast throws ClassCastException unless the bar's params are
            // FrameLayout.LayoutParams. Assigning them back makes the view lay out again with top
            // gravity.
            val params = this.view.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.TOP
            this.view.layoutParams = params
        }

}

fun Context.makeSnackbarWithBothImages(
    viewGroup: ViewGroup,
    message: String,
    imageStartResource: Int = R.drawable.ics_f_info_circle,
    imageEndResource: Int = R.drawable.ics_f_info_circle,
    messageType: MessageType,
    callbackOnDismiss: (() -> Unit)? = null
): Snackbar {
    // Both icons default to the same info drawable unless the caller passes others.
    return makeWithBothImages(
        viewGroup,
        message,
        imageStartResource,
        imageEndResource,
        messageType,
        callbackOnDismiss = callbackOnDismiss
    ).apply {
        val params = this.view.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.TOP
        this.view.layoutParams = params
    }

}

private fun createSnackbar(
    viewGroup: View,
    snackbarView: View,
    callbackOnDismiss: (() -> Unit)?
): Snackbar {
    // The built-in message is left empty because the inflated view carries the text. LENGTH_LONG
    // sets how long it stays.
    return Snackbar.make(viewGroup, "", Snackbar.LENGTH_LONG).apply {
        (this.view as Snackbar.SnackbarLayout).apply {
            this.setBackgroundColor(Color.TRANSPARENT)
            this.setPadding(0, 0, 0, 0)
            // Index 0 puts the custom view first in the layout, which is why the image builders
            // look it up with [0].
            this.addView(snackbarView, 0)
        }

        // show is called here, so every later change by the public builders applies to an already
        // queued bar.
        show()

        // The listener is added only when a callback is given, and it runs on any dismiss event
        // because the event code is ignored.
        callbackOnDismiss?.let {
            this.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    callbackOnDismiss.invoke()
                }
            })
        }
    }
}

fun Context.makeTextSnackbar(
    viewGroup: ViewGroup,
    message: String,
    messageType: MessageType,
    callbackOnDismiss: (() -> Unit)?
): Snackbar {
    // All three optional parts are hidden, giving a message-only bar.
    val view = inflateView(this, viewGroup, message)
    setIconVisibility(view, false, false, false)
    applyBackground(view, messageType)
    return createSnackbar(viewGroup, view, callbackOnDismiss)
}

fun Context.makeWithEndImage(
    viewGroup: ViewGroup,
    message: String,
    imageEndResource: Int,
    messageType: MessageType,
    callbackOnDismiss: (() -> Unit)?
): Snackbar {
    val snackbar = makeTextSnackbar(viewGroup, message, messageType, callbackOnDismiss)
    // The custom content view is the first child of the snackbar layout
    (snackbar.view as Snackbar.SnackbarLayout)[0].findViewById<ImageView>(R.id.imgEnd).apply {
        visibility = View.VISIBLE
        setImageResource(imageEndResource)
        // Tapping the end icon dismisses the bar, which also runs callbackOnDismiss if one was
        // given.
        setOnClickListener { snackbar.dismiss() }
    }
    return snackbar
}

fun Context.makeWithStartImage(
    viewGroup: ViewGroup,
    message: String,
    imageStartResource: Int = R.drawable.ics_f_info_circle,
    messageType: MessageType,
    callbackOnDismiss: (() -> Unit)? = null
): Snackbar {
    val view = inflateView(this, viewGroup, message)
    setIconVisibility(view, true, false, false)
    applyBackground(view, messageType)
    // The icon is set before createSnackbar, so no child lookup is needed as in the end-image
    // path.
    view.findViewById<ImageView>(R.id.imgStart).apply { setImageResource(imageStartResource) }
    return createSnackbar(viewGroup, view, callbackOnDismiss)
}

fun Context.makeWithBothImages(
    viewGroup: ViewGroup,
    message: String,
    imageStartResource: Int,
    imageEndResource: Int,
    messageType: MessageType,
    callbackOnDismiss: (() -> Unit)?
): Snackbar {
    // Built on the end-image path, so the end icon dismisses on tap while the start icon gets no
    // click listener.
    val snackbar =
        makeWithEndImage(viewGroup, message, imageEndResource, messageType, callbackOnDismiss)
    (snackbar.view as Snackbar.SnackbarLayout)[0].findViewById<ImageView>(R.id.imgStart).apply {
        visibility = View.VISIBLE
        setImageResource(imageStartResource)
    }
    return snackbar
}
