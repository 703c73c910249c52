// Stand-in for the kizitonwose CalendarView 1.x model (not served): a day of the grid, the month
// it belongs to, and which month a grid day falls in. Called members only.
package com.kizitonwose.calendarview.model

import java.time.LocalDate
import java.time.YearMonth

/** Whether a grid day lies in the month shown or pads the week before or after it. */
enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

class CalendarDay(val date: LocalDate, val state: DayOwner) {
    val dayNumber: Int get() = date.dayOfMonth
}

class CalendarMonth(val date: YearMonth, val weekDays: List<List<CalendarDay>>)
