/*
 * Supplies the three tabs of the history pager, one SelriRoFragment per HistoryTab. Each fragment
 * is built once when the adapter is created and returned by position. A tab's position equals its
 * HistoryTab code, which getPageTitle uses to pick the title string. createPage inflates a custom
 * tab view showing that title.
 */
package selriro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.TabPagerAdapter
import com.quavivik.services.driver.R

class SelriRoPagerAdapter(
    fm: FragmentManager,
    private val context: Context?
) : TabPagerAdapter(fm) {

    private val fragments = listOf(
        SelriRoFragment.newInstance(HistoryTab.ALL.code),
        SelriRoFragment.newInstance(HistoryTab.DRIVER.code),
        SelriRoFragment.newInstance(HistoryTab.SYSTEM.code)
    )

    override fun getCount(): Int = fragments.size

    /**
     * Returns null for known tabs when no context was given; positions outside 0..2 fall back to
     * the base adapter.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            HistoryTab.ALL.code -> context?.getString(R.string.history_ignore_tab_semua)
            HistoryTab.DRIVER.code -> context?.getString(R.string.history_ignore_tab_driver)
            HistoryTab.SYSTEM.code -> context?.getString(R.string.history_ignore_tab_sistem)
            else -> super.getPageTitle(position)
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun createPage(position: Int, root: ViewGroup): View {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.history_ignore_tab_layout_view, root, false)
        view.findViewById<TextView>(R.id.txtTitle).text = getPageTitle(position)
        return view
    }
}
