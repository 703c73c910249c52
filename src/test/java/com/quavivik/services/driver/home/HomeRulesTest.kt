package com.quavivik.services.driver.home

import app.countdown.CountdownFormatter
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
}
