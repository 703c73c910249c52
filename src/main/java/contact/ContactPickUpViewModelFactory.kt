/*
 * Gives ContactPickUpViewModel the current-user use case, which the injection component supplies.
 */
package contact

import account.usecase.GetCurrentUserUseCase
import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import javax.inject.Inject

class ContactPickUpViewModelFactory : BaseViewModelFactory() {

    @Inject
    lateinit var getLocalUserUseCase: GetCurrentUserUseCase

    init {
        // This runs on construction, so create and ContactPickUpViewModel's no-argument
        // constructor can read the lateinit field straight away.
        component.inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.cast(ContactPickUpViewModel(getLocalUserUseCase))!!
}
