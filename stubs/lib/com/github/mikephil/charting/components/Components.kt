// Stand-in for MPAndroidChart's chart components (com.github.mikephil.charting.components), which no registry here
// serves: the description, legend and axes that view/score/PickupPointTwelveMonthsFragment sets up on its BarChart.
// BarChart reads them when it draws.
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
    var typeface: Typeface? = null
    var textColor = Color.DKGRAY
}

class Description : ComponentBase() {
    var text = ""
}

class Legend : ComponentBase()

open class AxisBase : ComponentBase() {
    var isDrawLabelsEnabled = true
        private set
    var isDrawAxisLineEnabled = true
        private set
    var isDrawGridLinesEnabled = true
        private set
    var labelCount = 6
    var valueFormatter: ValueFormatter? = null

    fun setDrawLabels(enabled: Boolean) { isDrawLabelsEnabled = enabled }
    fun setDrawAxisLine(enabled: Boolean) { isDrawAxisLineEnabled = enabled }
    fun setDrawGridLines(enabled: Boolean) { isDrawGridLinesEnabled = enabled }
}

class YAxis : AxisBase()

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
}
