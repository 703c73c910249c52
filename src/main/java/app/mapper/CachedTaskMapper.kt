/*
 * Turns one cached nearby-shipment record into a NearbyShipment domain object. Top-level fields
 * such as IDs, timestamps and distances are copied straight from the record. Contact, location and
 * load fields come from its detail once that detail is parsed into a TaskPickUpDetailResponse.
 * Numeric codes become enums by matching each enum's piority value, and any unmatched code takes a
 * fixed default.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.nearby.NearbyShipment
import com.google.gson.Gson
import com.quavivik.services.driver.data.task.entity.TaskPickUpDetailResponse
import com.quavivik.services.driver.domain.task.entity.EntityType
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType
import shipment.NearbyShipmentResponse

class CachedTaskMapper : AbstractMapper<NearbyShipmentResponse, NearbyShipment>() {

    /**
     * A fresh Gson instance is built on each call, and mapItem calls it once per item.
     */
    private fun <T> fromJson(json: String, cls: Class<T>): T = Gson().fromJson(json, cls)

    override fun mapItem(oldItem: NearbyShipmentResponse): NearbyShipment {
        // The detail gets a JSON round trip to become a typed response, the same as in
        // CourierTaskMapper.
        val response: TaskPickUpDetailResponse =
            fromJson(Gson().toJson(oldItem.getDetail()), TaskPickUpDetailResponse::class.java)
        // The first TaskType whose piority equals the record's task type wins; with no match, for
        // example an unknown code, PICK_UP is used.
        val type =
            TaskType.values()
                .find { it.piority == oldItem.getTaskType() }
                ?: TaskType.PICK_UP
        val status =
            TaskStatus.values()
                .find { it.piority == oldItem.getStatusId() }
                ?: TaskStatus.OTHER
        // An unmatched shipment type also falls back to PICK_UP, but as an EntityType.
        val entityType =
            EntityType.values()
                .find { it.piority == oldItem.getShipmentType() }
                ?: EntityType.PICK_UP
        // The product code is read from the parsed detail rather than the record, and an unmatched
        // code gives ProductType.OTHER.
        val productType =
            ProductType.values()
                .find { it.piority == response.productType }
                ?: ProductType.OTHER
        // A null shipmentList stays null; otherwise a new TaskBundleShipmentMapper maps every
        // entry.
        return NearbyShipment(
            taskType = type,
            shipmentId = oldItem.getShipmentId(),
            groupId = oldItem.getGroupId(),
            statusId = status,
            shipmentType = entityType,
            productType = productType,
            createdAt = oldItem.getCreatedAt(),
            distance = oldItem.getDistance(),
            fullName = response.fullName,
            address = response.address,
            phoneNumber = response.phoneNumber,
            longitude = response.longitude,
            latitude = response.latitude,
            note = response.note,
            quantity = response.quantity,
            weight = response.weight,
            shipmentList = response.shipmentList?.let { TaskBundleShipmentMapper().mapAll(it) },
            actualDistance = oldItem.getActualDistance()
        )
    }
}
