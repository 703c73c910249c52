/*
 * Supplies TransferTaskDetailViewModel with its four use cases. The component injects them into
 * the lateinit fields during construction, so they are set before create runs.
 */
package app.transferdetail

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.CancelTransferTaskUseCase
import app.driver.task.ConfirmTransferTaskUseCase
import app.driver.task.TransferTaskAssignUseCase
import app.usecase.BigpackWeightConfigUseCase
import javax.inject.Inject

class TransferTaskDetailViewModelFactory : BaseViewModelFactory() {
    @Inject
    lateinit var getTransferTaskDetailUseCase: TransferTaskAssignUseCase

    @Inject
    lateinit var cancelTransferTaskUseCase: CancelTransferTaskUseCase

    @Inject
    lateinit var confirmTransferTaskUseCase: ConfirmTransferTaskUseCase

    @Inject
    lateinit var bigpackWeightConfigUseCase: BigpackWeightConfigUseCase

    init {
        component.inject(this)
    }

    /**
     * A new view model is built on each call. cast throws ClassCastException if the instance is
     * not of modelClass.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.cast(
            TransferTaskDetailViewModel(
                getTransferTaskDetailUseCase,
                cancelTransferTaskUseCase,
                confirmTransferTaskUseCase,
                bigpackWeightConfigUseCase
            )
        )!!
}
