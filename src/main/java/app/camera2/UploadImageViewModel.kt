/*
 * Holds whether picking from the gallery is enabled, loaded through a use case into LiveData. On
 * success the loaded value is published, and on error it falls back to true, so a failed lookup
 * leaves the gallery available. The subscription is added to the view model's disposables.
 */
package app.camera2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.extensions.subscribeSingleWithHandlers
import app.usecase.EnabledFromGalleryActivateUseCase

class UploadImageViewModel(
    private val getEnabledFromGalleryActivate: EnabledFromGalleryActivateUseCase
) : BaseViewModel() {

    private val mutableEnabled = MutableLiveData<Boolean>()
    val enabled: LiveData<Boolean> = mutableEnabled

    fun refreshEnabled(): Boolean = addToDisposables(
        getEnabledFromGalleryActivate.execute().subscribeSingleWithHandlers(
            onSuccess = {
                mutableEnabled.value = it
            },
            onError = {
                mutableEnabled.value = true
            })
    )
}
