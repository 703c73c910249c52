/*
 * Countdown label that shows a formatted remaining time and switches its text colour according to
 * the countdown state.
 */
package com.quavivik.commonandroid.counterinfo

import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.countdown.CountdownFormatter
import app.countdown.CountdownState
import com.quavivik.commonandroid.R

/**
 * Countdown text component
 */
class LPCountdownText protected constructor(
) : FrameLayout(null!!) {

    val counterTextView: TextView get() = throw NullPointerException()

    /**
     * NORMAL uses normalTextColor and DANGER uses dangerColor; any other state leaves the current
     * colour unchanged.
     */
    fun setCountdownState(state: CountdownState) {
        when (state) {
            CountdownState.NORMAL -> counterTextView.setTextColor(
                ResourcesCompat.getColor(resources, R.color.normalTextColor, null)
            )
            CountdownState.DANGER -> counterTextView.setTextColor(
                ResourcesCompat.getColor(resources, R.color.dangerColor, null)
            )
            else -> Unit
        }
    }

    /**
     * The raw Long goes through CountdownFormatter.formatTime, and only the formatted result is
     * shown.
     */
    fun setTime(countDownTime: Long) {
        counterTextView.text = CountdownFormatter.formatTime(countDownTime)
    }

}
