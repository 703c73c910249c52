/*
 * Loads the reasons for one transfer type and publishes them as a Resource through reasons.
 * setTransferType stores the type, and loadReasons copies it into the use case and runs the use
 * case on the io scheduler. It drops any reason with id "SMBWP" and, on the main thread, posts
 * SUCCESS with the list or ERROR with the exception. Each call adds its subscription to the base
 * class's disposables.
 */
package transfertask.reason

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import app.usecase2.GetReasonsByTransferTypeUseCase
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.domain.task.entity.TransferType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import schedulers.AppSchedulers

class TransferTaskReasonViewModel(
    private val getTransferReasonUseCase: GetReasonsByTransferTypeUseCase
) : BaseViewModel() {

    private val mutableReasons = MutableLiveData<Resource<List<Reason>>>()
    val reasons: LiveData<Resource<List<Reason>>> = mutableReasons
    /**
     * Used when loadReasons runs before setTransferType has been called.
     */
    private var transferType: TransferType = TransferType.TF_PICKUP

    fun setTransferType(transferType: TransferType) {
        this.transferType = transferType
    }

    /**
     * Reloads whenever onStop is called; the fragment's retry button calls it directly.
     */
    override fun onStop() {
        super.onStop()
        loadReasons()
    }

    fun loadReasons() {
        // The type is written into the use case right before execute, so the latest
        // setTransferType call decides what is fetched.
        getTransferReasonUseCase.setTransferType(transferType)

        addToDisposables(
            subscribeObservableWithHandlers(
                getTransferReasonUseCase.execute()
                    .toFlowable()
                    .flatMap { reasons ->
                        Flowable.fromIterable(reasons)
                    }
                    .filter { item ->
                        item.reasonId != "SMBWP"
                    }.toList()
                    .subscribeOn(AppSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()),
                onSuccess = {
                    mutableReasons.value =
                        Resource(
                            status = ResourceStatus.SUCCESS,
                            data = it
                        )
                },
                onError = {
                    mutableReasons.value =
                        Resource(
                            status = ResourceStatus.ERROR,
                            exception = it
                        )
                }
            )
        )
    }

    companion object
}
