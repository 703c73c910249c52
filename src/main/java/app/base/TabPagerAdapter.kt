package app.base

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * createPage supplies the custom tab view; BaseTabFragment calls it for every page while setting
 * up the tabs.
 */
abstract class TabPagerAdapter : FragmentStatePagerAdapter {
    constructor(fragmentManager: FragmentManager) : super(fragmentManager)

    /**
     * Creates the custom tab view for the page at [position].
     */
    abstract fun createPage(position: Int, root: ViewGroup): View?
}
