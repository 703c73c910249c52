package app.driver.task

import payroll3.PayrollApi

/**
 * Reads and stores the start date as a Long through PayrollApi.
 */
class PayrollFromDateUseCase(private val payrollRepository: PayrollApi) {

    fun getDateFrom() = payrollRepository.getDateFrom()

    fun setDateFrom(dateFrom: Long) = payrollRepository.setDateFrom(dateFrom)
}
