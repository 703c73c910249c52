/*
 * Gson-mapped record for one reschedule reason, read from the JSON keys reason_id, reason_code and
 * reason_description, with value equality and a readable string over all three fields.
 */
package app.reschedule.model

import com.google.gson.annotations.SerializedName

class RescheduleReasonResponse {

    /**
     * The field: target puts the annotation on the backing field, which is what Gson reads and
     * writes.
     */
    @field:SerializedName("reason_id")
    val reasonId: Int = 0

    @field:SerializedName("reason_code")
    val reasonCode: String? = null

    @field:SerializedName("reason_description")
    val reasonDescription: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RescheduleReasonResponse) return false

        if (reasonId != other.reasonId) return false
        if (reasonCode != other.reasonCode) return false
        if (reasonDescription != other.reasonDescription) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines fields with the usual 31 multiplier, and a null string adds 0, so two objects
        // that are equal under equals get the same hash.
        var result = reasonId
        result = 31 * result + (reasonCode?.hashCode() ?: 0)
        result = 31 * result + (reasonDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RescheduleReasonResponse(" +
                "reasonId=$reasonId, " +
                "reasonCode=$reasonCode, " +
                "reasonDescription=$reasonDescription" +
                ")"
    }


}
