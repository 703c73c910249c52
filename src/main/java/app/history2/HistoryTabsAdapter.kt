/*
 * Builds six history tabs, one HistoryTransferFragment per HistoryFilter, all created up front and
 * handed out by list index from getItem. Titles are chosen by matching the position against each
 * filter's value, while content is picked by list index, so a tab's title and its fragment agree
 * only if each filter's value equals its place in the list. createPage inflates a custom tab view
 * and writes that same title into it.
 */
package app.history2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.TabPagerAdapter
import com.quavivik.services.driver.R

/**
 * A null context makes every title null.
 */
class HistoryTabsAdapter(fm: FragmentManager, private val context: Context?) : TabPagerAdapter(fm) {

    private val fragments = listOf(
        HistoryTransferFragment.newInstance(HistoryFilter.ALL.value),
        HistoryTransferFragment.newInstance(HistoryFilter.WAITING.value),
        HistoryTransferFragment.newInstance(HistoryFilter.SUCCESS.value),
        HistoryTransferFragment.newInstance(HistoryFilter.CANCEL.value),
        HistoryTransferFragment.newInstance(HistoryFilter.REJECT.value),
        HistoryTransferFragment.newInstance(HistoryFilter.IGNORE.value)
    )

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * A position equal to no filter's value falls back to the base class title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            HistoryFilter.ALL.value -> context?.getString(R.string.history_transfer_tab_all)
            HistoryFilter.WAITING.value -> context?.getString(R.string.history_transfer_tab_waiting)
            HistoryFilter.SUCCESS.value -> context?.getString(R.string.history_transfer_tab_success)
            HistoryFilter.CANCEL.value -> context?.getString(R.string.history_transfer_tab_cancel)
            HistoryFilter.REJECT.value -> context?.getString(R.string.history_transfer_tab_reject)
            HistoryFilter.IGNORE.value -> context?.getString(R.string.history_transfer_tab_ignore)
            else -> super.getPageTitle(position)
        }
    }

    /**
     * A position outside 0 to 5 throws from the list lookup.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Uses the adapter's context for inflation and sets the tab's txtTitle from getPageTitle.
     */
    override fun createPage(position: Int, root: ViewGroup): View {
        return LayoutInflater.from(context).inflate(
            R.layout.history_tab_layout_view, root, false
        ).apply {
            findViewById<TextView>(R.id.txtTitle).text = getPageTitle(position)
        }
    }
}
