/*
 * Exposes one LiveData of task lists wrapped in Resource states. The list is filled either from a
 * local address lookup or from a package-id fetch. A package fetch posts LOADING and then SUCCESS
 * or ERROR, while an address lookup posts only SUCCESS. The last package id is kept so that onStop
 * reloads it. Every subscription is handed to the base class's disposables.
 */
package app.ui.requests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.driver.task.FetchCourierTasksByAddress
import app.driver.task.FetchTasksByPackageId
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import app.result.Resource
import app.result.ResourceStatus
import com.quavivik.services.driver.domain.task.entity.CourierTask

class TaskSimilarAddressViewModel(
  private val getTaskListSimilarAddressUseCase: FetchTasksByPackageId,
  private val getLocalTaskListSimilarAddressUseCase: FetchCourierTasksByAddress
) : BaseViewModel() {

  private val taskListLiveData = MutableLiveData<Resource<List<CourierTask>>>()
  /**
   * Holds its initial value until loadTasksByPackage first runs, so an earlier onStop fetches with
   * that value.
   */
  private var currentPackageId = ""

  override fun onStop() {
    super.onStop()
    loadTasksByPackage(currentPackageId)
  }

  fun loadSimilarAddresses(address: String) {
    // The use case holds the address as state, so it must be set before execute() builds the
    // observable.
    getLocalTaskListSimilarAddressUseCase.updateAddress(address)
    addToDisposables(
      subscribeObservableWithSuccess(getLocalTaskListSimilarAddressUseCase.execute()) {
        taskListLiveData.setValue(Resource(ResourceStatus.SUCCESS, it))
      }
    )
  }

  fun loadTasksByPackage(packageId: String) {
    // Stored before fetching so that a later onStop repeats this same package request.
    currentPackageId = packageId
    taskListLiveData.setValue(Resource(ResourceStatus.LOADING))
    getTaskListSimilarAddressUseCase.updatePackageId(packageId)
    addToDisposables(
      subscribeObservableWithHandlers(getTaskListSimilarAddressUseCase.execute(), {
        taskListLiveData.setValue(Resource(ResourceStatus.SUCCESS, it))
      }, {
        taskListLiveData.setValue(Resource(ResourceStatus.ERROR, it))
      })
    )
  }

  /**
   * The cast exposes the mutable holder as read-only LiveData to observers.
   */
  fun getTaskListLiveData() = taskListLiveData as LiveData<Resource<List<CourierTask>>>

}
