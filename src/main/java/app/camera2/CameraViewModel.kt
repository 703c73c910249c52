/*
 * Tracks the active camera preset and rewrites its flash mode. It passes each change to a callback
 * instead of applying it to a camera itself.
 */
package app.camera2

import app.base.BaseViewModel
import app.camera2.CameraPreset.AlternatePreset
import app.camera2.CameraPreset.DefaultPreset
import app.driver.task.TaskFreezeChecker
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.selector.off
import io.fotoapparat.selector.torch

class CameraViewModel(getConfigLocalStorageUseCase: TaskFreezeChecker) : BaseViewModel() {
  var preset: CameraPreset = DefaultPreset
    private set

  private val configLocalStorageUseCase = getConfigLocalStorageUseCase

  /**
   * Returns the injected checker's isTaskFrozen result directly.
   */
  fun isFlashOffSaved(): Boolean {
    return configLocalStorageUseCase.isTaskFrozen()
  }

  val isDefaultPreset: Boolean
    get() = preset == DefaultPreset

  fun togglePreset(onNext: (CameraPreset) -> Unit) {
    // Each preset keeps its own configuration, so a flash change made on one does not carry over
    // to the other after toggling.
    preset = if (preset == DefaultPreset) AlternatePreset else DefaultPreset

    onNext(preset)
  }

  fun updateFlashMode(isFlashOff: Boolean, onNext: (CameraConfiguration) -> Unit) {
    // copy keeps every other setting. The result is stored in the shared preset object, so it
    // survives toggling away and back.
    preset.configuration = preset.configuration.copy(
      flashMode = if (isFlashOff) {
        off()
      } else {
        torch()
      }
    )

    onNext(preset.configuration)
  }
}
