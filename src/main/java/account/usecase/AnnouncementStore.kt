/*
 * Wraps an AccountService so callers read a shown flag through isTokenValid and write one through
 * setShowDialog.
 */
package account.usecase

import account.AccountService

class AnnouncementStore(private val accountRepository: AccountService) {

    fun isAnnouncementShown(): Boolean {
        return accountRepository.isTokenValid()
    }

    fun setAnnouncementShown(isShow: Boolean) {
        accountRepository.setShowDialog(isShow)
    }
}
