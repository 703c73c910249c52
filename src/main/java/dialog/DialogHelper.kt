package dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows dialog fragments under a tag.
 */
object DialogHelper {

    fun show(manager: FragmentManager, tag: String, dialog: DialogFragment) {
        if (!manager.isStateSaved) dialog.show(manager, tag)
    }

    fun showDialog(manager: FragmentManager, tag: String, dialog: DialogFragment) = show(manager, tag, dialog)

    /** Shows the dialog unless one with the same tag is already there. */
    fun showOnce(manager: FragmentManager, tag: String, dialog: DialogFragment) {
        if (manager.findFragmentByTag(tag) == null) show(manager, tag, dialog)
    }
}

/** The same helper as callers in fragments name it. */
typealias FragmentDialogHelper = DialogHelper
