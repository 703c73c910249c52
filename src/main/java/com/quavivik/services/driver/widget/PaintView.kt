/*
 * Records finger strokes into one Path and draws it, and renders that path on a white background
 * when a picture is asked for. A touch down starts a new segment and fires the start listener only
 * for the first stroke since creation or clear; moves extend the segment. clear empties the path,
 * so drawingBitmap returns null again.
 */
package com.quavivik.services.driver.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Signature pad: the finger's strokes are drawn in black; [drawingBitmap] is the picture, or null
 * while nothing is drawn.
 */
class PaintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val path = Path()
    private val paint = Paint().apply {
        isAntiAlias = true
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        // Four density-independent pixels: at density 2.5 the line is 10 pixels wide.
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private var hasDrawing = false
    private var onStartDrawing: (() -> Unit)? = null

    val drawingBitmap: Bitmap?
        get() {
            // Also null before layout, when the view has no size to copy.
            if (!hasDrawing || width == 0 || height == 0) return null
            // Each call makes a new bitmap of the view's size, and the white fill gives the
            // picture an opaque background under the black strokes.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            canvas.drawPath(path, paint)
            return bitmap
        }

    /** Called when the first stroke of a new drawing begins. */
    fun setOnStartDrawingListener(listener: () -> Unit) {
        onStartDrawing = listener
    }

    fun clear() {
        path.reset()
        hasDrawing = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Up, cancel and every other action return false without redrawing; the path already holds
        // the stroke.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Checked before hasDrawing is set, so the listener fires once per drawing, not
                // once per stroke.
                if (!hasDrawing) onStartDrawing?.invoke()
                hasDrawing = true
                path.moveTo(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            else -> return false
        }
        invalidate()
        return true
    }
}
