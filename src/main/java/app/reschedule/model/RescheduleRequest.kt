/*
 * Gson-serialized request body for rescheduling shipments, carrying the chosen reason, photos, new
 * time with its time zone, a self-assign flag and a location. Equality, hashing and toString cover
 * all eight constructor fields, so two requests built from the same values compare equal.
 */
package app.reschedule.model

import com.quavivik.services.driver.data.task.entity.DeliveryFinishTaskRequest.LocationRequest
import com.google.gson.annotations.SerializedName

/**
 * Only shipmentIds is public; the rest are private and reach the JSON only through Gson's field
 * reflection. reasonId is a String here, while RescheduleReasonResponse holds it as an Int.
 */
class RescheduleRequest(
    @field:SerializedName("shipment_ids")
    val shipmentIds: List<String>?,

    @field:SerializedName("task_id")
    private val taskId: Long?,

    @field:SerializedName("reason_id")
    private val reasonId: String,

    @field:SerializedName("photo")
    private val photo: List<String>,

    @field:SerializedName("rescheduled_at")
    private val rescheduledAt: String,

    @field:SerializedName("time_zone")
    private val timeZone: String,

    @field:SerializedName("is_self_assign")
    private val isSelfAssign: Boolean,

    @field:SerializedName("location")
    private val location: LocationRequest

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RescheduleRequest) return false

        if (shipmentIds != other.shipmentIds) return false
        if (taskId != other.taskId) return false
        if (reasonId != other.reasonId) return false
        if (photo != other.photo) return false
        if (rescheduledAt != other.rescheduledAt) return false
        if (timeZone != other.timeZone) return false
        if (isSelfAssign != other.isSelfAssign) return false
        // Depends on LocationRequest's own equals; if it keeps the default identity equals, two
        // requests with separately built locations never match.
        if (location != other.location) return false

        return true
    }

    override fun hashCode(): Int {
        // A null shipmentIds or taskId adds 0, so null and an empty-hash value can share a bucket
        // but stay distinct under equals.
        var result = shipmentIds?.hashCode() ?: 0
        result = 31 * result + (taskId?.hashCode() ?: 0)
        result = 31 * result + reasonId.hashCode()
        result = 31 * result + photo.hashCode()
        result = 31 * result + rescheduledAt.hashCode()
        result = 31 * result + timeZone.hashCode()
        // The Boolean adds 1 or 0, which keeps the hash in step with the isSelfAssign check in
        // equals.
        result = 31 * result + (if (isSelfAssign) 1 else 0)
        result = 31 * result + location.hashCode()
        return result
    }

    override fun toString(): String {
        return "RescheduleRequest(" +
                "shipmentIds=$shipmentIds, " +
                "taskId=$taskId, " +
                "reasonId=$reasonId, " +
                "photo=$photo, " +
                "rescheduledAt=$rescheduledAt, " +
                "timeZone=$timeZone, " +
                "isSelfAssign=$isSelfAssign, " +
                "location=$location" +
                ")"
    }
}
