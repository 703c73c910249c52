/*
 * Supplies the two top-level leave pages, a form and a history tab, from fragments created with
 * the adapter. getPageTitle maps positions 0 and 1 to localized titles, and createPage turns them
 * into custom tab header views.
 */
package app.leave

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.TabPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.quavivik.services.driver.R

class LeaveTabPagerAdapter(
    fm: FragmentManager,
    private val tabLayout: TabLayout,
    private val context: Context?
) : TabPagerAdapter(fm) {

    private val fragments = listOf<Fragment>(
        LeaveFormFragment(),
        HistoryTabFragment()
    )


    override fun getCount(): Int = fragments.size


    /**
     * Positions beyond 1 defer to the base class; a null context yields a null title.
     */
    override fun getPageTitle(position: Int): CharSequence? = when (position) {
        0 -> context?.getString(R.string.leave_form_tab)
        1 -> context?.getString(R.string.leave_history_tab)
        else -> super.getPageTitle(position)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun createPage(position: Int, root: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.transfer_task_tab_layout_view, root, false)
        // The safe call skips the label if the inflated layout has no txtTitle view.
        view.findViewById<TextView>(R.id.txtTitle)?.text = getPageTitle(position)
        return view
    }
}
