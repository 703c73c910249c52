/*
 * Builds `UploadImageViewModel` with a use case that is injected into the factory itself. The
 * `init` block injects it at construction, so the field is set before `create` can run.
 */
package app.camera2

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.usecase.EnabledFromGalleryActivateUseCase
import javax.inject.Inject

class UploadImageViewModelFactory : BaseViewModelFactory() {
    @Inject
    lateinit var getEnabledFromGalleryActivate: EnabledFromGalleryActivateUseCase

    init {
        component.inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // `Class.cast` throws a ClassCastException if a class that `UploadImageViewModel` cannot
        // be cast to is requested.
        return modelClass.cast(
            UploadImageViewModel(
                getEnabledFromGalleryActivate
            )
        ) as T
    }
}
