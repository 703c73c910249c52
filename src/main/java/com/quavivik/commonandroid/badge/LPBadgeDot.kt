/*
 * Draws a filled circular dot as a badge, coloured by a type code read from the LPBadgeDot
 * styleable attributes. The type is read once at construction. Each onDraw maps the type to a
 * colour resource, paints the dot with drawDot, and only then lets the image view draw, so any
 * image content lands on top of the dot.
 */
package com.quavivik.commonandroid.badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.quavivik.commonandroid.R

/**
 * Dot badge component
 */

class LPBadgeDot @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttrs) {

    /**
     * Stays INFO when the layout gives no type attribute.
     */
    private var badgeType = INFO

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LPBadgeDot)
        try {
            badgeType = typedArray.getInt(R.styleable.LPBadgeDot_type, badgeType)
        } finally {
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // Unknown type codes fall back to dangerColor, the same colour as INFO.
        val color = when (badgeType) {
            INFO -> R.color.dangerColor
            SOLID -> R.color.inverseColor
            AVERAGE -> R.color.averageColor
            else -> R.color.dangerColor
        }

        // Half the width serves as both the centre coordinate and the base radius, so the dot is
        // centred only when the view is square.
        drawDot(context, width / 2F, canvas, color)
        super.onDraw(canvas)
    }

    companion object DotDrawer {
        private const val INFO = 0
        private const val SOLID = 1
        private const val AVERAGE = 2

        private fun drawDot(context: Context, radius: Float, canvas: Canvas?, color: Int) {
            // The dot is 90% of that half-width; for example, width 40 gives a centre of (20, 20)
            // and a dot radius of 18.
            val dotSize = radius * 0.90f

            val paint = Paint().apply {
                isAntiAlias = true
                setColor(ContextCompat.getColor(context, color))
                style = Paint.Style.FILL
                strokeWidth = 0f
            }

            canvas?.drawCircle(radius, radius, dotSize, paint)
        }
    }
}
