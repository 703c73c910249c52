/*
 * Supplies the three history tabs, one HistoryListFragment per HistoryFilter, with titles from
 * string resources and a custom tab view. The fragments are created once, when the adapter is
 * built, and getItem returns the same instance for a position. Titles are matched to positions by
 * filter code, so each filter's code must equal its index in the fragment list.
 */
package history2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.TabPagerAdapter
import com.quavivik.services.driver.R

class HistoryPagerAdapter(
    fm: FragmentManager,
    private val context: Context?
) : TabPagerAdapter(fm) {

    private val fragments = listOf(
        HistoryListFragment.createWithTab(HistoryFilter.ALL.code),
        HistoryListFragment.createWithTab(HistoryFilter.SUCCESS.code),
        HistoryListFragment.createWithTab(HistoryFilter.FAILURE.code)
    )
    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            // With a null context the title is null.
            HistoryFilter.ALL.code -> context?.getString(R.string.history_tab_semua)
            HistoryFilter.SUCCESS.code -> context?.getString(R.string.history_tab_sukses)
            HistoryFilter.FAILURE.code -> context?.getString(R.string.history_tab_tidak_sukses)
            else -> super.getPageTitle(position)
        }
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * The tab's text is the same title getPageTitle returns for that position.
     */
    override fun createPage(position: Int, root: ViewGroup): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.history_tab_layout_view, root, false)
        view.findViewById<TextView>(R.id.txtTitle).text = getPageTitle(position)
        return view
    }
}
