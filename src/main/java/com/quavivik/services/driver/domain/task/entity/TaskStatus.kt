/*
 * Lists the task status codes. Each code carries the string that Room stores, and the nested
 * Converter maps between that string and the constant.
 */
package com.quavivik.services.driver.domain.task.entity

import androidx.room.TypeConverter

@Suppress("EnumEntryName", "EnumNaming")
enum class TaskStatus(val piority: String) {
    DEL("DEL"),
    POD("POD"),
    DEX("DEX"),
    BKD("BKD"),
    CNX("CNX"),
    CRRBUY("CRRBUY"),
    CRRSRC("CRRSRC"),
    CRROTW("CRROTW"),
    CRRCNC("CRRCNC"),
    CRRPIC("CRRPIC"),
    CRRDON("CRRDON"),
    CRRNFD("CRRNFD"),
    DOLOTW("DOLOTW"),
    /**
     * The stored string differs from the constant name, which is why the converter matches on
     * piority and not on name.
     */
    STIDEST("STI-DEST"),
    CSTCNC("CSTCNC"),
    ADMCNC("ADMCNC"),
    ADPCNC("ADPCNC"),
    PAYCNC("PAYCNC"),
    IGNORE("IGNORE"),
    REJECT("REJECT"),
    PICKUP_REJECT("PICKUP_REJECT"),
    /**
     * The stored form contains a space, so valueOf cannot parse it.
     */
    REVERT_BKD("REVERT BKD"),
    REVERT_POD("REVERT POD"),
    REVERT_COD("REVERT COD"),
    CODREJ("CODREJ"),
    RSCHPU("RSCHPU"),
    CRRTRF("CRRTRF"),
    DELTRF("DELTRF"),
    TFPREQ("TFPREQ"),
    TFDREQ("TFDREQ"),
    TFPCNC("TFPCNC"),
    TFDCNC("TFDCNC"),
    OTHER("OTHER");

    class Converter {
        @TypeConverter
        fun fromTaskType(value: TaskStatus): String {
            return value.piority
        }

        @TypeConverter
        fun toTaskType(value: String): TaskStatus {
            // This scans the constants in order. An unknown stored string makes first throw
            // NoSuchElementException.
            return values().first {
                it.piority == value
            }
        }
    }
}
