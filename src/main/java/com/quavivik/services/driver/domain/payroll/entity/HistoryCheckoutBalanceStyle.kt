package com.quavivik.services.driver.domain.payroll.entity

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.quavivik.services.driver.R

/**
 * How a withdrawal's status badge looks on its detail: badge colour, text colour and label, one for
 * each StatusHistoryCheckout.
 */
data class HistoryCheckoutBalanceStyle(
    @ColorRes val colorHistoryTypeBackground: Int,
    @ColorRes val colorHistoryTypeText: Int,
    @StringRes val historyTypeText: Int
) {
    companion object {
        val successResource = HistoryCheckoutBalanceStyle(R.color.green1, R.color.green7, R.string.history_checkout_status_completed)
        val pendingResource = HistoryCheckoutBalanceStyle(R.color.orange2, R.color.orange7, R.string.history_checkout_status_processed)
        val failedResource = HistoryCheckoutBalanceStyle(R.color.red1, R.color.red7, R.string.history_checkout_status_failed)
    }
}
