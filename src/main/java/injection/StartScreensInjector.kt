package injection

import account.AccountService
import account.usecase.AnnouncementStore
import account.usecase.CanRequestOtpUseCase
import account.usecase.ChangePasswordUseCase
import account.usecase.ExchangeOtpUseCase
import account.usecase.FetchFcmTokenUseCase
import account.usecase.GetCurrentUserUseCase
import account.usecase.GetProfileUseCase
import account.usecase.LogoutUseCase
import account.usecase.OnboardingStore
import account.usecase.ResetPasswordUseCase
import account.usecase.SendOtpUseCase
import account.usecase.SetUpFcmTokenUseCase
import account.usecase.TokenStore
import account.usecase.TutorialStore
import account.usecase.WalkthroughStore
import account.view.AccountViewModelFactory
import app.analytics.MixpanelTracker
import app.driver.task2.TaskService
import app.duty.DispatchRepository
import app.forgotpwd.viewmodel.ForgotPasswordViewModelFactory
import app.forgotpwd.viewmodel.NewPasswordViewModelFactory
import app.forgotpwd.viewmodel.ReceiveOtpViewModelFactory
import app.session.ConfigRepository
import app.splash.SplashViewModelFactory
import app.sync2.OfflineSyncRepository
import app.usecase.ConfigBooleanChecker4
import app.usecase.ConfigBooleanChecker5
import app.usecase.ConfigStringProvider
import app.usecase.ReturnedActivateUseCase
import app.usecase2.GetFlagUseCase
import app.usecase2.GetHasFlagUseCase
import app.usecase2.ResetUseCase
import app.viewmodel.LoginViewModelFactory
import auth.api.LoginService
import auth.usecase.LoginUseCase
import dispatch.DispatchOnDutyUseCase
import guide.GuideState
import offline.OfflineRequestListUseCase
import offline.OfflineStateHolder
import session.usecase.SendbirdSessionUseCase
import session.usecase.SessionTimeoutReader
import session.usecase.SessionValidityUseCase
import session.usecase.UserSessionUseCase
import session.usecase.LogoutUseCase as SessionLogoutUseCase

/**
 * Fills the view-model factories of the start (splash and login), the password screens and the
 * account screen from the root graph's repositories: the session, the login service, the account,
 * the master data (TaskService), the remote-config flags, dispatch and the offline request store.
 */
class StartScreensInjector(
    private val session: () -> ConfigRepository,
    private val login: () -> LoginService,
    private val account: () -> AccountService,
    private val masterData: () -> TaskService,
    private val config: () -> GuideState,
    private val dispatch: () -> DispatchRepository,
    private val offline: () -> OfflineSyncRepository,
    private val tracker: () -> MixpanelTracker,
) {

    fun inject(factory: SplashViewModelFactory) = with(factory) {
        isUserLoggedUseCase = SessionValidityUseCase(session())
        checkLocalRelationUseCase = GetFlagUseCase(masterData())
        getLocalUserUseCase = GetCurrentUserUseCase(account())
        setSendbirdSessionUseCase = SendbirdSessionUseCase(session())
        getVersionConfigUseCase = SessionTimeoutReader(session())
        getIsForceUpdateActivate = ConfigBooleanChecker5(config())
        getIsFeatureInAppUpdateActivate = ConfigBooleanChecker4(config())
    }

    fun inject(factory: LoginViewModelFactory) = with(factory) {
        isUserLoggedUseCase = SessionValidityUseCase(session())
        checkLocalRelationUseCase = GetFlagUseCase(masterData())
        getUserUseCase = GetProfileUseCase(account())
        loginUseCase = LoginUseCase(login())
        setUserSessionUseCase = UserSessionUseCase(session())
        setSendbirdSessionUseCase = SendbirdSessionUseCase(session())
        loadMasterDataUseCase = GetHasFlagUseCase(masterData())
        pushFCMTokenUseCase = SetUpFcmTokenUseCase(account())
        getFCMTokenUseCase = FetchFcmTokenUseCase(tracker())
        cleanUserSessionUseCase = SessionLogoutUseCase(session())
        fcmTokenLocalUseCase = TokenStore(account())
    }

    fun inject(factory: ForgotPasswordViewModelFactory) = with(factory) {
        otpRequestUseCase = SendOtpUseCase(account())
        checkOtpRequestLimitUseCase = CanRequestOtpUseCase(account())
    }

    fun inject(factory: ReceiveOtpViewModelFactory) = with(factory) {
        submitOtpUseCase = ExchangeOtpUseCase(account())
        otpRequestUseCase = SendOtpUseCase(account())
        checkOtpRequestLimitUseCase = CanRequestOtpUseCase(account())
    }

    fun inject(factory: NewPasswordViewModelFactory) = with(factory) {
        resetPasswordUseCase = ResetPasswordUseCase(account())
    }

    fun inject(factory: AccountViewModelFactory) = with(factory) {
        deleteFCMTokenUseCase = LogoutUseCase(account())
        getOfflineTaskRequestUseCase = OfflineRequestListUseCase(offline())
        cleanUserSessionUseCase = SessionLogoutUseCase(session())
        cleanAllTablesUseCase = ResetUseCase(masterData())
        getUserUseCase = GetProfileUseCase(account())
        getLocalUserUseCase = GetCurrentUserUseCase(account())
        changePasswordUseCase = ChangePasswordUseCase(account())
        onDutyUseCase = DispatchOnDutyUseCase(dispatch())
        serviceStateSyncPrefUseCase = OfflineStateHolder(offline())
        getScoreBoardActivate = ReturnedActivateUseCase(config())
        onboardPointMenuUseCase = TutorialStore(account())
        scoreBoardBadgeShowUseCase = AnnouncementStore(account())
        homeAccountBadgeShowBeforeUseCase = WalkthroughStore(account())
        homeAccountBadgeDayShowBeforeUseCase = OnboardingStore(account())
        otpRequestUseCase = SendOtpUseCase(account())
        checkOtpRequestLimitUseCase = CanRequestOtpUseCase(account())
        mitraContact = ConfigStringProvider(config())
    }
}
