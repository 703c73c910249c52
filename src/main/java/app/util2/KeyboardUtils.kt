/*
 * Shows and hides the soft keyboard through the InputMethodManager. Every hide path ends in
 * hideKeyboard(View), and any null input is ignored quietly.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtils {

    val instance: KeyboardUtils
        get() = this

    fun hideKeyboard(activity: Activity?) {
        // Prefers the focused view and falls back to the window's decor view; with neither,
        // nothing happens.
        val view = activity?.currentFocus ?: activity?.window?.decorView ?: return
        hideKeyboard(view)
    }

    fun hideKeyboard(view: View?) {
        view ?: return
        // Flag 0 hides the keyboard however it was opened.
        inputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboardFrom(view: View?) = hideKeyboard(view)

    fun hideSoftInputFromWindow(view: View?) = hideKeyboard(view)

    fun showKeyboard(view: View?) {
        view ?: return
        // Focus comes first because the keyboard is shown for the view that holds input focus.
        view.requestFocus()
        inputMethodManager(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Clears the error shown on the field, as when the courier types again. */
    fun clearError(editText: EditText?) {
        editText?.error = null
    }

    private fun inputMethodManager(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
