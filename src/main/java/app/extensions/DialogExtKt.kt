/*
 * Dismisses a nullable dialog only when it is present and showing.
 */
package app.extensions

import android.app.Dialog

internal fun Dialog?.dismissIfShowing() {
    if (this != null && isShowing) {
        dismiss()
    }
}
