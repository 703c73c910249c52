package app.util2

import kotlin.math.abs

/**
 * Amounts with the currency symbol the caller gives, grouped as CurrencyFormatter groups them:
 * "Rp" and 12500.0 give "Rp12.500".
 */
object CurrencyFormatter2 {

    val instance: CurrencyFormatter2
        get() = this

    fun formatCurrency(symbol: String, amount: Double): String =
        if (amount >= 0) "$symbol${CurrencyFormatter.formatAmount(amount)}"
        else "-$symbol${CurrencyFormatter.formatAmount(abs(amount))}"

    fun format(symbol: String, amount: Double): String = formatCurrency(symbol, amount)
}
