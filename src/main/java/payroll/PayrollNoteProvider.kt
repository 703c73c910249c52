package payroll

import payroll3.PayrollApi

/**
 * Keeps no cache; every call reads from the repository.
 */
class PayrollNoteProvider(private val repository: PayrollApi) {

    /**
     * Returns the repository's currency string.
     */
    fun getNote(): String {
        return repository.getCurrency()
    }
}
