/*
 * Builds LoginViewModel from use cases that the inherited component injects into this factory's
 * fields at construction, plus the tracker passed to the constructor.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import account.usecase.FetchFcmTokenUseCase
import account.usecase.GetProfileUseCase
import account.usecase.SetUpFcmTokenUseCase
import account.usecase.TokenStore
import app.analytics.MixpanelTracker
import app.usecase2.CheckLocalRelationUseCase
import app.usecase2.LoadMasterDataUseCase
import auth.usecase.LoginUseCase
import javax.inject.Inject
import session.usecase.LogoutUseCase
import session.usecase.SendbirdSessionUseCase
import session.usecase.SessionValidityUseCase
import session.usecase.UserSessionUseCase

class LoginViewModelFactory(
  private val mixpanelTracker: MixpanelTracker
) : BaseViewModelFactory() {

  @Inject
  lateinit var isUserLoggedUseCase: SessionValidityUseCase

  @Inject
  lateinit var checkLocalRelationUseCase: CheckLocalRelationUseCase

  @Inject
  lateinit var getUserUseCase: GetProfileUseCase

  @Inject
  lateinit var loginUseCase: LoginUseCase

  @Inject
  lateinit var setUserSessionUseCase: UserSessionUseCase

  @Inject
  lateinit var setSendbirdSessionUseCase: SendbirdSessionUseCase

  @Inject
  lateinit var loadMasterDataUseCase: LoadMasterDataUseCase

  @Inject
  lateinit var pushFCMTokenUseCase: SetUpFcmTokenUseCase

  @Inject
  lateinit var getFCMTokenUseCase: FetchFcmTokenUseCase

  @Inject
  lateinit var cleanUserSessionUseCase: LogoutUseCase

  @Inject
  lateinit var fcmTokenLocalUseCase: TokenStore

  /**
   * Must run before create, because the lateinit fields read there are filled here; reading a
   * field that was not filled throws UninitializedPropertyAccessException.
   */
  init {
    component.inject(this)
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    val viewModel = LoginViewModel(
      isUserLoggedUseCase,
      checkLocalRelationUseCase,
      loginUseCase,
      setUserSessionUseCase,
      setSendbirdSessionUseCase,
      getUserUseCase,
      getFCMTokenUseCase,
      pushFCMTokenUseCase,
      loadMasterDataUseCase,
      cleanUserSessionUseCase,
      mixpanelTracker,
      fcmTokenLocalUseCase
    )

    // modelClass.cast throws ClassCastException if the requested class is neither LoginViewModel
    // nor a supertype of it.
    return modelClass.cast(viewModel) as T
  }
}
