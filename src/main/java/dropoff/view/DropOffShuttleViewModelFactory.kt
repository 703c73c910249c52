/*
 * Builds DropOffShuttleViewModel from three use cases that the base factory's component injects
 * into this factory's fields during construction.
 */
package dropoff.view

import account.usecase.GetCurrentUserUseCase
import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.dropoff2.GetDropOffShuttleListUseCase
import app.dropoff2.GetDropOffShuttleUseCase
import javax.inject.Inject

class DropOffShuttleViewModelFactory : BaseViewModelFactory() {
    init {
        component.inject(this)
    }

    @Inject
    lateinit var getDropOffShuttleUseCase: GetDropOffShuttleListUseCase

    @Inject
    lateinit var getDropOffShuttleDetailUseCase: GetDropOffShuttleUseCase

    @Inject
    lateinit var getLocalUserUseCase: GetCurrentUserUseCase


    /**
     * Always constructs a DropOffShuttleViewModel whatever modelClass is requested. The cast
     * throws ClassCastException if the requested class is not compatible.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(
            DropOffShuttleViewModel(
                getDropOffShuttleUseCase, getDropOffShuttleDetailUseCase, getLocalUserUseCase
            )
        )
    }
}
