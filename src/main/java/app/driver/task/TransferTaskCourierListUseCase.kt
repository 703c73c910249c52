/*
 * Loads a transfer courier list from TaskRepository. setRequestParams stores the type,
 * coordinates, origin, optional phone number and eligibility list, and buildSingle passes them
 * positionally to getTransferCourierList.
 */
package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.TransferTaskCourierListResponse
import core.usecase.SingleUseCase

class TransferTaskCourierListUseCase(private val repository: TaskRepository) :
    SingleUseCase<TransferTaskCourierListResponse>() {

    private var latitude = 0.0
    private var longitude = 0.0
    private lateinit var origin: String
    /**
     * This is the only optional input, and null is forwarded as is.
     */
    private var phoneNumber: String? = null
    private lateinit var transferTaskType: String
    /**
     * Like origin and transferTaskType, this is lateinit, so setRequestParams must run before
     * building or access throws.
     */
    private lateinit var courierEligible: List<String>

    /**
     * The arguments are positional, so their order must match getTransferCourierList's parameters;
     * it differs from the order in which the fields are declared.
     */
    override fun buildSingle() =
        repository.getTransferCourierList(
            transferTaskType,
            latitude,
            longitude,
            origin,
            phoneNumber,
            courierEligible
        )

    fun setRequestParams(
        transferTaskType: String,
        latitude: Double,
        longitude: Double,
        origin: String,
        phoneNumber: String?,
        courierEligible: List<String>
    ) {
        this.transferTaskType = transferTaskType
        this.latitude = latitude
        this.longitude = longitude
        this.origin = origin
        this.phoneNumber = phoneNumber
        this.courierEligible = courierEligible
    }

}
