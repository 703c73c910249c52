// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts.BarChart), which no registry here
// serves: the pickup-point screen (view/score/PickupPointTwelveMonthsFragment, fragment_pickup_point_twelve_months)
// shows each month's points in it. A plain view that draws one bar per entry of its data, in the data set's colours,
// from the zero line, with the x axis's labels under the bars and the y axes' labels beside them; no touch, zoom,
// highlight or animation.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData

class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()

    var data: BarData? = null
        private set
    private var noDataText = "No chart data available."
    private var noDataTextColor = Color.DKGRAY
    private var noDataTextTypeface: Typeface? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10 * resources.displayMetrics.scaledDensity }

    fun setData(data: BarData?) {
        this.data = data
        invalidate()
    }

    fun setNoDataText(text: String) { noDataText = text }
    fun setNoDataTextColor(color: Int) { noDataTextColor = color }
    fun setNoDataTextTypeface(typeface: Typeface?) { noDataTextTypeface = typeface }

    // This plain chart has no zoom, grid background, borders, bar shadows or value placement to choose, and draws
    // at once.
    fun setFitBars(enabled: Boolean) = Unit
    fun setPinchZoom(enabled: Boolean) = Unit
    fun setDrawGridBackground(enabled: Boolean) = Unit
    fun setDrawBorders(enabled: Boolean) = Unit
    fun setDrawBarShadow(enabled: Boolean) = Unit
    fun setDrawValueAboveBar(enabled: Boolean) = Unit
    /**
     * The duration is ignored and the chart redraws at once, while the library animates the bars'
     * heights over that many milliseconds.
     */
    fun animateY(durationMillis: Int) = invalidate()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for 200 dp of height, where the library's charts ask for 50 dp.
        val height = (200 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val set = data?.dataSet
        if (set == null || set.entries.isEmpty()) {
            paint.color = noDataTextColor
            paint.typeface = noDataTextTypeface
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(noDataText, width / 2f, height / 2f, paint)
            return
        }
        val line = paint.textSize * 1.5f
        val bottom = height - if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) line else 0f
        val top = line
        val min = minOf(0f, set.entries.minOf { it.y })
        val max = maxOf(0f, set.entries.maxOf { it.y }).let { if (it == min) min + 1 else it }
        fun yOf(value: Float) = bottom - (value - min) / (max - min) * (bottom - top)
        val left = axisWidth(axisLeft, max)
        val right = width - axisWidth(axisRight, max)
        drawAxis(canvas, axisLeft, left, Paint.Align.RIGHT, min, max, ::yOf)
        drawAxis(canvas, axisRight, right, Paint.Align.LEFT, min, max, ::yOf)

        val slot = (right - left) / set.entries.size
        val half = slot * (data?.barWidth ?: 1f) / 2
        paint.textAlign = Paint.Align.CENTER
        set.entries.forEachIndexed { index, entry ->
            val center = left + slot * (index + 0.5f)
            paint.color = set.getColor(index)
            canvas.drawRect(center - half, minOf(yOf(0f), yOf(entry.y)), center + half, maxOf(yOf(0f), yOf(entry.y)), paint)
            if (set.isDrawValuesEnabled) {
                paint.color = set.valueTextColor
                // Value labels use the axis text size here and ignore the data set's
                // valueTextSize, which the library applies.
                canvas.drawText(entry.y.toInt().toString(), center, yOf(entry.y) - 4, paint)
            }
            if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) {
                style(xAxis)
                val label = xAxis.valueFormatter?.getFormattedValue(entry.x) ?: entry.x.toInt().toString()
                canvas.drawText(label, center, if (xAxis.position == XAxis.XAxisPosition.BOTTOM) height - 4f else top - 4, paint)
            }
        }
        paint.textAlign = Paint.Align.RIGHT
        // The description is drawn at the top right here; the library draws it at the bottom right
        // by default.
        if (description.isEnabled && description.text.isNotEmpty()) canvas.drawText(description.text, right, top - 4, paint)
        paint.textAlign = Paint.Align.LEFT
        // The legend is only the data set's label at the top left; the library draws a coloured
        // form beside the label, at the bottom left by default.
        if (legend.isEnabled) canvas.drawText(set.label, left, top - 4, paint)
    }

    private fun label(axis: AxisBase, value: Float) = axis.valueFormatter?.getFormattedValue(value) ?: value.toInt().toString()

    private fun axisWidth(axis: YAxis, max: Float) =
        if (axis.isEnabled && axis.isDrawLabelsEnabled) paint.measureText(label(axis, max)) + 8 else 0f

    private fun style(axis: AxisBase) {
        paint.color = axis.textColor
        paint.typeface = axis.typeface
    }

    private fun drawAxis(canvas: Canvas, axis: YAxis, x: Float, align: Paint.Align, min: Float, max: Float, yOf: (Float) -> Float) {
        if (!axis.isEnabled) return
        style(axis)
        if (axis.isDrawAxisLineEnabled) canvas.drawLine(x, yOf(min), x, yOf(max), paint)
        paint.textAlign = align
        val steps = maxOf(axis.labelCount - 1, 1)
        for (step in 0..steps) {
            val value = min + (max - min) * step / steps
            if (axis.isDrawGridLinesEnabled) canvas.drawLine(0f, yOf(value), width.toFloat(), yOf(value), paint)
            if (axis.isDrawLabelsEnabled) canvas.drawText(label(axis, value), if (align == Paint.Align.LEFT) x + 4 else x - 4, yOf(value), paint)
        }
    }
}
