/*
 * Asks the account service for the OTP expiry, a Long, for a given phone number.
 */
package account.usecase

import account.AccountService
import core.usecase.SingleUseCase
import io.reactivex.Single

class GetOtpExpiryUseCase(
    private val accountRepository: AccountService
) : SingleUseCase<Long>() {
    private lateinit var phoneNumber: String

    public override fun buildSingle(): Single<Long> {
        return accountRepository.getOtpExpiry(phoneNumber)
    }

    /**
     * Required before buildSingle, because the lateinit phoneNumber throws when read unset.
     */
    fun setPhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }
}
