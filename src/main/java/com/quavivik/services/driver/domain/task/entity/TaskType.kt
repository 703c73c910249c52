/*
 * Maps task kinds to the strings Room stores. For example, PICK_UP is stored as "PICKUP", and an
 * unknown string throws from first.
 */
package com.quavivik.services.driver.domain.task.entity

import androidx.room.TypeConverter

@Suppress("EnumEntryName", "EnumNaming")
enum class TaskType(val piority: String) {
    PICK_UP("PICKUP"),
    DELIVERY("DELIVERY"),
    PICKUP_GROUP("PICKUP_GROUP");

    class Converter {
        @TypeConverter
        fun fromTaskType(value: TaskType): String {
            return value.piority
        }

        @TypeConverter
        fun toTaskType(value: String): TaskType {
            return values().first {
                it.piority == value
            }
        }
    }
}
