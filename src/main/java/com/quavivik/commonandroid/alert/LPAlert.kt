/*
 * Alert bar: a FrameLayout that adds a single TextView when it is built. setAlertState records the
 * level and picks the background colour, setTextTitle sets the text, and applyDefaultStyle adds
 * padding and the text colour.
 */
package com.quavivik.commonandroid.alert

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.status.AlertLevel
import com.quavivik.commonandroid.R

/**
 * Alert bar component: one line of text on a background whose colour tells the alert level.
 */
class LPAlert @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val titleView = TextView(context).also { addView(it) }

    /**
     * Starts as NORMAL and changes only through setAlertState.
     */
    var alertState: AlertLevel = AlertLevel.NORMAL
        private set

    fun setAlertState(level: AlertLevel) {
        alertState = level
        // Every level except WARNING, DANGER and BLOC_INFO, NORMAL included, falls to
        // inverseColor.
        setBackgroundResource(
            when (level) {
                AlertLevel.WARNING -> R.color.averageColor
                AlertLevel.DANGER -> R.color.dangerColor
                AlertLevel.BLOC_INFO -> R.color.defaultBadgeColor
                else -> R.color.inverseColor
            }
        )
    }

    fun setTextTitle(title: String) {
        titleView.text = title
    }

    /** Padding and text colour of the default alert look. */
    fun applyDefaultStyle() {
        // 12 dp in pixels: at density 2.0 this is 24 px. toInt truncates, so 1.5 × 12 = 18 stays
        // 18.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        titleView.setTextColor(ContextCompat.getColor(context, R.color.normalTextColor))
    }
}
