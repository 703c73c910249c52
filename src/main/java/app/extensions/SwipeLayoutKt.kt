package app.extensions

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.annotation.LayoutRes
import ru.rambler.libs.swipe_layout.SwipeLayout

/**
 * Animates the [SwipeLayout] offset from 0 to the width of [leftView]
 * using an accelerating ObjectAnimator.
 */
fun SwipeLayout.animateOffset(leftView: View) {
    // ObjectAnimator finds the "offset" property by name at runtime, so SwipeLayout must keep a
    // public setOffset(Int). Renaming it breaks this without a compile error.
    val objectAnimator = ObjectAnimator().apply {
        target = this@animateOffset
        propertyName = "offset"
        interpolator = AccelerateInterpolator()
        // The width is read once, here. If leftView has not been laid out yet it is 0, and the
        // animation runs from 0 to 0.
        setIntValues(0, leftView.width)
        duration = 200
    }
    objectAnimator.start()
}

/**
 * Inflates a XML view layout with this [ViewGroup] as parent.
 *
 * @param layoutId The XML resource ID to inflate.
 * @param attachToRoot Whether the inflated hierarchy should be attached to this [ViewGroup].
 * @return The inflated [View].
 */
fun ViewGroup.inflateView(
    @LayoutRes layoutId: Int,
    attachToRoot: Boolean = false
): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

/**
 * Sets the swipe offset to the width of [leftView] without animation.
 *
 * @param leftView The background view revealed behind the content (used to determine swipe width).
 */
fun SwipeLayout.resetOffset(leftView: View) {
    // This ends at the same offset as animateOffset but applies it at once. A leftView that has
    // not been laid out gives 0.
    offset = leftView.width
}
