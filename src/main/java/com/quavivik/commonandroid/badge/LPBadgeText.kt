/*
 * Text badge that reuses the shared badge styling under the TEXT type and sets its label through
 * setTitle.
 */
package com.quavivik.commonandroid.badge

import com.quavivik.commonandroid.badge.utils.BaseBadgeComponent

/**
 * Text badge component
 */

class LPBadgeText protected constructor(
) : BaseBadgeComponent(null!!, null) {
    override fun getType() = BadgeType.TEXT

    fun setTitle(title: String) = setText(title)
}
