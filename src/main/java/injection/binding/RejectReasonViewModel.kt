/*
 * Loads rejection reasons for a shipment from GetShipmentReasonsUseCase, drops two excluded ids
 * and publishes the remaining list through reasons. loadReasons posts only SUCCESS or ERROR, never
 * LOADING.
 */
package injection.binding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.extensions.subscribeSingleWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import app.usecase2.GetShipmentReasonsUseCase
import com.quavivik.services.driver.domain.other.entity.Reason
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers


class RejectReasonViewModel(
    private val getReasonUseCase: GetShipmentReasonsUseCase
) : BaseViewModel() {

    private val mutablePosition: MutableLiveData<Int> = MutableLiveData()
    private val position: LiveData<Int> = mutablePosition

    private val mutableReasons: MutableLiveData<Resource<List<Reason>>> = MutableLiveData()
    val reasons: LiveData<Resource<List<Reason>>> = mutableReasons

    fun loadReasons(shipmentId: String) {
        // The shipment id must be set before execute, so that the Single is created for this id.
        getReasonUseCase.setShipmentId(shipmentId)
        // Emit the reasons one by one, drop the excluded ids and collect the rest back into a list
        val observable = getReasonUseCase
            .execute()
            .toFlowable()
            .flatMap {
                Flowable.fromIterable(it)
            }.filter {
                // Ids are compared exactly. If every reason is excluded, toList still emits an
                // empty list, which is posted as SUCCESS.
                it.reasonId != "SMBWP" &&
                it.reasonId != "ZZZZZ"
            }.toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Upstream work runs on the io scheduler and results arrive on the main thread. The
        // subscription is registered with addToDisposables.
        addToDisposables(
            observable.subscribeSingleWithHandlers({
                mutableReasons.postValue(Resource(ResourceStatus.SUCCESS, it))
            }, {
                mutableReasons.postValue(Resource(ResourceStatus.ERROR, it))
            })
        )
    }

    companion object
}
