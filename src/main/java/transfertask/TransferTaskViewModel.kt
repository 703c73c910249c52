/*
 * Backs a transfer-task screen with two paged lists, the main task list and the receiver task
 * list, each fetched five per page around the current location. Each load posts LOADING, then on
 * success the page's items as SUCCESS plus the total item count, and on failure ERROR. Page
 * cursors advance only when a page returned items, so repeated loads step through pages; the
 * setters let callers reset them. Task type from the eligibility use case decides which pickup or
 * delivery filters apply, and filter events are posted as one-shot signals.
 */
package transfertask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.driver.task.FetchTransferTaskList
import app.driver.task.TransferTaskListUseCase
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import app.result.SingleLiveEvent
import app.usecase.TransferTaskEligibleUseCase
import app.util2.LocationHelper
import com.quavivik.services.driver.domain.task.entity.ActorTransferTask

class TransferTaskViewModel(
  private val transferTaskEligibleUseCase: TransferTaskEligibleUseCase,
  private val getTransferTaskListUseCase: TransferTaskListUseCase,
  private val getReceiverTransferTaskListUseCase: FetchTransferTaskList
) : BaseViewModel() {

  private var isActive = false
  private val taskListState: MutableLiveData<Resource<List<ActorTransferTask>>> = MutableLiveData<Resource<List<ActorTransferTask>>>()
  private val taskListStateLiveData: LiveData<Resource<List<ActorTransferTask>>> = taskListState

  private val receiverTaskListState: MutableLiveData<Resource<List<ActorTransferTask>>> = MutableLiveData<Resource<List<ActorTransferTask>>>()
  private val receiverTaskListStateLiveData: LiveData<Resource<List<ActorTransferTask>>> = receiverTaskListState

  private val taskListPageCount: MutableLiveData<Int> = MutableLiveData<Int>()
  private val taskListPageCountLiveData: LiveData<Int> = taskListPageCount

  private val receiverPageCount: MutableLiveData<Int> = MutableLiveData<Int>()
  private val receiverPageCountLiveData: LiveData<Int> = receiverPageCount

  private val pickupFilterEvent: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
  private val deliveryFilterEvent: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()

  /**
   * Next page to request for each list, starting at 1; advanced by the success handlers and
   * overridden by the setters.
   */
  private var taskListPage: Int = 1
  private var receiverPage: Int = 1

  private fun getTaskType(): String = transferTaskEligibleUseCase.provide()

  /**
   * Without a known location both coordinates fall back to 0.0, so the query still goes out.
   */
  private fun getCurrentLatitude(): Double = LocationHelper.getCurrentLocation()?.latitude ?: 0.0
  private fun getCurrentLongitude(): Double = LocationHelper.getCurrentLocation()?.longitude ?: 0.0

  fun loadReceiverTaskList() {
    // postValue is used throughout so updates from subscription callbacks on any thread reach
    // observers on the main thread.
    receiverTaskListState.postValue(Resource(status = ResourceStatus.LOADING))
    getReceiverTransferTaskListUseCase.apply {
      setQuery(
        latitude = getCurrentLatitude(),
        longitude = getCurrentLongitude(),
        page = receiverPage,
        perPage = 5
      )
    }.let { fetchReceiverTaskListUseCase ->
      addToDisposables(
        fetchReceiverTaskListUseCase.execute().subscribeObservableWithHandlers(
          onSuccess = { response ->
            if (response.data != null) {
              receiverTaskListState.postValue(
                Resource(ResourceStatus.SUCCESS, response.data!!.data)
              )
              // The count posted is the total item count, not pages: e.g. totalItem 12 at five per
              // page spans three pages.
              receiverPageCount.postValue(response.data!!.pagination.totalItem)
              // An empty page leaves the cursor in place, so after pages 1 and 2 return items and
              // page 3 returns none, the next call asks for page 3 again.
              if (response.data!!.data.isNotEmpty()) {
                receiverPage += 1
              }
            } else {
              // A null body is shown as an empty success rather than an error, and the page cursor
              // stays.
              receiverTaskListState.postValue(
                Resource(ResourceStatus.SUCCESS, emptyList())
              )
            }
          },
          onError = { exception ->
            if (receiverPageCount.value == null) {
              // Zero is set only when no count has been recorded, so a failed later page keeps the
              // known total.
              receiverPageCount.postValue(0)
            }
            receiverTaskListState.postValue(
              Resource(ResourceStatus.ERROR, error = exception)
            )
          }
        )
      )
    }
  }

  fun getReceiverTaskListLiveData(): LiveData<Resource<List<ActorTransferTask>>> =
    receiverTaskListStateLiveData

  fun isActive(): Boolean = isActive

  fun getTaskListPage(): Int = taskListPage

  fun loadTaskList() {
    taskListState.postValue(Resource(status = ResourceStatus.LOADING))
    getTransferTaskListUseCase.apply {
      setPageParams(
        latitude = getCurrentLatitude(),
        longitude = getCurrentLongitude(),
        page = taskListPage,
        perPage = 5
      )
    }.let { taskListUseCase ->
      addToDisposables(
        taskListUseCase.execute().subscribeObservableWithHandlers(
          onSuccess = { response ->
            if (response.data != null) {
              taskListState.postValue(
                Resource(ResourceStatus.SUCCESS, response.data!!.data)
              )
              taskListPageCount.postValue(response.data!!.pagination.totalItem)
              if (response.data!!.data.isNotEmpty()) {
                // Same cursor rule as the receiver list: advance only past a non-empty page.
                taskListPage += 1
              }
            } else {
              taskListState.postValue(
                Resource(ResourceStatus.SUCCESS, emptyList())
              )
            }
          },
          onError = { exception ->
            if (taskListPageCount.value == null) {
              taskListPageCount.postValue(0)
            }
            taskListState.postValue(
              Resource(ResourceStatus.ERROR, error = exception)
            )
          }
        )
      )
    }
  }

  fun getTaskListLiveData(): LiveData<Resource<List<ActorTransferTask>>> = taskListStateLiveData
  fun getPickupFilterEvent(): SingleLiveEvent<Boolean> = pickupFilterEvent
  fun getDeliveryFilterEvent(): SingleLiveEvent<Boolean> = deliveryFilterEvent

  fun getReceiverPageCountLiveData(): LiveData<Int> = receiverPageCountLiveData
  fun getTaskListPageCountLiveData(): LiveData<Int> = taskListPageCountLiveData

  fun setReceiverPage(page: Int) {
    receiverPage = page
  }

  fun setActive(active: Boolean) {
    isActive = active
  }

  fun setTaskListPage(page: Int) {
    taskListPage = page
  }

  /**
   * Compares the raw string from the eligibility use case, which is requested again on each call.
   */
  fun isAllType() = getTaskType() == "ALL"

  /**
   * "ALL" enables both delivery and pickup, so these two checks can both be true.
   */
  fun isDeliveryType() = getTaskType() == "DELIVERY" || isAllType()

  fun isPickupType() = getTaskType() == "PICKUP" || isAllType()

  fun updateFilterEvents(type: Int) {
    // 100 raises the pickup filter, 50 the delivery filter, any other type clears both
    when (type) {
      100 -> {
        pickupFilterEvent.postValue(true)
      }
      50 -> {
        deliveryFilterEvent.postValue(true)
      }
      else -> {
        pickupFilterEvent.postValue(false)
        deliveryFilterEvent.postValue(false)
      }
    }
  }

  fun getReceiverPage(): Int {
    return receiverPage
  }
}
