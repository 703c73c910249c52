/*
 * Holds a countdown's remaining milliseconds, running flag and end time in milliseconds, named as
 * Room columns.
 */
package com.quavivik.services.driver.domain.task.entity

import androidx.room.ColumnInfo

data class PrefCountDown(
    @ColumnInfo(name = "time_left_in_milis")
    val timeLeftInMilis: Long,

    @ColumnInfo(name = "is_time_running")
    val isTimerRunning: Boolean,

    @ColumnInfo(name = "end_time_in_millis")
    val endTimeInMillis: Long
)
