/*
 * Builds view animations: fadeIn and scaleIn return unstarted Animation objects for startAnimation
 * to apply, while pulse starts its own looping property animator on the view. Offsets and
 * durations are milliseconds passed as Int.
 */
package app.util2

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation

object AnimationHelper {
    fun fadeIn(offset: Int, duration: Int): Animation {
        return AlphaAnimation(0f, 1f).apply {
            startOffset = offset.toLong()
            interpolator = DecelerateInterpolator()
            this.duration = duration.toLong()
        }
    }

    fun scaleIn(offset: Int, duration: Int): Animation {
        // Grows from zero to full size around the view's centre, with both pivots at half the
        // view's size; fillAfter keeps the full-size end state once it finishes.
        return ScaleAnimation(
            0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            fillAfter = true
            startOffset = offset.toLong()
            this.duration = duration.toLong()
        }
    }

    fun startAnimation(view: View, animation: Animation): View {
        return view.also {
            it.startAnimation(animation)
        }
    }

    /**
     * Scales from the current value to 1.05 and back forever, until the animator is cancelled;
     * each call starts another animator on the same view.
     */
    fun pulse(view: View, offset:Int, duration : Int) : View {
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1.05f),
            PropertyValuesHolder.ofFloat("scaleY", 1.05f)
        ).apply {
            this.duration = duration.toLong()
            startDelay = offset.toLong()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }

        return view
    }
}
