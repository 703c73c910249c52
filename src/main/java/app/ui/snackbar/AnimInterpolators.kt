package app.ui.snackbar

import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import i0.a_2
import i0.b_2
import i0.c_2

/**
 * Each interpolator is created once, when this object is first used, and shared by all callers.
 */
object AnimInterpolators {
    val linearInterpolator: Interpolator = LinearInterpolator()
    val snackBarInterpolator: Interpolator = b_2()
    val anticipateInterpolator: Interpolator = a_2()
    val easeInterpolator: Interpolator = c_2()
    val decelerateInterpolator: Interpolator = DecelerateInterpolator()
}
