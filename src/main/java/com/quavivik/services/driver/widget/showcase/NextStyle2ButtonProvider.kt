/*
 * Looks up the second-style next Button inside the given ShowCaseMessageView on each invocation.
 */
package com.quavivik.services.driver.widget.showcase

import android.widget.Button
import com.quavivik.services.driver.R
import kotlin.jvm.functions.Function0

internal class NextStyle2ButtonProvider(private val view: ShowCaseMessageView) : Function0<Button> {
    override fun invoke(): Button = view.findViewById(R.id.btnNextStyle2)
}
