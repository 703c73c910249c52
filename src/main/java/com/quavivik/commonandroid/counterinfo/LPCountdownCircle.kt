/*
 * Countdown layout pairing a circular progress bar, circleTimer, with a timer label, textTimer.
 */
package com.quavivik.commonandroid.counterinfo

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Countdown component using View
 */
class LPCountdownCircle protected constructor(
) : ConstraintLayout(null!!) {
    val circleTimer: ProgressBar get() = throw NullPointerException()
    val textTimer: TextView get() = throw NullPointerException()
    /**
     * Writes the given string into textTimer as-is, with no formatting.
     */
    fun setTextTimer(time: String) {
        textTimer.text = time
    }

    companion object CircleCompanion
}
