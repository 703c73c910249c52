/*
 * Creates PickUpCanceledViewModel with a task-fetch use case injected in init; create ignores
 * modelClass and casts, so a mismatched class throws.
 */
package app.pickup2

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.FetchCourierTaskById
import javax.inject.Inject

class PickUpCanceledViewModelFactory : BaseViewModelFactory() {

    @Inject
    lateinit var getTaskDetailUseCase: FetchCourierTaskById

    init {
        component.injectPickUpCanceledViewModelFactory(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(PickUpCanceledViewModel(getTaskDetailUseCase)) as T
    }
}
