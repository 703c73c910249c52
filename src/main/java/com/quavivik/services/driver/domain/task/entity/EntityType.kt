/*
 * Enumerates task entity kinds with the string each is stored as; its Converter maps a kind to
 * that string for Room and back.
 */
package com.quavivik.services.driver.domain.task.entity

import androidx.room.TypeConverter

enum class EntityType(val piority: String) {
    PICK_UP("PICKUP"),
    COMMERCE("COMMERCE"),
    PICK_UP_FAVORITE("PICKUP_FAVORITE"),
    DELIVERY_ORDER("DELIVERY_ORDER"),
    INDOPAKET("INDOPAKET"),
    SHOP("SHOP"),
    COD_REJECT("COD_REJECT"),
    PICKUP_COD("PICKUP_COD"),
    OTHER("OTHER");

    class Converter {
        @TypeConverter
        fun fromEntityType(value: EntityType?): String? = value?.piority

        @TypeConverter
        fun toEntityType(value: String?): EntityType? {
            // Exact, case-sensitive match; null or an unknown string returns null instead of
            // throwing.
            enumValues<EntityType>().forEach {
                if (it.piority == value)
                    return it
            }

            return null
        }
    }
}
