/*
 * Converts a payroll balance response into a Balance, copying the courier id and amount.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.payroll.PayrollBalanceResponse
import com.quavivik.services.driver.domain.payroll.entity.Balance

object BalanceMapper : AbstractMapper<PayrollBalanceResponse, Balance>(){
    override fun mapItem(oldItem: PayrollBalanceResponse): Balance {
        // A missing isActive counts as active, so a null from the response becomes true.
        return Balance(
                courierId = oldItem.courierId,
                amount = oldItem.amount,
                isActive = oldItem.isActive ?: true
        )

    }
}
