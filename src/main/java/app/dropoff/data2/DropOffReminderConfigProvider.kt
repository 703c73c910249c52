/*
 * Builds the built-in reminder configurations: four entries, one each for shipment count, pickup
 * weight, onepack time and common package time. Each entry has isActive set to false, so none
 * starts switched on. Each also carries a fixed id, a label, a value, a unit type and a note. The
 * count and weight entries hold "0" with number and kg units, while both time entries use the
 * hh:mm unit.
 */
package app.dropoff.data2

import com.quavivik.services.driver.domain.dropoff.entity.DropOffReminderConfig
import com.quavivik.services.driver.domain.dropoff.entity.ReminderType

/**
 * Builds a new mutable list on each call and returns it typed as a read-only List, so no instance
 * is shared between callers.
 */
fun createDefaultReminderConfigs(): List<DropOffReminderConfig> {
    return mutableListOf<DropOffReminderConfig>().apply {
        // The note is passed by position after named arguments, so it must stay in the parameter
        // slot right after unitType or the call will not compile.
        add(
            DropOffReminderConfig(
                dropoffReminderId = "6063d485-74a2-4873-b2ab-8a71825a94b3",
                reminderType = ReminderType.SHIPMENT_COUNT,
                label = "jumlah shipment id",
                value = "0",
                unitType = "number",
                "SHIPMENT_COUNT treshold in number",
                createAt = "2020-12-10T23:00:00Z",
                isActive = false
            )
        )

        // Weight counterpart of the count entry, with the same "0" value but measured in kg.
        add(
            DropOffReminderConfig(
                dropoffReminderId = "ed96da6b-9965-4601-a233-1c07c3714fa9",
                reminderType = ReminderType.PICKUP_WEIGHT,
                label = "jumlah pickup kapasitas",
                value = "0",
                unitType = "kg",
                "PICKUP_WEIGHT treshold in kg",
                createAt = "2020-12-10T23:00:00Z",
                isActive = false
            )
        )

        // This time-based entry uses the hh:mm unit rather than number or kg.
        add(
            DropOffReminderConfig(
                dropoffReminderId = "2e60302e-1788-4cba-8742-3452834558a2",
                reminderType = ReminderType.ONEPACK_TIME,
                label = "Waktu onepack reminder",
                value = "",
                unitType = "hh:mm",
                "ONEPACK_TIME treshold in hh:mm",
                createAt = "2020-12-10T23:00:00Z",
                isActive = false
            )
        )

        // Same hh:mm unit as the onepack entry, but for the COMMON_PACKAGE_TIME type.
        add(
            DropOffReminderConfig(
                dropoffReminderId = "3623bf4b-d8fd-40da-af66-1041980f6b34",
                reminderType = ReminderType.COMMON_PACKAGE_TIME,
                label = "Waktu common package reminder",
                value = "",
                unitType = "hh:mm",
                "COMMON_PACKAGE_TIME treshold in hh:mm",
                createAt = "2020-12-10T23:00:00Z",
                isActive = false
            )
        )
    }
}
