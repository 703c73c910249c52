/*
 * Builds AccountViewModel for the ViewModelProvider. component.inject fills the lateinit fields
 * while the factory is constructed, and create passes each one by name into the view model's
 * constructor. modelClass is used only to cast the result, so a request for a class that
 * AccountViewModel is not assignable to makes Class.cast throw ClassCastException.
 */
package account.view

import androidx.lifecycle.ViewModel

import app.base.BaseViewModelFactory

import app.usecase.MitraContactUseCase
import app.usecase.ScoreBoardActivateUseCase

import app.usecase2.ResetUseCase

import account.usecase.ChangePasswordUseCase
import account.usecase.CanRequestOtpUseCase
import account.usecase.LogoutUseCase
import account.usecase.GetCurrentUserUseCase
import account.usecase.GetProfileUseCase
import account.usecase.OnboardingStore
import account.usecase.WalkthroughStore
import account.usecase.TutorialStore
import account.usecase.SendOtpUseCase
import account.usecase.AnnouncementStore

import dispatch.DispatchOnDutyUseCase

import offline.OfflineRequestListUseCase
import offline.OfflineStateHolder

import session.usecase.LogoutUseCase as SessionLogoutUseCase

class AccountViewModelFactory : BaseViewModelFactory() {

    /**
     * Each lateinit field must be set by component.inject before create runs. Reading one that was
     * not set throws UninitializedPropertyAccessException.
     */
    lateinit var deleteFCMTokenUseCase: LogoutUseCase
    lateinit var getOfflineTaskRequestUseCase: OfflineRequestListUseCase
    lateinit var cleanUserSessionUseCase: SessionLogoutUseCase
    lateinit var cleanAllTablesUseCase: ResetUseCase
    lateinit var getUserUseCase: GetProfileUseCase
    lateinit var getLocalUserUseCase: GetCurrentUserUseCase
    lateinit var changePasswordUseCase: ChangePasswordUseCase
    lateinit var onDutyUseCase: DispatchOnDutyUseCase
    lateinit var serviceStateSyncPrefUseCase: OfflineStateHolder
    lateinit var getScoreBoardActivate: ScoreBoardActivateUseCase
    lateinit var onboardPointMenuUseCase: TutorialStore
    lateinit var scoreBoardBadgeShowUseCase: AnnouncementStore
    lateinit var homeAccountBadgeShowBeforeUseCase: WalkthroughStore
    lateinit var homeAccountBadgeDayShowBeforeUseCase: OnboardingStore
    lateinit var otpRequestUseCase: SendOtpUseCase
    lateinit var checkOtpRequestLimitUseCase: CanRequestOtpUseCase
    lateinit var mitraContact: MitraContactUseCase

    /**
     * Injection runs inside construction, so every field is in place before the first create call
     * can reach it.
     */
    init {
        component.inject(this)
    }

    /**
     * Each call builds a new AccountViewModel. Whether an existing one is reused instead depends
     * on the ViewModelProvider that calls create.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(
            AccountViewModel(
                getOfflineTaskRequestUseCase = getOfflineTaskRequestUseCase,
                deleteFCMTokenUseCase = deleteFCMTokenUseCase,
                cleanUserSessionUseCase = cleanUserSessionUseCase,
                cleanAllTablesUseCase = cleanAllTablesUseCase,
                getUserUseCase = getUserUseCase,
                getLocalUserUseCase = getLocalUserUseCase,
                changePasswordUseCase = changePasswordUseCase,
                onDutyUseCase = onDutyUseCase,
                serviceStateSyncPrefUseCase = serviceStateSyncPrefUseCase,
                getScoreBoardActivate = getScoreBoardActivate,
                onboardPointMenuUseCase = onboardPointMenuUseCase,
                scoreBoardBadgeShowUseCase = scoreBoardBadgeShowUseCase,
                homeAccountBadgeShowBeforeUseCase = homeAccountBadgeShowBeforeUseCase,
                homeAccountBadgeDayShowBeforeUseCase = homeAccountBadgeDayShowBeforeUseCase,
                otpRequestUseCase = otpRequestUseCase,
                checkOtpRequestLimitUseCase = checkOtpRequestLimitUseCase,
                mitraContact = mitraContact
            )
        )
    }
}
