// Stand-in for MPAndroidChart's value formatters (com.github.mikephil.charting.formatter), which no registry here
// serves: the pickup-point chart (view/score/PickupPointTwelveMonthsFragment) labels its months with a ValueFormatter
// of its own and its point axis with LargeValueFormatter. BarChart asks each axis's formatter for its labels.
package com.github.mikephil.charting.formatter

import java.text.DecimalFormat
import kotlin.math.abs

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = DecimalFormat("#.#").format(value)
}

/** Shortens large values with a thousands suffix: 1500 is "1.5k". */
class LargeValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        var shown = value.toDouble()
        var power = 0
        while (abs(shown) >= 1000 && power < SUFFIXES.lastIndex) {
            shown /= 1000
            power++
        }
        return DecimalFormat("#.#").format(shown) + SUFFIXES[power]
    }

    private companion object {
        val SUFFIXES = arrayOf("", "k", "m", "b", "t")
    }
}
