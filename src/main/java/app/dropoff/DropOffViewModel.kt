/*
 * Holds drop-off screen state: it loads parcels, derives a filtered view through search with a
 * text query and a DropOffFilter, and submits pick-up confirmations. Selection comes from two
 * places: getSelectedParcels reads the selected flag on the loaded list, while confirmPickUp sends
 * the list last passed to setSelectedParcels. A successful confirmation empties parcels and then
 * reports SUCCESS on the confirm result; a failure reports ERROR. onStart fetches the user and
 * every onStop reloads the parcel list.
 */
package app.dropoff

import account.usecase.GetCurrentUserUseCase
import analytics3.SubmitDropoffClickedEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.SingleLiveEvent
import app.dropoff.data2.ConfirmRequest
import app.dropoff.data2.PickUpFinishTaskRequest
import app.dropoff2.GetDropOffParcelsUseCase
import app.dropoff2.SubmitRescheduleUseCase
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import app.result.Resource
import app.result.ResourceStatus
import app.util2.DateUtil
import com.quavivik.services.driver.data.task.entity.ReasonRequest
import com.quavivik.services.driver.domain.account.entity.User
import com.quavivik.services.driver.domain.dropoff.entity.DropOffFilter
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.domain.task.entity.EntityType
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment
import app.analytics.MixpanelTracker
import session.usecase.RemainingCountManager

class DropOffViewModel(

    private val getDropOffParcelUseCase: GetDropOffParcelsUseCase,
    private val pickUpConfirmDropOffUseCase: SubmitRescheduleUseCase,
    private val remainingReminderDropOffUseCase: RemainingCountManager,
    private val getLocalUserUseCase: GetCurrentUserUseCase,
    private val mixpanelTracker: MixpanelTracker,
) : BaseViewModel() {

    /**
     * Moves through LOADING, then SUCCESS with the list or ERROR with the exception; search reads
     * it but never writes it.
     */
    private val parcelsResult = MutableLiveData<Resource<List<DropOffParcel>>>()
    val parcels: LiveData<Resource<List<DropOffParcel>>>
        get() = parcelsResult

    /**
     * Written only with postValue, so the value lands asynchronously; confirmPickUp reads it.
     */
    private val selectedParcels = MutableLiveData<List<DropOffParcel>>()

    private val reasonList = MutableLiveData<List<Reason>>()
    private val filterCountResult = MutableLiveData<Int>()

    private val confirmResult = SingleLiveEvent<Resource<Unit>>()
    /**
     * Set to false by resetInputState whenever a confirmation starts.
     */
    private val canSubmitResult = MutableLiveData<Boolean>()
    val canSubmit: LiveData<Boolean>
        get() = canSubmitResult

    /**
     * Cleared together with noteInput at the start of each confirmation.
     */
    var reasonIdInput: String? = null
        private set
    var noteInput: String? = null
        private set
    private val userResult = MutableLiveData<User>()

    private val selectAllTrigger = SingleLiveEvent<Boolean>()

    private val filteredParcels = MutableLiveData<Resource<List<DropOffParcel>>>()
    fun getFilteredParcels(): LiveData<Resource<List<DropOffParcel>>> {
        return this.filteredParcels
    }
    /**
     * Replaced, never mutated, by resetDropOffFilter and setDropOffFilter; getActiveFilterCount
     * reads it.
     */
    private var dropOffFilter: DropOffFilter = DropOffFilter()

    val selectAllEvent: SingleLiveEvent<Boolean>
        get() = selectAllTrigger

    val userLiveData: LiveData<User>
        get() = userResult

    /**
     * False when no list is loaded, including during LOADING or after ERROR.
     */
    fun hasUnselectedParcels(): Boolean {
        return parcels.value?.data?.any { !it.selected } ?: false
    }

    fun triggerSelectAll() {
        selectAllTrigger.value = true
    }

    fun getConfirmResult(): LiveData<Resource<Unit>> = confirmResult

    fun getSelectedParcels(): List<DropOffParcel> {
        return parcels.value?.data?.filter { it.selected } ?: emptyList()
    }

    fun setSelectedParcels(value: List<DropOffParcel>) {
        this.selectedParcels.postValue(value)
    }

    /**
     * A ReasonRequest is attached only when reasonId is non-null, so with reasonId null and a note
     * given, reason is null and the note is dropped.
     */
    private fun buildPickUpRequest(
        taskId: Long,
        personName: String,
        quantity: Int,
        reasonId: String?,
        note: String?,
        shuttleId: String?,
    ): PickUpFinishTaskRequest {
        val confirm = ConfirmRequest(quantity, personName)
        val reason = reasonId?.let { ReasonRequest(it, note) }
        return PickUpFinishTaskRequest(
            taskId = taskId,
            confirm = confirm,
            reason = reason,
            shuttleId = shuttleId,
        )
    }

    /**
     * Publishes LOADING, clears input state and tracks all selected parcels, but sends requests
     * only for pick-ups: three selected parcels with two pick-ups give an event with three ids and
     * two requests.
     */
    fun confirmPickUp(
        personName: String,
        reasonId: String?,
        note: String?,
        shuttleId: String?,
    ) {

        confirmResult.value = Resource(ResourceStatus.LOADING)

        resetInputState()

        // Both lists are copied before the request; without loaded data or a posted selection the
        // method stops here.
        val currentList = parcels.value?.data?.toMutableList() ?: return
        val selectedList = selectedParcels.value?.toMutableList() ?: return

        trackDropOffEvent(selectedList)

        val dropOffList = selectedList
            .filter { it.isPickUp() }
            .map { parcel ->
                buildPickUpRequest(
                    taskId = parcel.taskId,
                    personName = personName,
                    quantity = parcel.quantity,
                    reasonId = reasonId,
                    note = note,
                    shuttleId = shuttleId,
                )
            }

        // execute() takes no arguments, so the requests are assigned to the use case before it is
        // called.
        pickUpConfirmDropOffUseCase.assignRequest(dropOffList)

        addToDisposables(
            subscribeObservableWithHandlers(
                pickUpConfirmDropOffUseCase.execute(),
                {
                    // currentList is a copy, so clearing it and publishing it makes parcels an
                    // empty SUCCESS list; refreshAfterConfirm then sees it empty and emits
                    // SUCCESS.
                    currentList.clear()
                    remainingReminderDropOffUseCase.setRemainingCount(2)
                    parcelsResult.value = Resource(ResourceStatus.SUCCESS, data = currentList)
                    refreshAfterConfirm()
                },
                {
                    // The parcel list stays as it was; only the confirm result carries the
                    // exception.
                    confirmResult.value = Resource(ResourceStatus.ERROR, exception = it)
                },
            ),
        )
    }

    /**
     * Publishes LOADING first, even if data was already loaded; the result is stored as a mutable
     * copy.
     */
    fun loadDropOffParcels() {
        parcelsResult.value = Resource(ResourceStatus.LOADING)

        addToDisposables(
            subscribeObservableWithHandlers(
                getDropOffParcelUseCase.execute(),
                {
                    parcelsResult.value =
                        Resource(ResourceStatus.SUCCESS, data = it.toMutableList())
                },
                {
                    parcelsResult.value = Resource(ResourceStatus.ERROR, exception = it)
                },
            ),
        )
    }

    fun getDropOffFilter(): DropOffFilter {
        return dropOffFilter
    }

    fun resetDropOffFilter() {
        dropOffFilter = DropOffFilter()
    }

    fun setDropOffFilter(dropOffFilter: DropOffFilter) {
        this.dropOffFilter = dropOffFilter
    }

    /**
     * Counts enabled categories in the stored filter, from 0 to 3; pick-up plus COD gives 2.
     */
    fun getActiveFilterCount(): Int {
        var count = 0
        if (dropOffFilter.isPickUp()) count++
        if (dropOffFilter.isCod()) count++
        if (dropOffFilter.isDeliveryOrder()) count++
        return count
    }

    /**
     * With an invalid query length and no active filters the full list is returned. Otherwise the
     * query is always applied, then the category filter; whether that second step runs depends on
     * the stored filter, while what matches depends on the dropOffFilter argument. With nothing
     * loaded, data is null.
     */
    fun search(query: String, dropOffFilter: DropOffFilter, validQueryLength: Boolean) {
        val current = parcels.value?.data
        val filteringState =
            validQueryLength
        if (!filteringState && getActiveFilterCount() <= 0) {
            filteredParcels.value =
                Resource(ResourceStatus.SUCCESS, data = parcels.value?.data)
        } else {
            val filteredData = current
                ?.filter { parcel -> matchesQuery(query, parcel) }
                ?.let { items ->
                    if (getActiveFilterCount() > 0) {
                        items.filter { parcel -> matchesFilter(parcel, dropOffFilter) }
                    } else {
                        items
                    }
                }

            filteredParcels.value =
                Resource(ResourceStatus.SUCCESS, data = filteredData)
        }
    }

    /**
     * Emits SUCCESS only if the list is empty and the confirm result does not already hold
     * SUCCESS.
     */
    private fun refreshAfterConfirm() {
        if (parcels.value?.data?.isEmpty() == true && confirmResult.value?.status != ResourceStatus.SUCCESS) {
            confirmResult.value = Resource(ResourceStatus.SUCCESS)
        }
    }

    private fun resetInputState() {
        reasonIdInput = null
        noteInput = null
        canSubmitResult.value = false
    }

    /**
     * Builds the entity types the filter enables and checks membership; pick-up alone accepts
     * seven types, including OTHER, but not COD_REJECT or DELIVERY_ORDER.
     */
    private fun matchesFilter(
        data: DropOffParcel,
        dropOffFilter: DropOffFilter,
    ): Boolean {
        val filteredEntities =
            mutableListOf<EntityType>().apply {
                if (dropOffFilter.isCod()) {
                    add(EntityType.COD_REJECT)
                }
                if (dropOffFilter.isDeliveryOrder()) {
                    add(EntityType.DELIVERY_ORDER)
                }
                if (dropOffFilter.isPickUp()) {
                    val filteredListTaskBundle = listOf(
                        EntityType.PICK_UP,
                        EntityType.COMMERCE,
                        EntityType.PICK_UP_FAVORITE,
                        EntityType.INDOPAKET,
                        EntityType.SHOP,
                        EntityType.PICKUP_COD,
                        EntityType.OTHER
                    )
                    addAll(filteredListTaskBundle)
                }
            }
        return filteredEntities.any { it == data.entityType }
    }

    /**
     * Case-insensitive substring match; a null name or bookingId just does not match.
     */
    private fun matchesQuery(query: String, data: DropOffParcel): Boolean {
        return data.entityId.contains(query, ignoreCase = true) ||
                data.name?.contains(query, ignoreCase = true) == true ||
                data.bookingId?.contains(query, ignoreCase = true) == true ||
                hasMatchingShipment(query, data.subListDropOff)
    }
    /**
     * Any shipment whose shipmentId, rawShipmentId or groupId contains the query counts as a
     * match.
     */
    private fun hasMatchingShipment(
        query: String,
        data: List<TaskBundleShipment>?,
    ): Boolean {
        if (data == null) return false

        return data.any { it.shipmentId.contains(query, ignoreCase = true) } ||
                data.any { it.rawShipmentId.contains(query, ignoreCase = true) } ||
                data.any { shipment ->
                    shipment.groupId?.contains(query, ignoreCase = true) == true
                }
    }


    override fun onStart() {
        super.onStart()

        addToDisposables(subscribeObservableWithSuccess(getLocalUserUseCase.execute()) {
            userResult.value = it
        })
    }

    /**
     * countShipment receives the list of entity ids, one per selected parcel, not a number.
     */
    private fun trackDropOffEvent(list: List<DropOffParcel>) {
        val eventDate = DateUtil.instance.getCurrentTimestamp()
        mixpanelTracker.track(
            SubmitDropoffClickedEvent(
                countShipment = list.map { it.entityId },
                date = eventDate,
            ),
        )
    }

    /**
     * Each stop resets parcels to LOADING and replaces the list with a fresh load.
     */
    override fun onStop() {
        super.onStop()

        loadDropOffParcels()
    }

    companion object
}
