/*
 * A ConstraintLayout subclass declaring setters for overall progress, a dynamic indicator's
 * progress and title, and a fixed indicator's title. Overall progress is an Int, while the dynamic
 * indicator's progress is a Float.
 */
package com.quavivik.commonandroid.progressbar

import androidx.constraintlayout.widget.ConstraintLayout

class LPProgressBar : ConstraintLayout {
    protected constructor(): super(null!!)

    public fun setProgress(progress: kotlin.Int): Unit {
        TODO()
    }

    public fun setDynamicIndicatorProgress(progress: kotlin.Float): Unit {
        TODO()
    }

    public fun setFixIndicatorTitle(title: kotlin.String): Unit {
        TODO()
    }

    public fun setDynamicIndicatorTitle(title: kotlin.String): Unit {
        TODO()
    }
}
