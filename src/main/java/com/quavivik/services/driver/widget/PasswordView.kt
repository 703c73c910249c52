/*
 * Draws a horizontal row of six plain dots for a PIN and marks how many are filled. The dots are
 * created once in init. setFilledCount restyles them by index and selects the first count dots.
 * highlightAllDigits reuses it with readOnly set, so that it disables every dot instead.
 */
package com.quavivik.services.driver.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quavivik.services.driver.R

class PasswordView(
    context: Context,
    attributeSet: AttributeSet
) : LinearLayout(context, attributeSet) {
    private val pinLength: Int = 6
    private var readOnly: Boolean = false

    init {
        addDigitViews()
    }

    private fun createDigitView(position: Int): View {
        return View(context).apply {
            val layoutParams = LayoutParams(
                resources.getDimensionPixelSize(R.dimen.size_24),
                resources.getDimensionPixelSize(R.dimen.size_24)
            )
            if (position < pinLength) {
                layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.size_16)
            }
            this.layoutParams = layoutParams
            background = ContextCompat.getDrawable(context, R.drawable.bg_stroke_password_item)
        }
    }

    private fun addDigitViews() {
        orientation = HORIZONTAL
        for (i in 0 until pinLength) {
            val digitView = createDigitView(i)
            addView(digitView)
        }
    }

    fun setFilledCount(count: Int) {
        // Counts above six are ignored. A count of 2 selects dots 0 and 1 and deselects dots 2 to
        // 5, and zero or less selects none.
        if (count <= pinLength) {
            for (i in 0 until pinLength) {
                val digitView = getChildAt(i)
                // Fetching the default background again on every call undoes applyInterpack7Style.
                digitView.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_stroke_password_item)
                if (!readOnly) {
                    digitView.isEnabled = true
                    digitView.isSelected = i <= count - 1
                } else {
                    // In read-only mode only the enabled state changes; each dot keeps its
                    // previous selection.
                    digitView.isEnabled = false
                }
            }
        }
    }

    fun highlightAllDigits() {
        // readOnly is true only during this call, so the next setFilledCount enables the dots
        // again.
        readOnly = true
        setFilledCount(pinLength)
        readOnly = false
    }

    fun applyInterpack7Style() {
        // The swapped background lasts until the next setFilledCount or highlightAllDigits call.
        for (i in 0 until pinLength) {
            val digitView = getChildAt(i)
            digitView.background = ContextCompat.getDrawable(context, R.drawable.bg_stroke_password_item_interpack7)
        }
    }
}
