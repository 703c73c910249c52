package app.driver.task

import payroll3.PayrollRepository

/**
 * Reads and stores the end date as a Long through PayrollRepository.
 */
class PayrollToDateUseCase(private val payrollRepository: PayrollRepository) {

    fun getDateTo() = payrollRepository.getDateTo()

    fun setDateTo(dateTo: Long) = payrollRepository.setDateTo(dateTo)
}
