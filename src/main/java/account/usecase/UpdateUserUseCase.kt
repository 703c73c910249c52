/*
 * Saves a User through the account service and completes when saveUser finishes.
 */
package account.usecase

import account.AccountService
import com.quavivik.services.driver.domain.account.entity.User
import core.usecase.CompletableUseCase
import io.reactivex.Completable

class UpdateUserUseCase(
    private val accountRepository: AccountService
) : CompletableUseCase() {
    private lateinit var user: User

    public override fun buildCompletable(): Completable {
        return accountRepository.saveUser(user)
    }

    /**
     * Must come before buildCompletable, which reads the lateinit user and throws if it is unset.
     */
    fun setUser(user : User) {
        this.user = user
    }
}
