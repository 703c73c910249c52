/*
 * A snackbar content row that holds only a message and one action button. It measures and animates
 * like the general content layout but takes its padding from the design snackbar dimensions. Both
 * width limits start at 0, and a limit of 0 or less disables its check, so measuring here only
 * picks horizontal padding by line count. The measure and animation code dereferences messageView
 * and actionView with !!, so both ids must exist in the inflated layout.
 */
package com.quavivik.services.driver.widget.topsnackbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.quavivik.services.driver.R

class SnackbarErrorContentLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    BaseTransientBottomBar.ContentAnimationCallback {

    private var maxWidth: Int = 0
    private var maxInlineActionWidth: Int = 0
    var messageView: TextView? = null
        private set
    var actionView: Button? = null
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only these two children are looked up, and they stay null until inflation finishes.
        this.messageView = this.findViewById(R.id.snackbar_text)

        this.actionView = this.findViewById(R.id.snackbar_action)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The row is measured once, then measured again at exactly maxWidth if it came out wider.
        if (this.maxWidth > 0 && this.getMeasuredWidth() > this.maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.maxWidth, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        val multiLineVPadding = this.getResources()
            .getDimensionPixelSize(R.dimen.design_snackbar_padding_vertical_2lines)
        val singleLineVPadding = this.getResources()
            .getDimensionPixelSize(R.dimen.design_snackbar_padding_vertical)
        // A message that wraps past one line selects the two-line vertical padding.
        val messageLC = this.messageView!!.getLayout().getLineCount() > 1

        var remeasure = false
        if (messageLC && this.maxInlineActionWidth > 0 && this.actionView!!.getMeasuredWidth() > this.maxInlineActionWidth) {
            // Vertical stacking puts the multi-line padding above the message and the difference
            // between the two paddings below it.
            if (this.updateViewPadding(VERTICAL, multiLineVPadding, multiLineVPadding - singleLineVPadding)) {
                remeasure = true
            }
        } else {
            val messagePadding = if (messageLC) multiLineVPadding else singleLineVPadding
            if (this.updateViewPadding(HORIZONTAL, messagePadding, messagePadding)) {
                remeasure = true
            }
        }
        // A changed orientation or padding makes the earlier measurement stale, so the row is
        // measured again.
        if (remeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    // Applies the orientation and message padding; returns true if either changed.
    private fun updateViewPadding(newOrientation: Int, messagePadTop: Int, messagePadBottom: Int): Boolean {
        var changed = this.getOrientation() != newOrientation
        if (changed) {
            this.setOrientation(newOrientation)
        }
        if (this.messageView != null) {
            // Padding is rewritten only when it differs, which lets onMeasure skip its extra pass
            // once the layout is stable.
            if (this.messageView!!.getPaddingTop() != messagePadTop || this.messageView!!.getPaddingBottom() != messagePadBottom) {
                this.updateBottomBarViewPadding(
                    this.messageView!!,
                    messagePadTop,
                    messagePadBottom
                )
                changed = true
            }
        }
        return changed
    }

    /**
     * Sets only the top and bottom padding, keeping start/end or left/right as the view already
     * has them.
     */
    private fun updateBottomBarViewPadding(view: View, topPadding: Int, bottomPadding: Int) {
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
     * The message always fades in; the action fades in only when visible, with the same delay and
     * duration.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
        this.messageView!!.setAlpha(0f)
        this.messageView!!.animate()
            .alpha(1f)
            .setDuration(duration.toLong())
            .setStartDelay(delay.toLong())
            .start()
        if (this.actionView!!.getVisibility() == VISIBLE) {
            this.actionView!!.setAlpha(0f)
            this.actionView!!.animate().alpha(1f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }
    }

    /**
     * Fades the message, and the action when visible, from opaque to transparent.
     */
    override fun animateContentOut(delay: Int, duration: Int) {
        this.messageView!!.setAlpha(1f)
        this.messageView!!.animate()
            .alpha(0f)
            .setDuration(duration.toLong())
            .setStartDelay(delay.toLong())
            .start()
        if (this.actionView!!.getVisibility() == VISIBLE) {
            this.actionView!!.setAlpha(1f)
            this.actionView!!.animate().alpha(0f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }
    }
}
