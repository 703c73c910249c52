/*
 * Looks up the next ImageButton inside the given ShowCaseMessageView on each invocation.
 */
package com.quavivik.services.driver.widget.showcase

import android.widget.ImageButton
import com.quavivik.services.driver.R
import kotlin.jvm.functions.Function0

internal class NextButtonProvider(private val view: ShowCaseMessageView) : Function0<ImageButton> {
    override fun invoke(): ImageButton = view.findViewById(R.id.btnNext)
}
