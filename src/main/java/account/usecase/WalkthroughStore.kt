/*
 * Reads the walkthrough shown flag through isPermissionGranted and writes it through
 * setShowDialogBefore on the account service.
 */
package account.usecase

import account.AccountService

class WalkthroughStore(private val accountRepository: AccountService) {
    fun isWalkthroughShown(): Boolean {
       return accountRepository.isPermissionGranted()
    }

    fun setWalkthroughShown(isShowBefore: Boolean) {
        accountRepository.setShowDialogBefore(isShowBefore)
    }
}
