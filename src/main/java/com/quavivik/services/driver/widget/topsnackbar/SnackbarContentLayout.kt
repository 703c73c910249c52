/*
 * Lays out a snackbar's content row. After inflation it finds its message, action buttons,
 * divider, image and single-line text by id. Each measure pass can clamp the width, then picks a
 * horizontal or vertical orientation and sets the message's vertical padding, measuring again when
 * either changed. The animation callbacks fade the message, and any visible buttons and
 * single-line text, in or out together with one shared delay and duration.
 */
package com.quavivik.services.driver.widget.topsnackbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.quavivik.services.driver.R

class SnackbarContentLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), BaseTransientBottomBar.ContentAnimationCallback {

    /**
     * Upper bound on the measured width in pixels; -1 when the attribute is absent, and any value
     * of 0 or less turns the clamp off.
     */
    private val maxWidth: Int
    /**
     * Widest the action button may be while sharing a row with a multi-line message; 0 or less
     * disables the switch to a vertical stack.
     */
    private val maxInlineActionWidth: Int
    var messageView: TextView? = null
        private set
    var actionView: Button? = null
        private set
    var actionLeftView: Button? = null
        private set
    var viewLine: View? = null
        private set

    var imageRes: ImageView? = null
        private set

    var messageCustomView: TextView? = null
        private set

    init {
        // Both limits are read by attribute index, and the array is recycled at once because
        // TypedArray instances are pooled and must not be held.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SnackbarLayout)
        maxWidth = array.getDimensionPixelSize(0, -1)
        maxInlineActionWidth = array.getDimensionPixelSize(7, -1)
        array.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children are looked up only after inflation, so every view field stays null until then,
        // and a layout without one of these ids leaves that field null.
        messageView = findViewById(R.id.snackbar_text)

        actionView = findViewById(R.id.snackbar_action)
        actionLeftView = findViewById(R.id.snackbar_left_action)
        viewLine = findViewById(R.id.dividerSnackbar)

        imageRes = findViewById(R.id.snackbar_image_res)

        messageCustomView = findViewById(R.id.snackbar_text_single)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Example: with maxWidth 400 and a first pass measuring 500, the row is measured again at
        // exactly 400, and that spec is kept for any later pass.
        if (maxWidth > 0 && measuredWidth > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        val multiLineVPadding = resources.getDimensionPixelSize(R.dimen.size_12)
        val singleLineVPadding = resources.getDimensionPixelSize(R.dimen.size_8)
        // A message view with no layout yet, or no message view at all, counts as single-line.
        val messageLC = (messageView?.layout?.lineCount ?: 0) > 1

        var remeasure = false
        // A multi-line message beside an action wider than the inline limit stacks vertically. The
        // message gets the full multi-line padding on top and only the difference from the
        // single-line padding below.
        if (messageLC && maxInlineActionWidth > 0 && actionView!!.measuredWidth > maxInlineActionWidth) {
            if (updateViewPadding(VERTICAL, multiLineVPadding, multiLineVPadding - singleLineVPadding)) {
                remeasure = true
            }
        } else {
            // Otherwise the row stays horizontal and the message gets equal top and bottom
            // padding, using the larger value when it wraps.
            val messagePadding = if (messageLC) multiLineVPadding else singleLineVPadding
            if (updateViewPadding(HORIZONTAL, messagePadding, messagePadding)) {
                remeasure = true
            }
        }
        // A changed orientation or padding makes the earlier result stale, so one more pass runs
        // with the possibly clamped width spec.
        if (remeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    // Applies the orientation and message padding; returns true if either changed.
    private fun updateViewPadding(newOrientation: Int, messagePadTop: Int, messagePadBottom: Int): Boolean {
        var changed = orientation != newOrientation
        if (changed) {
            setOrientation(newOrientation)
        }
        // Reporting no change when the padding already matches keeps onMeasure from measuring a
        // third time.
        if (messageView != null) {
            if (messageView!!.paddingTop != messagePadTop ||
                messageView!!.paddingBottom != messagePadBottom
            ) {
                updateBottomBarViewPadding(messageView!!, messagePadTop, messagePadBottom)
                changed = true
            }
        }
        return changed
    }

    /**
     * Only top and bottom come from the arguments; the sides are kept.
     */
    private fun updateBottomBarViewPadding(view: View, topPadding: Int, bottomPadding: Int) {
        // Relative padding is rewritten as start and end so that right-to-left layouts keep their
        // sides.
        if (ViewCompat.isPaddingRelative(view)) {
            ViewCompat.setPaddingRelative(
                view,
                ViewCompat.getPaddingStart(view), topPadding, ViewCompat.getPaddingEnd(view), bottomPadding
            )
        } else {
            view.setPadding(view.paddingLeft, topPadding, view.paddingRight, bottomPadding)
        }
    }

    /**
     * All views share the same delay and duration so they fade in together. The message always
     * fades; the other views fade only when visible, so hidden buttons keep their alpha.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
        messageView?.setAlpha(0f)
        messageView?.animate()
            ?.alpha(1f)
            ?.setDuration(duration.toLong())
            ?.setStartDelay(delay.toLong())
            ?.start()
        actionView?.let {
            if (it.visibility == VISIBLE) {
                it.setAlpha(0f)
                it.animate().alpha(1f).setDuration(duration.toLong()).setStartDelay(delay.toLong())
                    .start()
            }
        }

        actionLeftView?.let {
            if (it.visibility == VISIBLE) {
                it.setAlpha(0f)
                it.animate().alpha(1f).setDuration(duration.toLong()).setStartDelay(delay.toLong())
                    .start()
            }
        }

        messageCustomView?.let {
            if (it.visibility == VISIBLE) {
                it.setAlpha(0f)
                it.animate().alpha(1f).setDuration(duration.toLong()).setStartDelay(delay.toLong())
                    .start()
            }
        }
    }

    /**
     * Mirror of animateContentIn: each visible view starts fully opaque and fades to transparent.
     */
    override fun animateContentOut(delay: Int, duration: Int) {
        messageView?.setAlpha(1f)
        messageView?.animate()
            ?.alpha(0f)
            ?.setDuration(duration.toLong())
            ?.setStartDelay(delay.toLong())
            ?.start()
        actionView?.let {
            if (it.visibility == VISIBLE) {
                it.setAlpha(1f)
                it.animate().alpha(0f).setDuration(duration.toLong()).setStartDelay(delay.toLong())
                    .start()
            }
        }

        actionLeftView?.let {
            if (it.visibility == VISIBLE) {
                it.setAlpha(1f)
                it.animate().alpha(0f).setDuration(duration.toLong()).setStartDelay(delay.toLong())
                    .start()
            }
        }

        messageCustomView?.let {
            if (it.visibility == VISIBLE) {
                it.setAlpha(1f)
                it.animate().alpha(0f).setDuration(duration.toLong()).setStartDelay(delay.toLong())
                    .start()
            }
        }
    }
}
