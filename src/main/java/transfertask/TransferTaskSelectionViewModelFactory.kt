/*
 * Supplies the transfer task selection view model. The component fills this factory's six lateinit
 * use case fields when the factory is built, and create passes each of them unchanged to the
 * CourierTaskViewModel parameter of the same name.
 */
package transfertask

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.CourierTaskListUseCase
import app.driver.task.SubmitTransferTaskUseCase
import app.driver.task.TransferTaskCourierListUseCase
import app.usecase.GetConfigMaximumMultipleUseCase
import app.usecase.GetCourierValidTransferConfig
import account.usecase.GetProfileUseCase
import javax.inject.Inject

/**
 * Builds CourierTaskViewModel from injected use cases.
 */
class TransferTaskSelectionViewModelFactory : BaseViewModelFactory() {

    @Suppress("UNUSED")
    @Inject
    lateinit var getTransferTaskUseCase: CourierTaskListUseCase

    @Suppress("UNUSED")
    @Inject
    lateinit var submitTransferTaskUseCase: SubmitTransferTaskUseCase

    @Suppress("UNUSED")
    @Inject
    lateinit var getTransferTaskCourierListUseCase: TransferTaskCourierListUseCase

    @Suppress("UNUSED")
    @Inject
    lateinit var getUserUseCase: GetProfileUseCase

    @Suppress("UNUSED")
    @Inject
    lateinit var getCourierValidTransferConfig: GetCourierValidTransferConfig

    @Suppress("UNUSED")
    @Inject
    lateinit var getConfigMaximumMultipleUseCase: GetConfigMaximumMultipleUseCase

    /**
     * Injection runs at construction, so the lateinit fields are set before create can read them.
     */
    init {
        getComponent().inject(this)
    }

    /**
     * Always builds CourierTaskViewModel whatever modelClass is. Requesting any other class makes
     * cast throw ClassCastException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new view model is built on every call. ViewModelProvider calls create only when its
        // store holds none for the key, and after that it returns the stored instance.
        return modelClass.cast(
            CourierTaskViewModel(
                getTransferTaskUseCase = getTransferTaskUseCase,
                submitTransferTaskUseCase = submitTransferTaskUseCase,
                getTransferTaskCourierListUseCase = getTransferTaskCourierListUseCase,
                getUserUseCase = getUserUseCase,
                getCourierValidTransferConfig = getCourierValidTransferConfig,
                getConfigMaximumMultipleUseCase = getConfigMaximumMultipleUseCase
            )
        ) as T
    }
}
