/*
 * Builds a SplashViewModel from seven use cases that a dependency-injection component fills into
 * this factory's lateinit fields when the factory is constructed. create passes them to the
 * constructor in its parameter order and casts the result to the requested class.
 */
package app.splash

import account.usecase.GetCurrentUserUseCase
import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.usecase.FeatureInAppUpdateChecker
import app.usecase.ForceUpdateChecker
import javax.inject.Inject
import app.usecase2.CheckLocalRelationUseCase
import session.usecase.SendbirdSessionUseCase
import session.usecase.SessionTimeoutReader
import session.usecase.SessionValidityUseCase

class SplashViewModelFactory : BaseViewModelFactory() {

    @Inject
    lateinit var isUserLoggedUseCase: SessionValidityUseCase

    @Inject
    lateinit var checkLocalRelationUseCase: CheckLocalRelationUseCase

    @Inject
    lateinit var getLocalUserUseCase: GetCurrentUserUseCase

    @Inject
    lateinit var setSendbirdSessionUseCase: SendbirdSessionUseCase

    @Inject
    lateinit var getVersionConfigUseCase: SessionTimeoutReader

    @Inject
    lateinit var getIsForceUpdateActivate: ForceUpdateChecker

    @Inject
    lateinit var getIsFeatureInAppUpdateActivate: FeatureInAppUpdateChecker

    init {
        // Injection runs in init, so the fields are filled before create reads them. Reading a
        // lateinit field that was never set throws UninitializedPropertyAccessException.
        getComponent().inject(this)
    }

    /**
     * Every modelClass gets a SplashViewModel. cast throws ClassCastException unless modelClass is
     * SplashViewModel or a supertype of it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return modelClass.cast(
            SplashViewModel(
                isUserLoggedUseCase,
                checkLocalRelationUseCase,
                getLocalUserUseCase,
                setSendbirdSessionUseCase,
                getVersionConfigUseCase,
                getIsForceUpdateActivate,
                getIsFeatureInAppUpdateActivate
            )
        ) as T
    }
}
