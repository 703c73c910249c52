/*
 * An edit text for a four-character code that draws its own underlined boxes instead of a
 * background. initPaint scales the stroke, spacing and text offset by screen density and removes
 * the background. It also installs an internal click listener that moves the cursor to the end
 * before forwarding the click to any listener given through setOnClickListener. onDraw splits the
 * padded width into boxCount boxes and draws each typed character centred above its underline.
 */
package com.quavivik.services.driver.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ActionMode
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.quavivik.services.driver.R

class CustomConfirmCode : AppCompatEditText {
    private val maxLength = 4

    private var linePaint: Paint? = null
    private var strokeWidth = 2f
    private var boxCount = 4f
    private var boxSpacing = 8f
    private var textOffset = 8f
    private var clickListener: OnClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaint(context, attrs)
    }

    override fun setCustomSelectionActionModeCallback(actionModeCallback: ActionMode.Callback?) {
        // Throwing here prevents any custom text selection action mode from being set on this
        // field.
        throw RuntimeException("setCustomSelectionActionModeCallback() not supported.")
    }

    /**
     * The caller's listener is only stored; the internal listener from initPaint stays installed
     * and calls it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }

    private fun initPaint(context: Context, attrs: AttributeSet?) {
        val density = context.resources.displayMetrics.density
        strokeWidth *= density

        linePaint = Paint(paint).apply {
            strokeWidth = this@CustomConfirmCode.strokeWidth
        }
        linePaint?.color = ContextCompat.getColor(context, R.color.black)

        setBackgroundResource(0)
        boxSpacing *= density
        textOffset *= density
        boxCount = maxLength.toFloat()
        // Keep the cursor at the end of the entered code on every click
        super.setOnClickListener { view ->
            setSelection(text!!.length)
            clickListener?.onClick(view)
        }
    }

    // Draws an underline for each box and the matching character above it
    override fun onDraw(canvas: Canvas) {
        val width = width - paddingRight - paddingLeft
        // With 400 px of content width and 8 dp spacing at density 2 (16 px), charSize = (400 -
        // 16*3) / 4 = 88 px. A negative spacing makes gaps as wide as boxes instead, giving 400 /
        // 7 ≈ 57 px.
        val charSize: Float = if (boxSpacing < 0) {
            width / (boxCount * 2 - 1)
        } else {
            (width - boxSpacing * (boxCount - 1)) / boxCount
        }
        var left = paddingLeft
        // right holds the y position of the underlines: the view height minus the bottom padding.
        val right = height - paddingBottom

        val text: CharSequence = text!!
        val textLength = text.length
        val textWidths = FloatArray(textLength)
        paint.getTextWidths(text, 0, textLength, textWidths)

        for (i in 0 until boxCount.toInt()) {
            linePaint?.also {
                canvas.drawLine(left.toFloat(), right.toFloat(), left + charSize, right.toFloat(), it)
            }

            if (text.length > i) {
                val middle = left + charSize / 2
                canvas.drawText(text, i, i + 1, middle - textWidths[i] / 2, right - textOffset, paint)
            }
            // The step is truncated to Int, so 88 px boxes with 16 px gaps start 104 px apart.
            left += (
                (if (boxSpacing < 0) {
                    charSize * 2
                } else {
                    charSize + boxSpacing
                }
                    )
                ).toInt()
        }
    }
}
