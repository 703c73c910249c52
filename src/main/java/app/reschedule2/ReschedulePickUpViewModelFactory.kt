/*
 * Creates ReschedulePickUpViewModel with two use cases, which are field-injected from component
 * during construction.
 */
package app.reschedule2

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.task.SubmitTaskUseCase
import app.usecase.RescheduleReasonsUseCase
import javax.inject.Inject

class ReschedulePickUpViewModelFactory : BaseViewModelFactory() {
    @Inject lateinit var getRescheduleReasonConfig: RescheduleReasonsUseCase
    @Inject lateinit var rescheduleUseCase: SubmitTaskUseCase

    init {
        component.inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns this ViewModel whatever modelClass asks for; cast throws if the types don't
        // match.
        return modelClass.cast(ReschedulePickUpViewModel(getRescheduleReasonConfig, rescheduleUseCase))!!
    }
}
