/*
 * Keeps one shared, lazily created instance of each of five interpolators, so every caller reuses
 * the same objects.
 */
package app.ui.snackbar

import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

object AnimInterpolators {
    val linearInterpolator: Interpolator = LinearInterpolator()
    val snackBarInterpolator: Interpolator = FastOutSlowInInterpolator()
    /**
     * Starts from rest and speeds up until it ends at full speed.
     */
    val anticipateInterpolator: Interpolator = FastOutLinearInInterpolator()
    /**
     * Starts at full speed and slows to rest at the end.
     */
    val easeInterpolator: Interpolator = LinearOutSlowInInterpolator()
    val decelerateInterpolator: Interpolator = DecelerateInterpolator()
}
