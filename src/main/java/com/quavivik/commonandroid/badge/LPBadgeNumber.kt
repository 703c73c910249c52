/*
 * Number badge that uses the shared badge styling with the NUMBER attribute set. setNumber shows
 * the given string as the label, unchanged.
 */
package com.quavivik.commonandroid.badge

import android.content.Context
import android.util.AttributeSet
import com.quavivik.commonandroid.badge.utils.BaseBadgeComponent

/**
 * Number badge component
 */

class LPBadgeNumber @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : BaseBadgeComponent(context, attrs, defStyleAttrs) {
    override fun getType() = BadgeType.NUMBER

    fun setNumber(number: String) = setText(number)
}
