// Stand-in for material-calendarview's MaterialCalendarView, CalendarMode and CalendarDay (the
// library is served, but its pre-AndroidX support-library dependencies are not). Called members
// only: a month calendar (the platform's CalendarView) with a current, a selected, a minimum and a
// maximum date.
package com.prolificinteractive.materialcalendarview

import android.content.Context
import android.util.AttributeSet
import android.widget.CalendarView
import android.widget.FrameLayout
import java.util.Calendar
import java.util.Date

enum class CalendarMode { MONTHS, WEEKS }

/** A picked day. */
class CalendarDay(val date: Date)

class MaterialCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val calendar = CalendarView(context).also { addView(it) }

    /** The day picked last; today until one is picked or set. */
    var selectedDate: CalendarDay = CalendarDay(Date(calendar.date))
        private set

    init {
        calendar.setOnDateChangeListener { _, year, month, day ->
            selectedDate = CalendarDay(Calendar.getInstance().apply { set(year, month, day, 0, 0, 0) }.time)
        }
    }

    fun setCurrentDate(date: Date) = calendar.setDate(date.time, false, true)

    fun setSelectedDate(date: Date?) {
        if (date == null) return
        selectedDate = CalendarDay(date)
        calendar.date = date.time
    }

    fun state(): State = State()

    /** The calendar's limits, changed through edit() and commit(). */
    inner class State {
        fun edit(): StateBuilder = StateBuilder()
    }

    inner class StateBuilder {
        private var minimum: Date? = null
        private var maximum: Date? = null

        fun setMinimumDate(date: Date?) = apply { minimum = date }
        fun setMaximumDate(date: Date?) = apply { maximum = date }
        fun setCalendarDisplayMode(mode: CalendarMode) = apply { }

        fun commit() {
            minimum?.let { calendar.minDate = it.time }
            maximum?.let { calendar.maxDate = it.time }
        }
    }
}
