/*
 * Builds TaskSimilarAddressViewModel from two use cases that dependency injection places into the
 * factory's fields during construction.
 */
package app.ui.requests

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.FetchCourierTasksByAddress
import app.driver.task.FetchTasksByPackageId
import javax.inject.Inject

class TaskSimilarAddressViewModelFactory : BaseViewModelFactory() {

  @Inject lateinit var getTaskListSimilarAddressUseCase: FetchTasksByPackageId
  @Inject lateinit var getLocalTaskListSimilarAddressUseCase: FetchCourierTasksByAddress

  init {
    // Injection runs in init, so both lateinit fields are set before create reads them.
    component.inject(this)
  }

  /**
   * create always builds this view model, whatever class is requested, and casts it to T.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(TaskSimilarAddressViewModel(getTaskListSimilarAddressUseCase, getLocalTaskListSimilarAddressUseCase)) as T

}
