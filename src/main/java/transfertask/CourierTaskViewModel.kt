/*
 * Holds the screen state for viewing and transferring courier tasks: it loads the task list and
 * candidate couriers through use cases, filters and sorts tasks locally, and submits transfer
 * requests. Each result is published as a Resource on a LiveData holder, going from LOADING to
 * SUCCESS or ERROR, and each subscription is registered with addToDisposables. The loading calls
 * read the current filter from filterLiveData and the device location, so a filter stored with
 * setFilter shapes later requests. Local filtering in filterTasks feeds either the main task list
 * or the search list. searchTasks and selectedTasks both read the list that was last posted to the
 * main holder.
 */
package transfertask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.base.BaseViewModel
import app.driver.task.CourierTaskListUseCase
import app.driver.task.SubmitTransferTaskUseCase
import app.driver.task.TransferTaskCourierListUseCase
import app.event2.SingleLiveEvent
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeSingleWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import app.usecase.GetConfigMaximumMultipleUseCase
import app.usecase.GetCourierValidTransferConfig
import app.util2.DateUtil
import app.util2.LocationHelper
import account.usecase.GetProfileUseCase
import api.common.PhoneNumber

import com.quavivik.services.driver.data.task.entity.DataRequestTransfer
import com.quavivik.services.driver.data.task.entity.SubmitTransferTaskRequest
import com.quavivik.services.driver.data.task.entity.SubmitTransferTaskResponse
import com.quavivik.services.driver.data.task.entity.TransferData
import com.quavivik.services.driver.data.task.entity.TransferTaskCourier
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.CourierTaskFilter
import com.quavivik.services.driver.domain.task.entity.FilterTaskType
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.domain.task.entity.TransferTask
import com.quavivik.services.driver.domain.task.entity.TransferType

/**
 * The use cases are held as collaborators; the courier list use case is shared by
 * loadCourierByPhone and loadCourierList, which both set its request parameters before executing
 * it.
 */
class CourierTaskViewModel(
    private val getTransferTaskUseCase: CourierTaskListUseCase,
    private val submitTransferTaskUseCase: SubmitTransferTaskUseCase,
    private val getTransferTaskCourierListUseCase: TransferTaskCourierListUseCase,
    private val getUserUseCase: GetProfileUseCase,
    private val getCourierValidTransferConfig: GetCourierValidTransferConfig,
    private val getConfigMaximumMultipleUseCase: GetConfigMaximumMultipleUseCase,
) : BaseViewModel() {

    /**
     * This is the filter chosen by the user. Because it is written with postValue, the value is
     * set later on the main thread, so a load started right after setFilter may still read the
     * previous filter.
     */
    private val filterData = MutableLiveData<CourierTaskFilter>()
    val filterLiveData: LiveData<CourierTaskFilter> get() = filterData
    /**
     * This is the main task list. loadTasks and publishFilteredTasks write it; searchTasks and
     * selectedTasks read it.
     */
    private val taskListData =
        MutableLiveData<Resource<List<CourierTask>>>()
    val taskListLiveData: LiveData<Resource<List<CourierTask>>> get() = taskListData
    /**
     * This list holds search and filter results, kept apart from the main list so that searching
     * does not replace it.
     */
    private val filteredTaskListData =
        MutableLiveData<Resource<List<CourierTask>>>()
    val filteredTaskListLiveData: LiveData<Resource<List<CourierTask>>> get() = filteredTaskListData
    private val submitResponseData =
        MutableLiveData<Resource<SubmitTransferTaskResponse>>()
    val submitResponseLiveData: LiveData<Resource<SubmitTransferTaskResponse>> get() = submitResponseData
    /**
     * It is re-read from the config use case on every access rather than cached.
     */
    val maximumMultiple get() = getConfigMaximumMultipleUseCase.provide()
    /**
     * It falls back to a default-constructed filter while no filter has been posted yet.
     */
    val courierFilter get() = filterLiveData.value ?: CourierTaskFilter()
    private val courierListData =
        MutableLiveData<Resource<List<TransferTaskCourier>>>()
    val courierListLiveData: LiveData<Resource<List<TransferTaskCourier>>> get() = courierListData
    /**
     * The holder for single-courier lookups is a SingleLiveEvent and is exposed only as plain
     * LiveData.
     */
    private val courierDetailData =
        SingleLiveEvent<Resource<TransferTaskCourier>>()
    val courierDetailLiveData: LiveData<Resource<TransferTaskCourier>> get() = courierDetailData

    /**
     * It is the source list that onStop filters by task type when delivery or pickup mode is
     * active.
     */
    val allCourierTasks = mutableListOf<CourierTask>()
    var filteredTasks: MutableList<CourierTask> = mutableListOf()

    var transferCourier: TransferTaskCourier? = null

    val transferTasks = mutableListOf<TransferTask>()

    /**
     * Of these flags, onStop reads only isDeliveryMode and isPickupMode, and loadCourierList reads
     * only isFilterByMode and isPickupChecked.
     */
    var isSearchActive: Boolean = false
    var isDeliveryMode: Boolean = false
    var isPickupMode: Boolean = false
    var isFilterByMode: Boolean = false
    var selectionEnabled: Boolean = false
    var selectedTransferId: Int = -1
    var isPickupChecked = false
    var isTaskSelectionMode: Boolean = false
    var isTaskActionMode: Boolean = false

    /**
     * It is derived on each read from the current main list value, so it reflects whatever list
     * was last posted there. It is empty while that list has no data.
     */
    val selectedTasks: List<CourierTask>
        get() = taskListLiveData.value?.data?.filter { it.isSelected } ?: emptyList()

    /**
     * When no location is available, the latitude falls back to 0.0 and that value is sent in the
     * requests.
     */
    private val currentLatitude: Double
        get() = LocationHelper.getCurrentLocation()?.latitude ?: 0.0

    private val currentLongitude: Double
        get() = LocationHelper.getCurrentLocation()?.longitude ?: 0.0

    /**
     * It looks up a single courier by phone number through three chained calls: first the profile,
     * then the eligible-transfer config, then the courier list filtered by phone. A failure at any
     * stage posts ERROR to the same detail holder. On success it posts the first courier returned,
     * or null data when the list is empty.
     */
    fun loadCourierByPhone(phoneNumber: String) {
        courierDetailData.postValue(Resource(ResourceStatus.LOADING))
        // If the number cannot be parsed into international format, the raw input is used with the
        // fixed "+62" prefix put in front.
        val formattedPhoneNumber = PhoneNumber.parse(phoneNumber)?.toInternationalFormat()
            ?: "+62$phoneNumber"
        // The inner subscriptions are registered from inside the outer callbacks, so each nested
        // request is tied to this view model's disposables.
        addToDisposables(
            getUserUseCase.execute().subscribeObservableWithHandlers(
                onSuccess = { user ->
                    addToDisposables(
                        getCourierValidTransferConfig.execute().subscribeObservableWithHandlers(
                            onSuccess = { courierValidTransfer ->
                                val courierValidTransferList = courierValidTransfer.toMutableList()
                                courierValidTransferList.remove("OFF")
                                getTransferTaskCourierListUseCase.setRequestParams(
                                    transferTaskType = filterLiveData.value?.taskType
                                        ?: FilterTaskType.PICKUP.toString(),
                                    latitude = currentLatitude,
                                    longitude = currentLongitude,
                                    origin = user.origin ?: "",
                                    phoneNumber = formattedPhoneNumber,
                                    courierEligible = courierValidTransferList
                                )

                                addToDisposables(
                                    getTransferTaskCourierListUseCase.execute()
                                        .subscribeObservableWithHandlers(
                                            onSuccess = { response ->
                                                courierDetailData.postValue(
                                                    Resource(
                                                        ResourceStatus.SUCCESS,
                                                        response.data.firstOrNull()
                                                    )
                                                )
                                            },
                                            onError = { error ->
                                                courierDetailData.postValue(
                                                    Resource(
                                                        ResourceStatus.ERROR,
                                                        error
                                                    )
                                                )
                                            }
                                        )
                                )
                            },
                            onError = {
                                courierDetailData.postValue(
                                    Resource(
                                        ResourceStatus.ERROR,
                                        it
                                    )
                                )
                            }
                        )
                    )
                },
                onError = {
                    courierDetailData.postValue(Resource(ResourceStatus.ERROR, it))
                }
            )
        )
    }

    /**
     * It loads the candidate couriers for a transfer in the same profile, config and courier list
     * chain as loadCourierByPhone. The phone number is null, so the request is not narrowed to one
     * courier.
     */
    fun loadCourierList() {
        courierListData.postValue(Resource(ResourceStatus.LOADING))
        addToDisposables(
            getUserUseCase.execute().subscribeObservableWithHandlers(
                onSuccess = { user ->
                    addToDisposables(
                        getCourierValidTransferConfig.execute().subscribeObservableWithHandlers(
                            onSuccess = { courierValidTransfer ->
                                val courierValidTransferList = courierValidTransfer.toMutableList()
                                courierValidTransferList.remove("OFF")
                                if (isFilterByMode) {
                                    // In filter-by mode the task type comes from the pickup
                                    // checkbox and not from the stored filter. For example, if
                                    // isPickupChecked is false, the DELIVERY type is requested
                                    // even when the filter says pickup.
                                    val taskType = if (isPickupChecked) {
                                        FilterTaskType.PICKUP.toString()
                                    } else {
                                        FilterTaskType.DELIVERY.toString()
                                    }
                                    // The parameters are stored on the shared use case, so they
                                    // must be set before execute() is called below.
                                    getTransferTaskCourierListUseCase.setRequestParams(
                                        transferTaskType = taskType,
                                        latitude = currentLatitude,
                                        longitude = currentLongitude,
                                        origin = user.origin ?: "",
                                        phoneNumber = null,
                                        courierEligible = courierValidTransferList
                                    )
                                } else {
                                    // Outside filter-by mode the stored filter's task type is
                                    // used, with PICKUP as the default when no filter has been
                                    // set.
                                    getTransferTaskCourierListUseCase.setRequestParams(
                                        transferTaskType = filterLiveData.value?.taskType
                                            ?: FilterTaskType.PICKUP.toString(),
                                        latitude = currentLatitude,
                                        longitude = currentLongitude,
                                        origin = user.origin ?: "",
                                        phoneNumber = null,
                                        courierEligible = courierValidTransferList
                                    )
                                }
                                addToDisposables(
                                    getTransferTaskCourierListUseCase.execute()
                                        .subscribeObservableWithHandlers(
                                            onSuccess = { response ->
                                                courierListData.postValue(
                                                    Resource(
                                                        ResourceStatus.SUCCESS,
                                                        response.data
                                                    )
                                                )
                                            },
                                            onError = {
                                                courierListData.postValue(
                                                    Resource(
                                                        ResourceStatus.ERROR,
                                                        it
                                                    )
                                                )
                                            }
                                        )
                                )
                            },
                            onError = {
                                courierListData.postValue(
                                    Resource(
                                        ResourceStatus.ERROR,
                                        it
                                    )
                                )
                            }
                        )
                    )
                },
                onError = {
                    courierListData.postValue(Resource(ResourceStatus.ERROR, it))
                }
            )
        )
    }

    /**
     * The search is a case-sensitive substring match across the id, booking, names, address and
     * phone fields. Null optional fields simply do not match. For example, query "12" matches a
     * task whose bookingId contains "12", even when its name does not.
     */
    private fun matchesQuery(query: String, data: CourierTask): Boolean =
        data.entityId.contains(query) || data.bookingId?.contains(query) == true ||
                data.customerName?.contains(query) == true || data.fullName?.contains(query) == true ||
                data.address?.contains(query) == true ||
                data.customerPhoneNumber?.contains(query) == true

    /**
     * It searches only within the current main list and posts the result to the filtered holder,
     * so the main list shown elsewhere stays unchanged.
     */
    fun searchTasks(
        query: String,
        isOperatorPickup: Boolean,
    ) {
        val filtered = taskListLiveData.value?.data?.filter {
            // The operator role decides which task types count. Pickup operators see both PICK_UP
            // and PICKUP_GROUP, and everyone else sees only DELIVERY.
            val isRightTaskType =
                if (isOperatorPickup) it.taskType == TaskType.PICK_UP || it.taskType == TaskType.PICKUP_GROUP
                else it.taskType == TaskType.DELIVERY

            isRightTaskType && matchesQuery(query, it)
        }

        // A null filtered value means the main list has no data yet; that case still posts SUCCESS
        // with an empty list rather than an error.
        if (filtered != null)
            filteredTaskListData.postValue(
                Resource(ResourceStatus.SUCCESS, if (filtered.isEmpty()) emptyList() else filtered)
            )
        else
            filteredTaskListData.postValue(Resource(ResourceStatus.SUCCESS, emptyList()))
    }

    /**
     * It applies filterTasks to the given list and sends the result to the search holder instead
     * of the main list.
     */
    fun publishFilteredSearch(
        data: List<CourierTask>,
        filter: CourierTaskFilter,
    ) {
        filteredTaskListData.postValue(Resource(ResourceStatus.SUCCESS, filterTasks(filter, data)))
    }

    /**
     * Each comma-separated token is mapped to one channel predicate on the task, and the task
     * matches if any token's predicate holds. For example, "MARKETPLACE,OTHER" matches a task for
     * which isMarketplace() or isOthers() is true. Tokens outside the four known keys never match.
     */
    private fun matchesOrderType(task: CourierTask, listOrderType: List<String>): Boolean {
        var isInList = false
        listOrderType.forEach {
            if (it == "CUSTOMERAPP" && task.isCustomerApp()) {
                isInList = true
            }
            if (it == "MARKETPLACE" && task.isMarketplace()) {
                isInList = true
            }
            if (it == "CORPORATE" && task.isC1()) {
                isInList = true
            }
            if (it == "OTHER" && task.isOthers()) {
                isInList = true
            }
        }
        return isInList
    }

    /**
     * A task matches a token when its own product type, any of its shipments or any of its grouped
     * tasks has a product type name equal to that token. Tokens are compared exactly, so "A, B"
     * yields " B" with a leading space.
     */
    private fun matchesProductType(task: CourierTask, listProductType: List<String>): Boolean {
        var isInList = false
        listProductType.forEach {
            if (task.productType?.name == it) {
                isInList = true
            }
            task.shipmentList?.filter { shipment ->
                shipment.productType.name == it
            }?.also { filtered ->
                if (filtered.isNotEmpty()) {
                    isInList = true
                }
            }
            task.tasksGroup?.filter { group ->
                group.productType.name == it
            }?.also { filtered ->
                if (filtered.isNotEmpty()) {
                    isInList = true
                }
            }
            task.tasksGroup?.filter { group ->
                group.productType.name == it
            }?.also { filtered ->
                if (filtered.isNotEmpty()) {
                    isInList = true
                }
            }
        }
        return isInList
    }

    /**
     * Filters are applied in a fixed order: task type, sort, product type, channel, quantity and
     * weight. Each filter whose field is null is skipped, so a filter with every field null
     * returns the input list as it is.
     */
    fun filterTasks(
        filter: CourierTaskFilter,
        data: List<CourierTask>,
    ): List<CourierTask> {
        //task type
        var filteredTasks = data
        // The filter's task type is compared with the priority value of PICK_UP. Any other value
        // keeps only DELIVERY tasks, while a match also keeps PICKUP_GROUP tasks.
        filter.taskType?.also { taskType ->
            val isTaskTypePickup = taskType == TaskType.PICK_UP.piority
            filteredTasks = filteredTasks.filter {
                if (isTaskTypePickup) {
                    it.taskType.piority == TaskType.PICK_UP.piority || it.taskType.piority == TaskType.PICKUP_GROUP.piority
                } else {
                    it.taskType.piority == TaskType.DELIVERY.piority
                }
            }
        }
        //sort
        when (filter.sortType) {
            "LCTASC" -> filteredTasks = filteredTasks.sortedBy { it.actualDistance }
            "LCTDSC" -> filteredTasks = filteredTasks.sortedByDescending { it.actualDistance }
            "OLDEST" -> filteredTasks = filteredTasks.sortedBy {
                // Sorting comes before the later filters; since filtering keeps relative order,
                // the final list stays sorted. Dates that cannot be parsed give a null key, which
                // sorts before all dates for OLDEST and after all dates for NEWEST. Any other
                // sortType leaves the order as it was.
                DateUtil.instance.parseIsoDateOrNull(
                    (it.createdAt)
                )?.time
            }
            "NEWEST" -> filteredTasks =
                filteredTasks.sortedByDescending {
                    DateUtil.instance.parseIsoDateOrNull(
                        (it.createdAt)
                    )?.time
                }
        }
        //product type
        filter.productType?.also {
            // The product type filter is a comma-separated list, and a task is kept if it matches
            // any one entry.
            filteredTasks = filteredTasks.filter { courierTask ->
                matchesProductType(courierTask, it.split(","))
            }
            filteredTasks = if (filteredTasks.isEmpty()) {
                emptyList()
            } else {
                filteredTasks
            }
        }
        //channel
        filter.orderType?.also {
            // The channel filter is a comma-separated list handled by matchesOrderType, with
            // any-match semantics.
            filteredTasks = filteredTasks.filter { courierTask ->
                matchesOrderType(courierTask, it.split(","))
            }
            filteredTasks = if (filteredTasks.isEmpty()) {
                emptyList()
            } else {
                filteredTasks
            }
        }

        //quantity
        if (filter.minQuantity != null && filter.maxQuantity != null) {
            // When both bounds are set, the range is inclusive at both ends. For example, with min
            // 2 and max 5, quantities 2 and 5 are kept and 6 is dropped.
            filteredTasks = filteredTasks.filter {
                it.quantity >= filter.minQuantity!!.toInt() && it.quantity <= filter.maxQuantity!!.toInt()
            }

            filteredTasks = if (filteredTasks.isEmpty()) {
                emptyList()
            } else {
                filteredTasks
            }
        } else {
            // When only one bound is set, just that side is checked.
            if (filter.minQuantity != null) {
                filteredTasks = filteredTasks.filter {
                    it.quantity >= filter.minQuantity!!.toInt()
                }
                filteredTasks = if (filteredTasks.isEmpty()) {
                    emptyList()
                } else {
                    filteredTasks
                }
            }
            if (filter.maxQuantity != null) {
                filteredTasks = filteredTasks.filter {
                    it.quantity <= filter.maxQuantity!!.toInt()
                }
                filteredTasks = if (filteredTasks.isEmpty()) {
                    emptyList()
                } else {
                    filteredTasks
                }
            }
        }
        //weight
        if (filter.minWeight != null && filter.maxWeight != null) {
            // With both bounds set, the weight is divided by 1000 before the comparison, using
            // volumeWeight for DELIVERY tasks and grossWeight for the others. For example, a
            // pickup with grossWeight 2500 gives 2.5, which passes a 1 to 3 range. A missing
            // weight counts as 0.0.
            filteredTasks = filteredTasks.filter {
                val weight = if (it.taskType == TaskType.DELIVERY) {
                    it.volumeWeight?.div(1000) ?: 0.0
                } else {
                    it.grossWeight?.div(1000) ?: 0.0
                }
                weight >= filter.minWeight!!.toDouble() &&
                        weight <= filter.maxWeight!!.toDouble()
            }

            filteredTasks = if (filteredTasks.isEmpty()) {
                emptyList()
            } else {
                filteredTasks
            }
        } else {
            // With a single bound, grossWeight divided by 1000 is used for every task type, and
            // the bound is converted with toFloat. A task with no weight counts as 0.0, so any
            // minimum above zero drops it.
            if (filter.minWeight != null) {
                filteredTasks = filteredTasks.filter {
                    (it.grossWeight?.div(1000) ?: 0.0) >= filter.minWeight!!.toFloat()
                }

                filteredTasks = if (filteredTasks.isEmpty()) {
                    emptyList()
                } else {
                    filteredTasks
                }
            }
            if (filter.maxWeight != null) {
                filteredTasks = filteredTasks.filter {
                    (it.grossWeight?.div(1000) ?: 0.0) <= filter.maxWeight!!.toFloat()
                }

                filteredTasks = if (filteredTasks.isEmpty()) {
                    emptyList()
                } else {
                    filteredTasks
                }
            }
        }
        return filteredTasks
    }

    /**
     * It replaces the main task list with the filtered result. Later calls to searchTasks and
     * selectedTasks then see only these tasks.
     */
    fun publishFilteredTasks(
        data: List<CourierTask>,
        filter: CourierTaskFilter = CourierTaskFilter(),
    ) {
        val filteredTasks = filterTasks(filter, data)

        taskListData.postValue(
            Resource(
                ResourceStatus.SUCCESS,
                filteredTasks
            )
        )
    }

    /**
     * The filter is posted asynchronously, so readers of filterLiveData see it only after the main
     * thread handles the post.
     */
    fun setFilter(courierTaskFilter: CourierTaskFilter) {
        filterData.postValue(courierTaskFilter)
    }

    /**
     * It sets query parameters from the current filter's task type, defaulting to PICKUP, and from
     * the current location, then runs the list request. LOADING is posted first and is replaced by
     * SUCCESS with the response data or by ERROR.
     */
    fun loadTasks() {
        taskListData.postValue(Resource(ResourceStatus.LOADING))
        getTransferTaskUseCase.setQueryParams(
            filterLiveData.value?.taskType ?: FilterTaskType.PICKUP.toString(),
            currentLatitude, currentLongitude
        )
        addToDisposables(
            subscribeSingleWithHandlers(getTransferTaskUseCase.execute(), onSuccess = {
                taskListData.postValue(Resource(ResourceStatus.SUCCESS, it.data))
            }, onError = {
                taskListData.postValue(Resource(ResourceStatus.ERROR, it))
            })
        )
    }

    /**
     * It builds one request entry per TransferTask, each carrying one TransferData per transfer
     * detail. For example, two tasks with three and one details give two entries holding three and
     * one task ids.
     */
    fun submitTransfer(data: List<TransferTask>) {
        val dataRequestTransfer = ArrayList<DataRequestTransfer>()
        data.forEach { transferTask ->
            val tasks = ArrayList<TransferData>()
            transferTask.listTransferDetail.forEach {
                tasks.add(TransferData(it.taskId))
            }
            // The transfer type sent is the TaskType priority from getTaskType, not TransferType.
            // reasonId is converted with Kotlin's nullable toString, so a missing reason becomes
            // the text "null".
            val dataItem = DataRequestTransfer(
                courierId = transferTask.courierId.toLong(),
                transferType = getTaskType(transferTask).piority,
                reasonId = transferTask.reason?.reasonId.toString(),
                transferData = tasks
            )
            dataRequestTransfer.add(dataItem)
        }
        val submitTransferTaskRequest = SubmitTransferTaskRequest(dataRequestTransfer)
        submitResponseData.postValue(Resource(ResourceStatus.LOADING))
        // The request is stored on the use case before execute(), which sends the request that was
        // stored.
        submitTransferTaskUseCase.setSubmitTransferTaskRequest(data = submitTransferTaskRequest)
        addToDisposables(
            submitTransferTaskUseCase.execute().subscribeObservableWithHandlers(onSuccess = {
                submitResponseData.postValue(Resource(ResourceStatus.SUCCESS, it))
            }, onError = {
                submitResponseData.postValue(Resource(ResourceStatus.ERROR, it))
            })
        )
    }

    /**
     * It maps the pickup flag to PICK_UP or DELIVERY.
     */
    fun getTaskType(transferTask: TransferTask): TaskType {
        return if (transferTask.isPickup) TaskType.PICK_UP else TaskType.DELIVERY
    }

    /**
     * It maps the same flag to TF_PICKUP or TF_DELIVERY.
     */
    fun getTransferType(transferTask: TransferTask): TransferType {
        return if (transferTask.isPickup) TransferType.TF_PICKUP else TransferType.TF_DELIVERY
    }

    /**
     * When the screen stops, the main list is republished from allCourierTasks according to the
     * mode flags. If both modes are set, only pickup and pickup-group tasks are shown. If only
     * delivery mode is set, only delivery tasks are shown. Otherwise the list is reloaded from the
     * server, but only once a filter has been set.
     */
    override fun onStop() {
        super.onStop()

        if (isDeliveryMode && isPickupMode) {
            publishFilteredTasks(allCourierTasks.filter { task ->
                task.taskType == TaskType.PICK_UP || task.taskType == TaskType.PICKUP_GROUP
            })
        } else if (isDeliveryMode) {
            publishFilteredTasks(allCourierTasks.filter { task ->
                task.taskType == TaskType.DELIVERY
            })
        } else {
            if (filterData.value != null)
                loadTasks()
        }
    }
}
