/*
 * Reads the onboarding shown flag through isRegistered and writes it through setShowBeforeFlag on
 * the account service.
 */
package account.usecase

import account.AccountService

class OnboardingStore(private val accountRepository: AccountService) {
    fun isOnboardingShown(): Boolean {
        return accountRepository.isRegistered()
    }

    fun setOnboardingShown(isShowBefore: Boolean) {
        accountRepository.setShowBeforeFlag(isShowBefore)
    }
}
