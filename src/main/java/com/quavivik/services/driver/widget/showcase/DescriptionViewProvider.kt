/*
 * Looks up the description TextView inside the given ShowCaseMessageView each time it is invoked.
 */
package com.quavivik.services.driver.widget.showcase

import android.widget.TextView
import com.quavivik.services.driver.R
import kotlin.jvm.functions.Function0

internal class DescriptionViewProvider(private val view: ShowCaseMessageView) : Function0<TextView> {

    override fun invoke(): TextView = view.findViewById(R.id.txtDescription)
}
