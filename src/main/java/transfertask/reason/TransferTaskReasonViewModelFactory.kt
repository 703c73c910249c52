/*
 * Builds TransferTaskReasonViewModel using a use case that the base factory's component injects
 * when the factory is constructed.
 */
package transfertask.reason

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.usecase2.GetReasonsByTransferTypeUseCase
import javax.inject.Inject

class TransferTaskReasonViewModelFactory() :
    BaseViewModelFactory() {

    @Inject
    lateinit var getTransferReasonUseCase: GetReasonsByTransferTypeUseCase

    init {
        // Runs at construction, so getTransferReasonUseCase is set before create can be called.
        component.inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.cast(TransferTaskReasonViewModel(getTransferReasonUseCase))!!
}
