/*
 * Holds a leave form that is filled in step by step and checks it before building a
 * LeaveFormRequest. The hour fields are "HH:mm" strings, and every time check places them on
 * today's calendar date. isFormFilledAndValid combines the date, hour and reason checks, and
 * toRequest should only be called after it passes, because toRequest forces date and reason to be
 * non-null.
 */
package com.quavivik.services.driver.domain.account.entity

import com.quavivik.services.driver.data.account.entity.LeaveFormRequest
import app.util2.DateUtil
import java.util.Calendar
import java.util.Date

class LeaveFormModel(
    var id: Int,
    var date: Date? = null,
    var startHour: String? = null,
    var endHour: String? = null,
    var reason: String? = null,
    var customLeave: Boolean = false
) {

    /**
     * Minutes from startHour to endHour on the same day. For example, "08:00" to "09:30" gives 90,
     * and "22:00" to "01:00" gives -1260 because there is no wrap past midnight. Both calendars
     * keep the current seconds, so the difference is in whole minutes. Callers must check for null
     * first, and a value without ":" or with non-numeric parts throws.
     */
    private fun calculateDuration(): Int {
        val startTimeList = startHour!!.split(":")
        val endTimeList = endHour!!.split(":")

        val startHour = startTimeList[0].toInt()
        val startMinute = startTimeList[1].toInt()

        val endHour = endTimeList[0].toInt()
        val endMinute = endTimeList[1].toInt()

        val start = Calendar.getInstance()
        start.set(Calendar.HOUR_OF_DAY, startHour)
        start.set(Calendar.MINUTE, startMinute)

        val end = Calendar.getInstance()
        end.set(Calendar.HOUR_OF_DAY, endHour)
        end.set(Calendar.MINUTE, endMinute)

        val milis = end.timeInMillis - start.timeInMillis
        val duration = milis / 1000 / 60

        return duration.toInt()
    }

    /**
     * Also true when the duration is negative, so an end hour before the start hour fails this
     * check too.
     */
    fun isEndHourLowerThan1Hour(): Boolean {
        return if (startHour != null && endHour != null) {
            val startAndEndHourDifferenceInMinutes: Int = calculateDuration()
            startAndEndHourDifferenceInMinutes < 60
        } else {
            false
        }
    }

    fun isEndHourLowerThanStartHour(): Boolean {
        return (startHour != null && endHour != null) && (calculateDuration() < 0)
    }

    /**
     * The hour checks apply only to a custom leave. A non-custom form passes with null hours,
     * which toRequest then turns into a whole day.
     */
    fun isFormFilledAndValid(): Boolean {
        val isDateHasValue = date != null && !isStartMinuteLowerThan1Hour(date!!)
        val isStartAndEndHourValid =
            !customLeave || (startHour != null && endHour != null && !isEndHourLowerThanStartHour() && !isEndHourLowerThan1Hour())
        // A null reason counts as length 0, so it fails the 3 to 100 character rule.
        val isReasonHasValue = (reason?.length ?: 0) in 3..100

        return isDateHasValue && isStartAndEndHourValid && isReasonHasValue
    }

    /***
     * Start minute limit to request leave form is 60 minutes from current time
     */
    fun isStartMinuteLowerThan1Hour(selectedDate: Date): Boolean {
        // A selected date later than now skips the check. A date at today's midnight is earlier
        // than now, so the start hour is compared against the clock. For example, at 10:15 a start
        // of "11:00" is 45 minutes away and gives true.
        val isStartMinuteDateActiveTheNextDay = selectedDate.after(Date())
        return if (isStartMinuteDateActiveTheNextDay || startHour == null) {
            false
        } else {
            val startTimeList = startHour!!.split(":")

            val startHour = startTimeList[0].toInt()
            val startMinute = startTimeList[1].toInt()

            val start = Calendar.getInstance()
            start.set(Calendar.HOUR_OF_DAY, startHour)
            start.set(Calendar.MINUTE, startMinute)

            val currentCalendar = Calendar.getInstance()
            currentCalendar.time = Date()

            val milis = start.timeInMillis - currentCalendar.timeInMillis
            val intervalMinute = (milis / 1000 / 60).toInt()

            intervalMinute < 60
        }
    }

    /**
     * Throws if date or reason is null. Missing hours are sent as the full day, "00:00" to
     * "23:59".
     */
    fun toRequest(): LeaveFormRequest {
        return LeaveFormRequest(
            date = DateUtil.instance.formatDate(date!!, "yyyy-MM-dd"),
            startTime = startHour ?: "00:00",
            endTime = endHour ?: "23:59",
            reason = reason!!,
            isCustomLeave = customLeave,
            timezone = DateUtil.instance.getTimeZoneOffset()
        )
    }
}
