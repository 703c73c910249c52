/*
 * Formats Double amounts as Rupiah strings with dots as thousands separators and commas for
 * decimals, putting the sign before the Rp prefix.
 */
package app.util2

import kotlin.math.abs

object CurrencyFormatter {

    fun formatRupiah(value: Double): String {
        return if (value >= 0) {
            "Rp${formatAmount(value)}"
        } else {
            "-Rp${formatAmount(abs(value))}"
        }
    }

    fun formatSignedRupiah(value: Double): String {
        return if (value >= 0) {
            "+Rp${formatAmount(value)}"
        } else {
            "-Rp${formatAmount(abs(value))}"
        }
    }

    fun formatAmount(value: Double): String {
        return try {
            // Swaps the separators through a temporary '%' placeholder, so "1,234.50" becomes
            // "1.234,50".
            TimeConstants.amountFormat.format(value)
                .replace(",", "%").replace(".", ",").replace("%", ".")
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            value.toString()
        }
    }
}
