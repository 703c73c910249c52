/*
 * Builds ExtraTimeViewModel for the ViewModel provider, passing the three use cases that the
 * dependency component injects into this factory's fields.
 */
package extratime

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.AddPickupTimeLimitUseCase
import app.usecase.DefaultPickUpAddTimeLimitTaskUseCase
import app.usecase.DefaultPickUpAddTimeLimitUseCase
import javax.inject.Inject

class ExtraTimeViewModelFactory : BaseViewModelFactory() {

    @Inject
    lateinit var addPickUpTimeLimitUseCase: AddPickupTimeLimitUseCase

    @Inject
    lateinit var defaultPickUpAddTimeLimitUseCase: DefaultPickUpAddTimeLimitUseCase

    @Inject
    lateinit var defaultPickUpAddTimeLimitTaskUseCase: DefaultPickUpAddTimeLimitTaskUseCase

    init {
        // Injection runs in init, so the lateinit fields are filled before create can read them;
        // reading an unfilled one would throw.
        component.inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return (modelClass.cast(
            ExtraTimeViewModel(
                addPickUpTimeLimitUseCase,
                defaultPickUpAddTimeLimitUseCase,
                defaultPickUpAddTimeLimitTaskUseCase
            )
        )) as T
    }
}
