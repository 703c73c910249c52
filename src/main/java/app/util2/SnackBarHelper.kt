/*
 * Each public function maps its own argument names onto the single private show, and fixes the
 * ButtonStatus or duration that its name stands for. Each returns the TopSnackBar it built and
 * showed.
 */
package app.util2

import android.content.Context
import android.view.View
import com.quavivik.services.driver.widget.topsnackbar.BaseTransientBottomBar
import com.quavivik.services.driver.widget.topsnackbar.TopSnackBar

/**
 * Shows the app's top snackbar (TopSnackBar) over a screen's coordinator: a message styled by its
 * ButtonStatus, optionally an icon and one or two actions. The screens call it under several names
 * and parameter names; each form is here. An action runs its callback and then closes the bar;
 * closing runs onDismiss.
 */
object SnackBarHelper {

    /**
     * 3000 is passed as the duration, so the bar stays about three seconds; some callers pass
     * TopSnackBar length constants instead.
     */
    private const val DEFAULT_DURATION = 3000

    fun showCustomSnackBar(view: View, text: String, millis: Int = DEFAULT_DURATION, buttonStatus: ButtonStatus = ButtonStatus.NORMAL) =
        show(view, text, millis, buttonStatus)

    fun showSnackbar(view: View, context: Context?, message: String, duration: Int = DEFAULT_DURATION) =
        show(view, message, duration, ButtonStatus.NORMAL)

    fun showSnackBar(
        view: View,
        message: String,
        durationMillis: Int = DEFAULT_DURATION,
        status: ButtonStatus = ButtonStatus.NORMAL,
        iconStart: Int? = null,
    ) = show(view, message, durationMillis, status, icon = iconStart)

    fun showInfoSnackBar(view: View, context: Context?, message: String, duration: Int = DEFAULT_DURATION) =
        show(view, message, duration, ButtonStatus.GREY)

    fun showErrorSnackBar(view: View, context: Context?, message: String, durationMs: Int = DEFAULT_DURATION) =
        show(view, message, durationMs, ButtonStatus.FAILED)

    /**
     * The action gets no callback, so tapping it only closes the bar.
     */
    fun showSnackbarWithAction(view: View, context: Context?, message: String, duration: Int = DEFAULT_DURATION, buttonTxt: String) =
        show(view, message, duration, ButtonStatus.NORMAL, actionText = buttonTxt)

    /**
     * As with showSnackbarWithAction, the action here has no callback and just dismisses the bar.
     */
    fun showIconSnackBar(
        view: View,
        message: String,
        duration: Int,
        status: ButtonStatus,
        actionText: String?,
        withMargin: Boolean,
        icon: Int?,
    ) = show(view, message, duration, status, icon = icon, actionText = actionText)

    /**
     * The first non-null of view, container and coordinatorLayout is used, and if all three are
     * null the !! throws. The text is message, else msgString, else title, else an empty string.
     * Only onDismiss is passed on.
     */
    fun showNormalSnackBar(
        view: View? = null,
        container: View? = null,
        coordinatorLayout: View? = null,
        activity: Context? = null,
        context: Context? = null,
        grantedContext: Context? = null,
        message: String? = null,
        msgString: String? = null,
        title: String? = null,
        duration: Int = DEFAULT_DURATION,
        onDismiss: (() -> Unit)? = null,
    ) = show(view ?: container ?: coordinatorLayout!!, message ?: msgString ?: title.orEmpty(), duration, ButtonStatus.NORMAL, onDismiss = onDismiss)

    fun showSuccessSnackBar(container: View, context: Context?, title: String, duration: Int = DEFAULT_DURATION) =
        show(container, title, duration, ButtonStatus.SUCCESS)

    fun showSuccess(view: View, activity: Context?, message: String, duration: Int = DEFAULT_DURATION) =
        show(view, message, duration, ButtonStatus.SUCCESS)

    /**
     * Always uses TopSnackBar.LENGTH_LONG. onCancel is bound to dismissal, not to a button,
     * because no action is added.
     */
    fun showError(
        view: View,
        activity: Context?,
        message: String,
        type: ButtonStatus = ButtonStatus.FAILED,
        onCancel: (() -> Unit)? = null,
    ) = show(view, message, TopSnackBar.LENGTH_LONG, type, onDismiss = onCancel)

    /**
     * LENGTH_INDEFINITE keeps the bar up until it is closed. The positive label and onConfirmation
     * become the right action, the negative label and onCancel the left one. A non-null
     * buttonNegative switches the bar to the two-button layout.
     */
    fun showErrorWithActions(
        view: View,
        activity: Context?,
        message: String,
        type: ButtonStatus = ButtonStatus.FAILED,
        onCancel: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        onConfirmation: (() -> Unit)? = null,
        buttonPositive: String? = null,
        buttonNegative: String? = null,
    ) = show(
        view, message, TopSnackBar.LENGTH_INDEFINITE, type, actionText = buttonPositive, onAction = onConfirmation,
        leftActionText = buttonNegative, onLeftAction = onCancel, onDismiss = onDismiss,
    )

    /**
     * The primary label and callback take the right action, the secondary ones the left, as in
     * showErrorWithActions.
     */
    fun showDualButtonSnackBar(
        container: View,
        context: Context?,
        title: String,
        duration: Int = DEFAULT_DURATION,
        onDismiss: (() -> Unit)? = null,
        onPrimary: (() -> Unit)? = null,
        onSecondary: (() -> Unit)? = null,
        primaryLabel: String? = null,
        secondaryLabel: String? = null,
    ) = show(
        container, title, duration, ButtonStatus.NORMAL, actionText = primaryLabel, onAction = onPrimary,
        leftActionText = secondaryLabel, onLeftAction = onSecondary, onDismiss = onDismiss,
    )

    private fun show(
        view: View,
        message: String,
        duration: Int,
        status: ButtonStatus,
        icon: Int? = null,
        actionText: String? = null,
        onAction: (() -> Unit)? = null,
        leftActionText: String? = null,
        onLeftAction: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
    ): TopSnackBar {
        // The two-button layout is picked at creation, only when a left action text is given, so
        // it must be known before the actions are set.
        val snackBar = TopSnackBar.make(view, message, duration, doubleButton = leftActionText != null).setType(status)
        icon?.let { snackBar.setIcon(it) }
        // The handler runs onAction, if any, and then dismisses, so an action always closes the
        // bar even without a callback.
        actionText?.let { snackBar.setAction(it) { onAction?.invoke(); snackBar.dismiss() } }
        leftActionText?.let { snackBar.setLeftAction(it) { onLeftAction?.invoke(); snackBar.dismiss() } }
        // The dismiss callback is registered only when onDismiss is given.
        onDismiss?.let {
            snackBar.addCallback(object : BaseTransientBottomBar.BaseCallback<TopSnackBar>() {
                override fun onDismissed(transientBottomBar: TopSnackBar?, event: Int) {
                    // Runs for whatever dismissal event arrives, because the event code is not
                    // checked.
                    it()
                }
            })
        }
        // Shown only after type, icon, actions and callback are set, so the bar is complete when
        // it appears.
        snackBar.show()
        return snackBar
    }
}
