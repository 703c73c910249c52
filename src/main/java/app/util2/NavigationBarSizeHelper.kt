package app.util2

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View

/**
 * Screen geometry for the showcase overlay: where a view sits on screen, the screen's size and
 * the heights of the status and action bars.
 */
object NavigationBarSizeHelper {

    private fun location(view: View): IntArray = IntArray(2).also { view.getLocationOnScreen(it) }

    fun getViewX(view: View): Int = location(view)[0]

    fun getViewY(view: View): Int = location(view)[1]

    fun leftOffset(view: View): Int = getViewX(view)

    fun topOffset(view: View): Int = getViewY(view)

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun statusBarHeight(context: Context): Int = getStatusBarHeight(context)

    fun getActionBarHeight(context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        } else {
            0
        }
    }

    /** The view's centre lies above the middle of the screen below the status bar. */
    fun isTargetAboveCenter(activity: Activity, view: View, statusBarHeight: Int): Boolean =
        getViewY(view) + view.height / 2 < statusBarHeight + (getScreenHeight(activity) - statusBarHeight) / 2

    fun isInUpperHalf(activity: Activity, view: View): Boolean =
        getViewY(view) + view.height / 2 < getScreenHeight(activity) / 2

    fun isInLeftHalf(activity: Activity, view: View): Boolean =
        getViewX(view) + view.width / 2 < getScreenWidth(activity) / 2
}
