/*
 * Builds VerifyPickupViewModel for the ViewModel provider. The activity's TaskConfirmViewModel
 * comes in through the constructor, while the use cases and the tracker are field-injected from
 * the base factory's component.
 */
package ui.verifypickup

import androidx.lifecycle.ViewModel

import app.base.BaseViewModelFactory
import app.driver.task.ConfirmationCodeUseCase
import app.driver.task.FetchCourierTaskCount
import app.driver.task.LatestTaskIdUseCase
import app.driver.task.PrefCountDownScheduler
import app.driver.task.TaskStatusUseCase
import app.task.confirm.TaskConfirmViewModel
import app.analytics.MixpanelTracker

import javax.inject.Inject

class VerifyPickupViewModelFactory(
    private val activityViewModel: TaskConfirmViewModel
) : BaseViewModelFactory() {

    @Inject
    lateinit var confirmationCodeUseCase: ConfirmationCodeUseCase

    @Inject
    lateinit var checkTimeLeftInMilisUseCase: LatestTaskIdUseCase

    @Inject
    lateinit var checkIsTimerRunningUseCase: TaskStatusUseCase

    @Inject
    lateinit var checkEndTimeInMilisUseCase: FetchCourierTaskCount

    @Inject
    lateinit var setPrefCountdownCodeUseCase: PrefCountDownScheduler

    @Inject
    lateinit var mixpanelTracker: MixpanelTracker

    init {
        // Injection runs during construction, so every lateinit field is set before create() can
        // read it.
        getComponent().inject(this)
    }

    /**
     * Each call builds a new VerifyPickupViewModel whatever modelClass is asked for. cast() throws
     * ClassCastException if that class cannot hold it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.cast(
            VerifyPickupViewModel(
                confirmationCodeUseCase,
                checkTimeLeftInMilisUseCase,
                checkIsTimerRunningUseCase,
                checkEndTimeInMilisUseCase,
                setPrefCountdownCodeUseCase,
                activityViewModel,
                mixpanelTracker
            )
        ) as T
}
