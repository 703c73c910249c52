/*
 * Builds AddDeliveryViewModel with its two use cases and the Mixpanel tracker. The fields are
 * filled by injection in init, so they are set before create can be called.
 */
package ui.task.delivery

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.AddDeliveryUseCase
import app.driver.task.FetchCourierTaskByPackage
import javax.inject.Inject
import app.analytics.MixpanelTracker

class AddDeliveryViewModelFactory : BaseViewModelFactory() {

    @Inject
    lateinit var addDeliveryUseCase: AddDeliveryUseCase

    @Inject
    lateinit var mixpanelTracker: MixpanelTracker

    @Inject
    lateinit var getTaskDetailByPackageIdUseCase: FetchCourierTaskByPackage

    init {
        // Injection must run here; create reads the lateinit fields and would throw if they were
        // still unset.
        getComponent().inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is only used for the cast, which throws if the requested class cannot hold an
        // AddDeliveryViewModel.
        return modelClass.cast(
            AddDeliveryViewModel(
                addDeliveryUseCase,
                mixpanelTracker,
                getTaskDetailByPackageIdUseCase
            )
        ) as T
    }
}
