/*
 * Looks up the title TextView inside the given ShowCaseMessageView on each invocation.
 */
package com.quavivik.services.driver.widget.showcase

import android.widget.TextView
import com.quavivik.services.driver.R
import kotlin.jvm.functions.Function0

internal class TitleViewProvider(private val view: ShowCaseMessageView) : Function0<TextView> {

    override fun invoke(): TextView = view.findViewById(R.id.txtTitle)
}
