/*
 * Supplies a two-page tab pager with one transfer page and one receive page, each with a title and
 * a custom tab view that holds a number badge. `updateBadge` changes that badge through the
 * `TabLayout` passed in, not through the pages.
 */
package transfertask

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.TabPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.quavivik.commonandroid.badge.LPBadgeNumber
import com.quavivik.services.driver.R

class TransferTaskPagerAdapter(
    fm: FragmentManager,
    private val tabLayout: TabLayout,
    private val context: Context?
) : TabPagerAdapter(fm) {

    /**
     * The pages are built once and kept, so `getItem` hands back the same instances, and index 0
     * or 1 matches the titles in `getPageTitle`.
     */
    private val fragments = listOf<Fragment>(
        TransferTaskFragment(),
        TransferTaskReceiveFragment()
    )

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            // With a null `context` the title is null.
            0 -> context?.getString(R.string.transfer_task_transfer_tab)
            1 -> context?.getString(R.string.transfer_task_receive_tab)
            else -> super.getPageTitle(position)
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun createPage(position: Int, root: ViewGroup): View {
        val tabView = LayoutInflater.from(context).inflate(
            R.layout.transfer_task_tab_layout_view,
            root,
            false,
        )
        // The label is taken from `getPageTitle`, so the tab text matches the page title.
        tabView.findViewById<TextView>(R.id.txtTitle)?.text = getPageTitle(position)
        return tabView
    }

    fun updateBadge(tabIndex: Int, count: Int) {
        val tab = tabLayout.getTabAt(tabIndex)
        // Any missing tab, custom view or badge makes the update do nothing.
        val badgeNumber = tab?.customView?.findViewById<LPBadgeNumber>(R.id.badgeNumber)
        badgeNumber?.setNumber(count.toString())
        // A zero or negative count hides the badge, while 3 shows "3".
        badgeNumber?.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
