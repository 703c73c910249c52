/*
 * Builds SubscriptionViewModel from use cases that the dependency component injects into this
 * factory's fields at construction.
 */
package subscription

import account.usecase.GetCurrentUserUseCase
import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.FetchActiveTaskCount
import app.driver.task.FetchCourierQueueTasks
import app.driver.task.FetchQueueTaskByLocation
import app.driver.task.FetchTaskDetailByShipment
import app.usecase.ChatPosActivateUseCase
import javax.inject.Inject

class SubscriptionViewModelFactory : BaseViewModelFactory() {

    @Inject
    lateinit var getQueueTaskListUseCase: FetchCourierQueueTasks

    @Inject
    lateinit var getQueueTaskDetailUseCase: FetchQueueTaskByLocation

    @Inject
    lateinit var assignQueueTaskUseCase: FetchTaskDetailByShipment

    /**
     * This field and the next are injected but never passed to the view model.
     */
    @Suppress("unused")
    @Inject
    lateinit var subscriptionConfig: GetCurrentUserUseCase

    @Suppress("unused")
    @Inject
    lateinit var queueTaskCountUseCase: FetchActiveTaskCount

    @Inject
    lateinit var getChatPOSActivate: ChatPosActivateUseCase

    init {
        component.inject(this)
    }

    /**
     * Always builds SubscriptionViewModel, whatever class is requested. The cast throws when the
     * class does not match.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(SubscriptionViewModel(
            getQueueTaskListUseCase,
            getQueueTaskDetailUseCase,
            assignQueueTaskUseCase,
            getChatPOSActivate
        )) as T
    }

}
