// Stand-in for MPAndroidChart's bar data (com.github.mikephil.charting.data), which no registry here serves: the
// entries, the data set with its colours and value text, and the bar width that
// view/score/PickupPointTwelveMonthsFragment hands to its BarChart.
package com.github.mikephil.charting.data

import android.graphics.Color

class BarEntry(val x: Float, val y: Float, val data: Any? = null)

class BarDataSet(val entries: List<BarEntry>, val label: String) {
    var colors: List<Int> = listOf(Color.GRAY)
    var valueTextColor = Color.BLACK
    var valueTextSize = 17f
    var isDrawValuesEnabled = true
        private set
    var isHighlightEnabled = true

    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }

    /** The colour of the bar at [index]; the colours repeat when there are fewer than bars. */
    fun getColor(index: Int): Int = colors[index % colors.size]
}

class BarData(val dataSet: BarDataSet) {
    var barWidth = 0.85f
}
