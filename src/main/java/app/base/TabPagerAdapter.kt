package app.base

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.d0_2

/**
 * createPage supplies the custom tab view; BaseTabFragment calls it for every page while setting
 * up the tabs.
 */
abstract class TabPagerAdapter : d0_2 {
    constructor(fragmentManager: FragmentManager) : super(fragmentManager)

    /**
     * Creates the custom tab view for the page at [position].
     */
    abstract fun createPage(position: Int, root: ViewGroup): View?
}
