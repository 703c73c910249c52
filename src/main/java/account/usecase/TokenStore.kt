/*
 * Reads a nullable token from the account service and saves tokens to it, adding no logic of its
 * own.
 */
package account.usecase

import account.AccountService

class TokenStore(private val accountRepository: AccountService) {
    fun getToken(): String? {
        return accountRepository.getToken()
    }

    fun saveToken(token: String) {
        accountRepository.saveToken(token)
    }
}
