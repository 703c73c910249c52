/*
 * Loads the reject reasons for the parent screen's current task and sends the cancel request,
 * publishing each outcome as a Resource on LiveData for the fragment. Both operations read the
 * task's shipmentId and silently do nothing if the task or id is missing.
 */
package app.driver.reason

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.driver.task.CancelQueueTaskUseCase
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import app.usecase2.GetReasonsUseCase
import com.quavivik.services.driver.domain.other.entity.Reason
import io.reactivex.schedulers.Schedulers
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import subscription.SubscriptionViewModel

class SubscriptionRejectReasonViewModel(
    private val getShipmentReasonUseCase: GetReasonsUseCase,
    private val cancelQueueTaskUseCase: CancelQueueTaskUseCase,
) : BaseViewModel() {

    var parentViewModel: SubscriptionViewModel? = null
    /**
     * Evaluated once on first use, so parentViewModel must already be set by then; later changes
     * to the parent's task are not seen.
     */
    private val currentTask by lazy { parentViewModel?.queueTaskDetailResult?.value }
    private val mutableReasons = MutableLiveData<Resource<List<Reason>>>()
    val reasons: LiveData<Resource<List<Reason>>> = mutableReasons
    private val mutableResult = MutableLiveData<Resource<Int>>()
    val result: LiveData<Resource<Int>> = mutableResult

    /**
     * Posts only SUCCESS or ERROR and never LOADING.
     */
    fun loadReasons() {
        currentTask?.let { task ->
            task.shipmentId?.let {
                getShipmentReasonUseCase.setShipmentId(it)
                addToDisposables(
                    getShipmentReasonUseCase.execute()
                        .flatMapPublisher { reasons -> Flowable.fromIterable(reasons) }
                        .filter { reason -> reason.reasonId != "SMBWP" }
                        .toList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeObservableWithHandlers(
                            onSuccess = { mutableReasons.postValue(Resource(ResourceStatus.SUCCESS, it)) },
                            onError = { mutableReasons.postValue(Resource(ResourceStatus.ERROR, it)) }
                        )
                )
            }
        }
    }

    fun submitReject(reasonId: String, note: String, resultCode: Int) {
        currentTask?.let { task ->
            task.shipmentId?.let {
                // Posted before the request so the fragment can block input with its loading
                // dialog.
                mutableResult.postValue(Resource(ResourceStatus.LOADING))
                cancelQueueTaskUseCase.buildCancelQueueRequest(it, reasonId, note)
                addToDisposables(
                    cancelQueueTaskUseCase
                        .execute()
                        .subscribeObservableWithHandlers(
                            onSuccess = { mutableResult.postValue(Resource(ResourceStatus.SUCCESS, resultCode)) },
                            onError = {
                                mutableResult.postValue(Resource(ResourceStatus.ERROR, it))
                            }
                        )
                )
            }
        }
    }
}
