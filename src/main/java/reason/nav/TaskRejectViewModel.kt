/*
 * Loads the list of reasons a courier can choose from when rejecting a task and publishes it
 * through LiveData. A remote config list is tried first, and a local config list is the fallback.
 * Task-specific reasons come from a package use case or a shipment use case, chosen by the task's
 * type. Results go either to reasons on their own or, paired with the config reasons, to
 * mergedReasons. Callers set the loading, reloadPending and forceFetch flags, and onStop uses them
 * to decide which load runs.
 */
package reason.nav

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import app.result.Resource
import app.result.ResourceStatus
import app.task.confirm.TaskConfirmViewModel
import app.usecase.CodRejectOptionActiveConfig
import app.usecase.ListRejectReasonConfig
import app.usecase.LocalListRejectReasonConfig
import app.usecase2.GetReasonsByPackageUseCase
import app.usecase2.GetReasonsUseCase
import com.quavivik.services.driver.domain.other.entity.Reason
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable

class TaskRejectViewModel(
    private val getPackageReasonUseCase: GetReasonsByPackageUseCase,
    private val getShipmentReasonUseCase: GetReasonsUseCase,
    private val getListRejectReasonConfig: ListRejectReasonConfig,
    private val getLocalListRejectReasonConfig: LocalListRejectReasonConfig,
    private val getCodRejectOptionActiveConfig: CodRejectOptionActiveConfig
) : BaseViewModel() {

    /**
     * The lazy block reads the task only once, on first use, and caches the result even when it is
     * null. setTaskDetailSource must therefore be called before then, or submitAdditionalReasons
     * always returns early.
     */
    private val currentTask by lazy { taskDetailSource?.courierTaskLiveData?.value }
    private var taskDetailSource: TaskConfirmViewModel? = null

    /**
     * Set when a config load starts and cleared by submitAdditionalReasons when it is called with
     * no extra reasons. onStop checks it together with reloadPending and forceFetch.
     */
    private var loading = false
    private var reloadPending = false
    private var forceFetch = false

    /**
     * Holds the single-list result: LOADING, then SUCCESS carrying config or task reasons, or
     * ERROR.
     */
    private val reasonsState = MutableLiveData<Resource<List<Reason>>>()
    private val reasons: LiveData<Resource<List<Reason>>> = reasonsState

    /**
     * Holds the config reasons as first and the task reasons as second. It is only filled when
     * submitAdditionalReasons receives a non-empty list.
     */
    private val mergedReasonsState = MutableLiveData<Resource<Pair<List<Reason>, List<Reason>>>>()
    private val mergedReasons: LiveData<Resource<Pair<List<Reason>, List<Reason>>>> = mergedReasonsState

    fun setTaskDetailSource(vm: TaskConfirmViewModel?) {
        taskDetailSource = vm
    }

    fun setLoading(loadingState: Boolean) {
        this.loading = loadingState
    }

    fun setForceFetch(forceFetchState: Boolean) {
        this.forceFetch = forceFetchState
    }

    fun setReloadPending(reloadPending: Boolean) {
        this.reloadPending = reloadPending
    }

    fun getTaskDetailSource(): TaskConfirmViewModel? {
        return taskDetailSource
    }

    fun getReasons(): LiveData<Resource<List<Reason>>> = reasons

    fun getMergedReasons(): LiveData<Resource<Pair<List<Reason>, List<Reason>>>> = mergedReasons

    /**
     * The config check runs again on every call, because nothing here caches its result.
     */
    fun isCodRejectOptionActive(): Boolean {
        return getCodRejectOptionActiveConfig.check()
    }

    /**
     * Fetches the config list and publishes it as is, with no task reasons added. If the fetch
     * fails, the local list is published through loadLocalReasons(false) instead.
     */
    private fun loadReasons() {
        loading = true

        reasonsState.postValue(
            Resource(ResourceStatus.LOADING)
        )
        addToDisposables(
            getListRejectReasonConfig.execute().subscribeObservableWithHandlers(
                onSuccess = { response ->
                    reasonsState.postValue(
                        Resource(ResourceStatus.SUCCESS, response)
                    )
                },
                onError = {
                    loadLocalReasons(false)
                }
            )
        )
    }

    /**
     * Fetches the reasons for the current task. With an empty list, which is the default, the
     * result goes to reasonsState. Otherwise the result goes to mergedReasonsState, paired with
     * additionalReasons. If there is no current task or no courierTaskLiveData value, nothing is
     * posted.
     */
    fun submitAdditionalReasons(additionalReasons: List<Reason> = listOf()) {
        if (additionalReasons.isEmpty()) loading = false
        val currentTask = currentTask ?: return
        val status = taskDetailSource?.courierTaskLiveData?.value ?: return
        if (additionalReasons.isEmpty()) {
            reasonsState.postValue(
                Resource(ResourceStatus.LOADING)
            )
        }

        // Delivery tasks use the package use case keyed by entityId. Pick-up and bundle tasks use
        // the shipment use case. Any other task type yields null, and no request is made.
        val useCase = when {
            status.isDelivery() -> {
                getPackageReasonUseCase.apply {
                    setPackageId(currentTask.entityId)
                }
            }

            status.isPickUp() || status.isBundle() -> {
                getShipmentReasonUseCase.apply {
                    setShipmentId(currentTask.entityId)
                }
            }

            else -> null
        }
        useCase?.run {
            addToDisposables(
                execute()
                    .toFlowable()
                    .flatMap { flow ->
                        Flowable.fromIterable(flow)
                    }
                    .filter {
                        // The reason with this id is dropped from the task reasons before they are
                        // collected back into one list.
                        it.reasonId != "SMBWP"
                    }
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribeObservableWithHandlers(
                        onSuccess = {
                            if (additionalReasons.isEmpty()) {
                                reasonsState.postValue(
                                    Resource(ResourceStatus.SUCCESS, it)
                                )
                            } else {
                                // For example, config reasons [A, B] and task reasons [C] are
                                // posted as Pair([A, B], [C]).
                                mergedReasonsState.postValue(
                                    Resource(ResourceStatus.SUCCESS, additionalReasons to it)
                                )
                            }
                        },
                        onError = {
                            if (additionalReasons.isEmpty()) {
                                reasonsState.postValue(
                                    Resource(ResourceStatus.ERROR, it)
                                )
                            } else {
                                mergedReasonsState.postValue(
                                    Resource(ResourceStatus.ERROR, it)
                                )
                            }
                        }
                    )
            )
        }
    }

    /**
     * Works like loadReasons but targets the merged state. On success the config list is passed to
     * submitAdditionalReasons, so an empty config list ends up in reasonsState as a plain task
     * load. On failure it falls back to the local list.
     */
    private fun loadMergedReasons() {
        loading = true

        mergedReasonsState.postValue(
            Resource(ResourceStatus.LOADING)
        )
        addToDisposables(getListRejectReasonConfig.execute().subscribeObservableWithHandlers(
            onSuccess = { response ->
                submitAdditionalReasons(response)
            },
            onError = {
                loadLocalReasons(true)
            }
        ))
    }

    /**
     * When mergedReason is true, the local list is routed through submitAdditionalReasons to be
     * paired with the task reasons. When it is false, the list is posted directly to reasonsState.
     */
    private fun loadLocalReasons(mergedReason: Boolean) {
        addToDisposables(getLocalListRejectReasonConfig.execute().subscribeObservableWithSuccess(
            onSuccess = { response ->
                if (mergedReason) {
                    submitAdditionalReasons(response)
                } else {
                    reasonsState.postValue(
                        Resource(ResourceStatus.SUCCESS, response)
                    )
                }
            }
        ))
    }

    override fun onStop() {
        super.onStop()
        // Reload the reasons in the mode chosen by the loading and fetch flags
        when {
            // For example, loading true with both other flags false gives a merged load.
            // forceFetch true gives a plain config load whatever loading is. Every other case,
            // including loading false, loads only the task reasons.
            loading && !reloadPending && !forceFetch -> loadMergedReasons()
            forceFetch -> loadReasons()
            else -> submitAdditionalReasons(listOf())
        }
    }

    companion object
}
