package app.display

import android.app.Activity

/** The size of the screen an activity shows on, in pixels. */
object ScreenSize {
    fun width(activity: Activity): Int = activity.resources.displayMetrics.widthPixels
}
