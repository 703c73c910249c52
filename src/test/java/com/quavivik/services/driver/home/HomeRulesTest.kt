package com.quavivik.services.driver.home

import app.countdown.CountdownFormatter
import app.util2.DurationFormatter
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the home dashboard rests on. */
class HomeRulesTest {

    /** The freeze countdown: hours do not wrap at a day, and an overdue timer shows zeros. */
    @Test
    fun freezeCountdownShowsHoursMinutesSecondsAndClampsOverdue() {
        assertEquals("01 : 02 : 05", CountdownFormatter.formatTime(3725))
        assertEquals("100 : 00 : 00", CountdownFormatter.formatTime(360000))
        assertEquals("00 : 00 : 00", CountdownFormatter.formatTime(-5))
    }

    /** The quick count-down's title gives a time limit of an hour or more in hours to one decimal. */
    @Test
    fun quickCountdownTitleShowsHoursToOneDecimal() {
        assertEquals("1.3j", DurationFormatter.formatShort(80 * 60_000L))
    }
}
