package app.mapper

import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.task.entity.CourierTask

object DropOffParcelMapper : AbstractMapper<CourierTask, DropOffParcel>() {

    override fun mapItem(task: CourierTask): DropOffParcel {
        // Field names differ between models: entityId becomes taskGroupId, quantity becomes
        // packages, grossWeight becomes weight.
        return DropOffParcel(
            taskId = task.taskId,
            type = task.taskType,
            taskGroupId = task.entityId,
            entity = task.entityType,
            fullName = task.fullName,
            packages = task.quantity,
            productType = task.productType,
            weight = task.grossWeight,
            shipments = task.shipmentList,
            bookingId = task.bookingId
        )
    }
}
