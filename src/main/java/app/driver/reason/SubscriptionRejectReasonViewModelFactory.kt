/*
 * Builds SubscriptionRejectReasonViewModel from the use cases injected into this factory. create
 * always returns that ViewModel, cast to whatever class was asked for.
 */
package app.driver.reason

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.CancelQueueTaskUseCase
import app.usecase2.GetReasonsUseCase
import javax.inject.Inject

class SubscriptionRejectReasonViewModelFactory : BaseViewModelFactory() {

    init {
        // Runs at construction, so the lateinit fields are filled before create can read them.
        component.inject(this)
    }

    @Inject
    lateinit var getShipmentReasonUseCase: GetReasonsUseCase
    @Inject
    lateinit var cancelQueueTaskUseCase: CancelQueueTaskUseCase

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(
            SubscriptionRejectReasonViewModel(
                getShipmentReasonUseCase,
                cancelQueueTaskUseCase
            )
        ) as T
    }
}
