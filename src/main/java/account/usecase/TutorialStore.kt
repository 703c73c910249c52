/*
 * Reads the tutorial shown flag through isLoggedIn and writes it through setShowNotification on
 * the account service.
 */
package account.usecase

import account.AccountService

class TutorialStore(private val accountRepository: AccountService) {
    fun isTutorialShown(): Boolean {
       return accountRepository.isLoggedIn()
    }

    fun setTutorialShown(isShowBefore: Boolean) {
        accountRepository.setShowNotification(isShowBefore)
    }
}
