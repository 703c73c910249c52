/*
 * Exposes the account service's logout as a Completable, with no input needed before building it.
 */
package account.usecase

import account.AccountService
import core.usecase.CompletableUseCase
import io.reactivex.Completable

class LogoutUseCase(
    private val accountRepository: AccountService
) : CompletableUseCase() {

    public override fun buildCompletable(): Completable {
        return accountRepository.logout()
    }
}
