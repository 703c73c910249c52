/*
 * Navigation bar variant that identifies itself to BaseNavigationBarView as NavbarType.DA through
 * the overridden type getter.
 */
package com.quavivik.commonandroid.navbar

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.quavivik.commonandroid.navbar.utils.BaseNavigationBarView

class LPNavbarDA : BaseNavigationBarView() {

    /**
     * Assigned by callers after construction; stays null until they set it.
     */
    var viewPager: ViewPager? = null
    private val dotBadge: View by lazy<View> { TODO() }
    private val numberBadge: View by lazy<View> { TODO() }

    override val type: BaseNavigationBarView.NavbarType
        get() = BaseNavigationBarView.NavbarType.DA
}
