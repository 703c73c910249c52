package app.mapper

import app.mapping.AbstractMapper
import app.payroll.WithdrawConfigDataResponse
import com.quavivik.services.driver.domain.payroll.entity.WithdrawConfig

/**
 * Positional arguments: the order minSaldo, payoutFee, minPayoutAmmount must match the WithdrawConfig
 * constructor.
 */
object WithdrawConfigMapper : AbstractMapper<WithdrawConfigDataResponse, WithdrawConfig>() {
    override fun mapItem(response: WithdrawConfigDataResponse): WithdrawConfig {
        return WithdrawConfig(response.data.minSaldo, response.data.payoutFee, response.data.minPayoutAmmount)
    }
}
