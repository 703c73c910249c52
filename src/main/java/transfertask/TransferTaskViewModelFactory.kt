/*
 * Builds TransferTaskViewModel with three use cases. The factory's component injects them in init,
 * so they are set before create runs.
 */
package transfertask

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.FetchTransferTaskList
import app.driver.task.TransferTaskListUseCase
import app.usecase.TransferTaskEligibleUseCase
import javax.inject.Inject

class TransferTaskViewModelFactory : BaseViewModelFactory() {

    @Inject
    lateinit var transferTaskEligibleUseCase: TransferTaskEligibleUseCase

    @Inject
    lateinit var getTransferTaskListUseCase: TransferTaskListUseCase

    @Inject
    lateinit var getReceiverTransferTaskListUseCase: FetchTransferTaskList

    init {
        component.inject(this)
    }

    /**
     * A new TransferTaskViewModel is made whatever class is requested. Class.cast throws if
     * modelClass cannot hold it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(
        TransferTaskViewModel(
            transferTaskEligibleUseCase,
            getTransferTaskListUseCase,
            getReceiverTransferTaskListUseCase,
        )
    ) as T
}
