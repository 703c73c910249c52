/*
 * Injects itself through component when built, and on each create returns a new
 * PickUpAlertViewModel cast to the requested class.
 */
package app.pickup2

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory

class PickUpAlertViewModelFactory : BaseViewModelFactory() {
    init {
        component.inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass.cast throws unless the requested class can hold a PickUpAlertViewModel.
        return modelClass.cast(PickUpAlertViewModel()) as T
    }
}
