/*
 * Forwards each read and write to PayrollRepository, with one call per method: the last-withdraw
 * time reads getEndTime and writes through setWithdrawalId, onboarding maps to the
 * checkout-enabled flag, and the balance limit reads getStartTime and writes through
 * setCourierPayableId.
 */
package payroll

import payroll3.PayrollRepository

class PayrollPreferences(
    private val payrollRepository: PayrollRepository
) {

    fun getLastWithdrawTime(): Long {
        return payrollRepository.getEndTime()
    }

    fun isOnboardingDone(): Boolean {
        return payrollRepository.isCheckoutEnabled()
    }

    fun getBalanceLimit(): Long {
        return payrollRepository.getStartTime()
    }

    fun setLastWithdrawTime(data: Long) {
        payrollRepository.setWithdrawalId(data)
    }

    fun setOnboardingDone(data: Boolean) {
        payrollRepository.setCheckoutEnabled(data)
    }

    fun setBalanceLimit(data: Long) {
        payrollRepository.setCourierPayableId(data)
    }
}
