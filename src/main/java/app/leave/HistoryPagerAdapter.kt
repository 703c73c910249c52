/*
 * Backs the tabs of a leave-history pager, one LeaveHistoryFragment per status filter, created
 * once up front and handed out by position. Each tab's header view is inflated in createPage and
 * labelled through getPageTitle, which maps a position to a localized string.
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
import com.quavivik.services.driver.R

class HistoryPagerAdapter(
    fm: FragmentManager,
    private val context: Context?
): TabPagerAdapter(fm) {

    /**
     * Order fixes each filter's position; built eagerly, so every tab's fragment exists as soon as
     * the adapter does.
     */
    private val fragments = listOf(
        LeaveHistoryFragment.newInstance(LeaveStatusFilter.ALL.code),
        LeaveHistoryFragment.newInstance(LeaveStatusFilter.WAITING.code),
        LeaveHistoryFragment.newInstance(LeaveStatusFilter.APPROVED.code),
        LeaveHistoryFragment.newInstance(LeaveStatusFilter.REJECTED.code),
        LeaveHistoryFragment.newInstance(LeaveStatusFilter.CANCELED.code))

    override fun getCount(): Int = fragments.size

    /**
     * Matches the position against each filter's code, so a title is found only where a code
     * equals that tab's index; anything else falls back to the base title. The title is null while
     * context is null.
     */
    override fun getPageTitle(position: Int): CharSequence? = when (position) {
        LeaveStatusFilter.ALL.code -> context?.getString(R.string.history_tab_semua)
        LeaveStatusFilter.WAITING.code -> context?.getString(R.string.history_leave_tab_menunggu)
        LeaveStatusFilter.APPROVED.code -> context?.getString(R.string.history_leave_tab_diterima)
        LeaveStatusFilter.REJECTED.code -> context?.getString(R.string.history_leave_tab_ditolak)
        LeaveStatusFilter.CANCELED.code -> context?.getString(R.string.history_leave_tab_dibatalkan)
        else -> super.getPageTitle(position)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Inflated without attaching to root; the caller places the header.
     */
    override fun createPage(position: Int, root: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.history_leave_tab_layout_view, root, false)
        view.findViewById<TextView>(R.id.txtTitle).text = getPageTitle(position)
        return view
    }
}
