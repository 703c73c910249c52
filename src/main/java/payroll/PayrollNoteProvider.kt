package payroll

import payroll3.PayrollRepository

/**
 * Keeps no cache; every call reads from the repository.
 */
class PayrollNoteProvider(private val repository: PayrollRepository) {

    /**
     * Returns the withdrawal customer-service phone number that the repository reads.
     */
    fun getNote(): String {
        return repository.getWithdrawalPhoneNumber()
    }
}
