/*
 * Draws one tappable dot per page of the pager inherited from BaseCarouselIndicator and animates
 * the dots as pages scroll. addDot inflates each dot, gives it a StepperGradientDrawable and
 * appends it both to the dots list and to an internal right-to-left row. The page listener resizes
 * and recolours the current and next dot while scrolling, and refreshDot sets the final colour
 * once a page is selected. The dots list and the row's children must stay in the same order,
 * because removal drops the last entry of each together.
 */
package com.quavivik.commonandroid.stepper

import android.animation.ArgbEvaluator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.quavivik.commonandroid.stepper.utils.BaseCarouselIndicator
import com.quavivik.commonandroid.stepper.utils.IndicatorPageListener
import com.quavivik.commonandroid.stepper.utils.StepperGradientDrawable
import com.quavivik.commonandroid.R

class LPStepperCarousel(context: Context, attrs: AttributeSet? = null) : BaseCarouselIndicator(context, attrs) {
    /**
     * Row holding every inflated dot; it is created and attached in init, so it is non-null
     * whenever addDot runs.
     */
    private var dotsContainer: LinearLayout? = null

    init {
        dotsContainer = LinearLayout(context)
        addView(dotsContainer)
    }

    /**
     * Color of the selected dot; setting it redraws the dots.
     */
    var selectedStepperColor: Int = 0
        set(value) {
            var newValue = value
            field = newValue
            refreshDots()
        }

    /**
     * When true, dots before the current page also keep the selected colour, which makes the row
     * fill up as pages advance.
     */
    private var fillPreviousDots = false
    private var colorEvaluator: ArgbEvaluator? = ArgbEvaluator()
    /**
     * Factor the active dot grows to while scrolling: 1.5 makes it half again as large as
     * dotsSize.
     */
    private var selectedScale = 1.5f
    /**
     * Chooses the dot height in addDot: 0 and 1 take 2 and 1 pixels off the width, and any other
     * value gives 0.
     */
    private var sizeVariant = 0

    override fun addDot(index: Int) {
        val inflate = LayoutInflater.from(context).inflate(
            R.layout.carousel_dot_item,
            this,
            false
        )
        val indicator = inflate.findViewById<ImageView>(R.id.carousel_dot_view)
        val layoutParams = indicator.layoutParams as FrameLayout.LayoutParams
        // Each dot keeps left-to-right content while the row is set right-to-left below, so dot 0
        // ends up at the right end of the row.
        inflate.layoutDirection = LAYOUT_DIRECTION_LTR
        layoutParams.width = dotsSize.toInt()
        // the dot is slightly flatter than wide, depending on the size variant
        layoutParams.height = when (sizeVariant) {
            // With dotsSize 10, variant 0 gives a 10 by 8 dot.
            0 -> dotsSize.toInt() - 2
            1 -> dotsSize.toInt() - 1
            else -> 0
        }
        layoutParams.setMargins(dotsSpacing.toInt(), 0, dotsSpacing.toInt(), 0)
        val background = StepperGradientDrawable()
        background.setCornerRadius(dotsCornerRadius)
        // The layout editor has no pager, so there the first dot is drawn as selected.
        background.setColor(
            if (isInEditMode)
                if (index == 0) selectedStepperColor else dotsColor
            else {
                if (pager!!.currentItem == index) selectedStepperColor else dotsColor
            }
        )

        indicator.background = background
        inflate.setOnClickListener {
            // Taps on indices beyond the pager's page count are ignored, and a missing pager
            // counts as zero pages.
            if (dotsClickable && index < (pager?.count ?: 0)) {
                pager!!.setCurrentItem(index, true)
            }
        }
        // The dot is added to the list and to the row in the same call, which keeps their indices
        // aligned.
        dots.add(indicator)
        dotsContainer!!.addView(inflate)
        dotsContainer!!.layoutDirection = LAYOUT_DIRECTION_RTL
    }

    override fun createPageListener(): IndicatorPageListener {
        return object : IndicatorPageListener {
            override val dotCount: Int
                get() = dots.size

            override fun onPageScrolled(
                selectedPosition: Int,
                nextPosition: Int,
                positionOffset: Float
            ) {
                val selectedDot = dots[selectedPosition]
                // The selected dot shrinks from the scaled size toward dotsSize as the offset
                // grows: with dotsSize 10 and offset 0.25, 10 + 10 * 0.5 * 0.75 = 13.75, which
                // truncates to 13.
                val selectedSize = (dotsSize + dotsSize * (selectedScale - 1) * (1 - positionOffset)).toInt()
                setDotSize(selectedDot, selectedSize)

                // Past the last dot there is no next dot, so only the selected dot is resized.
                if (isValidIndex(dots, nextPosition)) {
                    val nextDot = dots[nextPosition]
                    // The next dot grows by the mirror formula: the same numbers give 10 + 10 *
                    // 0.5 * 0.25 = 11.25, so 11, and the two sizes trade places as the offset
                    // nears 1.
                    val nextDotSize = (dotsSize + dotsSize * (selectedScale - 1) * positionOffset).toInt()
                    setDotSize(nextDot, nextDotSize)

                    val selectedDrawable = selectedDot.background as StepperGradientDrawable
                    val nextDrawable = nextDot.background as StepperGradientDrawable
                    // Colours are blended only when the two colours differ.
                    if (selectedStepperColor != dotsColor) {
                        // At offset 0 the selected dot has the full selected colour and the next
                        // dot the plain colour; at offset 1 the two are reversed.
                        val selectedColor = colorEvaluator!!.evaluate(
                            positionOffset,
                            selectedStepperColor,
                            dotsColor
                        ) as Int
                        val nextColor = colorEvaluator!!.evaluate(
                            positionOffset,
                            dotsColor,
                            selectedStepperColor
                        ) as Int
                        nextDrawable.setColor(nextColor)
                        if (fillPreviousDots) {
                            // With fill enabled, a dot at or before the pager's current item stays
                            // filled instead of fading.
                            if (selectedPosition <= pager!!.currentItem) {
                                selectedDrawable.setColor(selectedStepperColor)
                            } else {
                                selectedDrawable.setColor(selectedColor)
                            }
                        } else {
                            selectedDrawable.setColor(selectedColor)
                        }
                    }
                }
                // Redraws this view so the size and colour changes made on the child drawables
                // show during the scroll.
                this@LPStepperCarousel.invalidate()
            }

            override fun onPageSelected(position: Int) {
                val selectedDot = dots[position]
                // Resets the settled dot to the unscaled size; refreshDot then gives it its final
                // colour.
                val selectedSize = dotsSize.toInt()
                setDotSize(selectedDot, selectedSize)
                refreshDot(position)
            }
        }
    }

    override fun refreshDot(index: Int) {
        val dot = dots[index]
        val drawable = dot.background as StepperGradientDrawable
        // The current dot gets the selected colour, earlier dots get it only when fillPreviousDots
        // is set, and every other dot gets dotsColor.
        if (index != pager!!.currentItem) {
            if (fillPreviousDots && index < pager!!.currentItem) {
                drawable.setColor(selectedStepperColor)
            } else {
                drawable.setColor(dotsColor)
            }
        } else {
            drawable.setColor(selectedStepperColor)
        }
        // Setting the same drawable again and invalidating makes the dot redraw with the colour
        // just set.
        dot.background = drawable
        dot.invalidate()
    }

    override fun removeDot(index: Int) {
        // Removes the last child and the last dot whatever index is passed, so removals shrink the
        // row from its end.
        dotsContainer!!.removeViewAt(dotsContainer!!.childCount - 1)
        dots.removeAt(dots.size - 1)

    }
}
