// Stand-in for the kizitonwose CalendarView 1.x utilities (not served): a day cell's size and the
// month before and after a month.
package com.kizitonwose.calendarview.utils

import java.time.YearMonth

data class Size(val width: Int, val height: Int)

val YearMonth.next: YearMonth get() = plusMonths(1)

val YearMonth.previous: YearMonth get() = minusMonths(1)
