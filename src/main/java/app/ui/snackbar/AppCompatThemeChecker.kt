/*
 * Checks that a context's theme defines colorPrimary and throws IllegalArgumentException when it
 * does not.
 */
package app.ui.snackbar

import android.content.Context
import com.bumptech.glide.R

object AppCompatThemeChecker {

    private val colorPrimaryAttrs = intArrayOf(R.attr.colorPrimary)

    fun checkAppCompatTheme(context: Context) {
        val a = context.obtainStyledAttributes(colorPrimaryAttrs)
        // The flag is read before recycle(), because the TypedArray must not be used after it is
        // recycled.
        val failed = !a.hasValue(0)
        a.recycle()

        if (failed) {
            throw IllegalArgumentException("You need to use a Theme.AppCompat theme " + "(or descendant) with the design library.")
        }
    }
}
