package app.display

import android.content.res.Resources

/** This many dp in pixels, at the screen's density. */
val Int.dimenToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/** This many dp in pixels, at the screen's density. */
fun Int.dpToPx(): Int = dimenToPx
