/*
 * Number helpers for a conditional increment and for float formatting with grouping and at most
 * one decimal.
 */
package app.extensions

import java.text.DecimalFormat

internal fun Int.incrementIf(compare: () -> Boolean): Int {
    return if (compare()) this + 1
    else this
}

internal fun Float.formatFloat(): String {
    val format = DecimalFormat("###,###,###.#")
    return format.format(this)
}
