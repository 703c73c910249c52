package app.driver.task

import payroll3.PayrollApi

/**
 * Reads and stores the end date as a Long through PayrollApi.
 */
class PayrollToDateUseCase(private val payrollRepository: PayrollApi) {

    fun getDateTo() = payrollRepository.getDateTo()

    fun setDateTo(dateTo: Long) = payrollRepository.setDateTo(dateTo)
}
