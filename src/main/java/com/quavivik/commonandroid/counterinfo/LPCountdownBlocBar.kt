/*
 * Countdown layout pairing a progress bar, barTimer, with a timer label, textTimer.
 */
package com.quavivik.commonandroid.counterinfo

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Countdown component
 */
class LPCountdownBlocBar protected constructor(
) : ConstraintLayout(null!!) {
    val barTimer: ProgressBar get() = throw NullPointerException()

    val textTimer: TextView get() = throw NullPointerException()

    /**
     * Writes the given string into textTimer as-is, with no formatting.
     */
    fun setTextTimer(time: String) {
        textTimer.text = time
    }

    companion object BlocBarCompanion
}
