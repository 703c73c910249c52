/*
 * Multiplies a double by an integer through BigDecimal, then converts back to double.
 */
package app.extensions

import java.math.BigDecimal

internal fun Double.multiplyBy(price: Int): Double {
    return BigDecimal(this).multiply(BigDecimal(price)).toDouble()
}
