/*
 * Emits the User from the account service's getCurrentUser call; no input is needed before
 * building the Single.
 */
package account.usecase

import account.AccountService
import com.quavivik.services.driver.domain.account.entity.User
import core.usecase.SingleUseCase
import io.reactivex.Single

class GetProfileUseCase(
    private val accountRepository: AccountService
) : SingleUseCase<User>() {

    public override fun buildSingle(): Single<User> {
        return accountRepository.getCurrentUser()
    }
}
