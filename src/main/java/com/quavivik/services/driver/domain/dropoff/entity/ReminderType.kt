/*
 * Lets Room store each reminder kind as a string equal to its constant's name.
 */
package com.quavivik.services.driver.domain.dropoff.entity

import androidx.room.TypeConverter

enum class ReminderType(val piority: String) {
    SHIPMENT_COUNT("SHIPMENT_COUNT"),
    PICKUP_WEIGHT("PICKUP_WEIGHT"),
    ONEPACK_TIME("ONEPACK_TIME"),
    COMMON_PACKAGE_TIME("COMMON_PACKAGE_TIME"),
    OTHER("OTHER");

    class Converter {
        @TypeConverter
        fun fromReminderType(value: ReminderType): String {
            return value.piority
        }

        @TypeConverter
        fun toReminderType(value: String): ReminderType {
            // first throws NoSuchElementException when no constant matches, so unknown stored
            // strings are not mapped to OTHER.
            return values().first { it.piority == value }
        }
    }
}
