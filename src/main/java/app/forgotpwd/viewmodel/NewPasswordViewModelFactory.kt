/*
 * Builds NewPasswordViewModel with a reset use case that the component injects in init, before
 * create can run. Any requested class gets this one view model.
 */
package app.forgotpwd.viewmodel

import account.usecase.ResetPasswordUseCase
import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import javax.inject.Inject

class NewPasswordViewModelFactory : BaseViewModelFactory() {
    @Inject
    lateinit var resetPasswordUseCase: ResetPasswordUseCase

    init {
        component.injectNewPassword(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.cast(NewPasswordViewModel(resetPasswordUseCase))!!
}
