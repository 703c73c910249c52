/*
 * Builds RejectReasonViewModel with the use case injected into this factory.
 */
package injection.binding

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.usecase2.GetShipmentReasonsUseCase
import javax.inject.Inject

class RejectReasonViewModelFactory : BaseViewModelFactory() {

    @Inject
    lateinit var getReasonUseCase: GetShipmentReasonsUseCase

    init {
        // Must run before create, because getReasonUseCase is lateinit.
        component.inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Always builds RejectReasonViewModel. The cast throws ClassCastException if another
        // ViewModel class is requested.
        return modelClass.cast(RejectReasonViewModel(getReasonUseCase)) as T
    }
}
