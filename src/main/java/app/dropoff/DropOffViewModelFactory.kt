/*
 * Creates DropOffViewModel with dependencies field-injected from the component in init, so every
 * @Inject field is set before create can run. create passes five of the injected fields to the
 * constructor.
 */
package app.dropoff

import androidx.lifecycle.ViewModel
import account.usecase.GetCurrentUserUseCase
import app.base.BaseViewModelFactory
import app.dropoff2.GetDropOffParcelsUseCase
import app.dropoff2.SubmitRescheduleUseCase
import app.driver.task.TaskCompletableUseCase
import app.analytics.MixpanelTracker
import session.usecase.RemainingCountManager
import javax.inject.Inject

class DropOffViewModelFactory : BaseViewModelFactory() {

    @Inject
    lateinit var getDropOffParcelUseCase: GetDropOffParcelsUseCase

    @Inject
    lateinit var confirmDropOffUseCase: SubmitRescheduleUseCase

    @Inject
    lateinit var dropOffFlowDependency: TaskCompletableUseCase

    @Inject
    lateinit var remainingReminderDropOffUseCase: RemainingCountManager

    @Inject
    lateinit var getLocalUserUseCase: GetCurrentUserUseCase

    @Inject
    lateinit var mixpanelTracker: MixpanelTracker

    init {
        getComponent().inject(this)
    }

    /**
     * The requested class is not used to choose what to build; Class.cast throws
     * ClassCastException if modelClass cannot hold a DropOffViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass
            .cast(
                DropOffViewModel(
                    getDropOffParcelUseCase,
                    confirmDropOffUseCase,
                    remainingReminderDropOffUseCase,
                    getLocalUserUseCase,
                    mixpanelTracker,
                ),
            ) as T
    }
}
