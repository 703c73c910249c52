/*
 * Maps a drop-off reminder config response into DropOffReminderConfig. The reminder code becomes a
 * ReminderType by its piority value, and the type decides how the value is normalised. Whether the
 * reminder counts as active depends only on the raw value.
 */
package app.mapper

import app.dropoff.data2.DropOffConfigReminderResponse
import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.dropoff.entity.DropOffReminderConfig
import com.quavivik.services.driver.domain.dropoff.entity.ReminderType

object DropOffReminderConfigMapper :
    AbstractMapper<DropOffConfigReminderResponse, DropOffReminderConfig>() {

    override fun mapItem(response: DropOffConfigReminderResponse): DropOffReminderConfig {
        val reminderType =
            ReminderType.values().find { it.piority == response.reminderType }
                ?: ReminderType.OTHER
        // A value counts as empty when it is blank or exactly "0"; for example "0" and "" are both
        // empty, while "00" and "5" are not.
        val isEmpty = response.value.isBlank() || response.value == "0"
        return DropOffReminderConfig(
            dropoffReminderId = response.dropoffReminderId,
            reminderType = reminderType,
            label = response.label,
            value =
                if (reminderType == ReminderType.PICKUP_WEIGHT ||
                    reminderType == ReminderType.SHIPMENT_COUNT
                ) {
                    // For the weight and shipment-count types, a blank value becomes "0". isActive
                    // was already computed from the raw value, so a blank weight gives value "0"
                    // with isActive false.
                    response.value.ifBlank { "0" }
                } else {
                    // Other reminder types keep the raw value, even when it is blank.
                    response.value
                },
            unitType = response.unitType,
            note = response.note,
            createAt = response.createAt,
            isActive = !isEmpty
        )
    }
}
