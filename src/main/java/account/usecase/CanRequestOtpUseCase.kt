/*
 * Asks the account service whether a one-time code may be requested for a phone number at a given
 * time, emitted as a Single of Boolean.
 */
package account.usecase

import account.AccountService
import core.usecase.SingleUseCase
import io.reactivex.Single

class CanRequestOtpUseCase(
    private val accountRepository: AccountService
) : SingleUseCase<Boolean>() {
    private lateinit var phoneNumber: String
    /**
     * Stays 0 until setPhoneNumberAndTime is called.
     */
    private var currentSystemTimeMillis: Long = 0L

    public override fun buildSingle(): Single<Boolean> {
        return accountRepository.checkPhoneNumber(phoneNumber, currentSystemTimeMillis)
    }

    /**
     * Call before buildSingle runs, because reading the unset lateinit phoneNumber throws.
     */
    fun setPhoneNumberAndTime(phoneNumber: String, currentSystemTimeMillis: Long) {
        this.phoneNumber = phoneNumber
        this.currentSystemTimeMillis = currentSystemTimeMillis
    }
}
