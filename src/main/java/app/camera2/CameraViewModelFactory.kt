/*
 * Builds CameraViewModel with a TaskFreezeChecker injected into this factory when it is
 * constructed.
 */
package app.camera2

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.TaskFreezeChecker
import javax.inject.Inject

class CameraViewModelFactory : BaseViewModelFactory() {
  @Inject
  lateinit var getConfigLocalStorageUseCase: TaskFreezeChecker

  init {
    // Injection must run before create, because create reads the lateinit field.
    component.inject(this)
  }

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return modelClass.cast(CameraViewModel(getConfigLocalStorageUseCase)) as T
  }
}
