/*
 * Builds an AlertDialog from values that the two companion factories store on a new instance
 * before it is shown. newInstance gives a primary button and an optional secondary one. create
 * gives a single button, an optional icon and two optional callbacks. onCreateDialog reads those
 * fields when the dialog is built, so they must be set before then.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Information dialog: an optional picture, a title, a message and one or two buttons. A button
 * runs its click action; the dialog closes itself after either button.
 */
class InfoDialogFragment : DialogFragment() {

    private var title: String? = null
    private var message: String? = null
    private var primaryText: String? = null
    private var secondaryText: String? = null
    private var imageRes: Int = 0
    /**
     * This slot takes a View so that both factories can share it. newInstance wraps its
     * no-argument listener, and the dialog's button always passes null.
     */
    private var onPrimaryClick: ((View?) -> Unit)? = null
    private var onSecondaryClick: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(primaryText) { _, _ -> onPrimaryClick?.invoke(null) }
        // Zero means no picture. Any other value is passed on as the drawable resource for the
        // title icon.
        if (imageRes != 0) builder.setIcon(imageRes)
        // The second button appears only when newInstance received secondaryBtnText. create leaves
        // it null, so its dialogs have one button.
        if (secondaryText != null) {
            builder.setNegativeButton(secondaryText) { _, _ -> onSecondaryClick?.invoke() }
        }
        return builder.create()
    }

    companion object {

        /** Two buttons: the primary one and, when given, a secondary one. */
        fun newInstance(
            title: String,
            message: String,
            primaryBtnText: String,
            secondaryBtnText: String? = null,
            primaryClickListener: (() -> Unit)? = null,
            secondaryClickListener: (() -> Unit)? = null,
            imageRes: Int = 0,
        ): InfoDialogFragment = InfoDialogFragment().also {
            it.title = title
            it.message = message
            it.primaryText = primaryBtnText
            it.secondaryText = secondaryBtnText
            // A missing listener stays null, so the primary button then only closes the dialog. A
            // given listener is wrapped to ignore the View argument.
            it.onPrimaryClick = primaryClickListener?.let { click -> { _: View? -> click() } }
            it.onSecondaryClick = secondaryClickListener
            it.imageRes = imageRes
        }

        /** One button with a picture. */
        fun create(
            title: String,
            message: String,
            buttonText: String,
            iconResId: Int = 0,
            onButtonClick: (() -> Unit)? = null,
            onClickListener: ((View) -> Unit)? = null,
        ): InfoDialogFragment = InfoDialogFragment().also {
            it.title = title
            it.message = message
            it.primaryText = buttonText
            it.imageRes = iconResId
            // This callback is never null. Because the button passes a null view, onClickListener
            // receives a new View built from the dialog's context, not the clicked button.
            it.onPrimaryClick = { view: View? ->
                onButtonClick?.invoke()
                onClickListener?.invoke(view ?: View(it.requireContext()))
            }
        }
    }
}
