/*
 * Builds a DropOffParcel from a CourierTask by copying ten fields straight across, three of them
 * under new names; nothing is computed, parsed or defaulted.
 */
package app.mapper

import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.task.entity.CourierTask

/**
 * A single shared instance serves every caller, and whatever the task holds, empty values
 * included, reaches the parcel unchanged.
 */
object DropOffParcelMapper : AbstractMapper<CourierTask, DropOffParcel>() {

    override fun mapItem(task: CourierTask): DropOffParcel {
        // Field names differ between models: fullName becomes name, grossWeight becomes weight,
        // shipmentList becomes subListDropOff.
        return DropOffParcel(
            taskId = task.taskId,
            taskType = task.taskType,
            entityId = task.entityId,
            entityType = task.entityType,
            name = task.fullName,
            quantity = task.quantity,
            productType = task.productType,
            weight = task.grossWeight,
            subListDropOff = task.shipmentList,
            bookingId = task.bookingId
        )
    }
}
