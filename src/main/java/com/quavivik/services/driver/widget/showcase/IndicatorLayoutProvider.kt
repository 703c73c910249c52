/*
 * Looks up the indicator LinearLayout inside the given ShowCaseMessageView each time it is
 * invoked.
 */
package com.quavivik.services.driver.widget.showcase

import android.widget.LinearLayout
import com.quavivik.services.driver.R
import kotlin.jvm.functions.Function0

internal class IndicatorLayoutProvider(private val view: ShowCaseMessageView) : Function0<LinearLayout> {
    override fun invoke(): LinearLayout = view.findViewById(R.id.llIndicator)
}
