package app.driver.task

import payroll3.PayrollRepository

/**
 * Reads and stores the start date as a Long through PayrollRepository.
 */
class PayrollFromDateUseCase(private val payrollRepository: PayrollRepository) {

    fun getDateFrom() = payrollRepository.getDateFrom()

    fun setDateFrom(dateFrom: Long) = payrollRepository.setDateFrom(dateFrom)
}
