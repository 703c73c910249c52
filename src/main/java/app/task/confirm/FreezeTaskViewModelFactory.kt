/*
 * Builds FreezeTimeViewModel with a TaskTimestampUseCase that the component injects in init, so
 * the field is set before create runs.
 */
package app.task.confirm

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.TaskTimestampUseCase
import javax.inject.Inject

class FreezeTaskViewModelFactory() : BaseViewModelFactory() {

    @Inject
    lateinit var configFreezeTimeUseCase: TaskTimestampUseCase

    init {
        component.inject(this)
    }

    /**
     * cast throws unless modelClass can hold a FreezeTimeViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(
            FreezeTimeViewModel(
                configFreezeTimeUseCase
            )
        ) as T
    }
}
