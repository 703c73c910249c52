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

class HistoryTabsAdapter(fm: FragmentManager, private val context: Context?) : TabPagerAdapter(fm) {

    /**
     * Order must match the HistoryFilter codes, because g compares the position with each code to
     * pick a title. All six fragments are created when the adapter is built.
     */
    private val fragments = listOf(
        HistoryFragment.newInstance(HistoryFilter.ALL.code),
        HistoryFragment.newInstance(HistoryFilter.WAITING.code),
        HistoryFragment.newInstance(HistoryFilter.SUCCESS.code),
        HistoryFragment.newInstance(HistoryFilter.CANCEL.code),
        HistoryFragment.newInstance(HistoryFilter.REJECT.code),
        HistoryFragment.newInstance(HistoryFilter.IGNORE.code)
    )

    override fun e(): Int {
        return fragments.size
    }

    /**
     * A position matching no filter code falls back to the base title; with a null context every
     * title is null.
     */
    override fun g(position: Int): CharSequence? {
        return when (position) {
            HistoryFilter.ALL.code -> context?.getString(R.string.history_transfer_tab_all)
            HistoryFilter.WAITING.code -> context?.getString(R.string.history_transfer_tab_waiting)
            HistoryFilter.SUCCESS.code -> context?.getString(R.string.history_transfer_tab_success)
            HistoryFilter.CANCEL.code -> context?.getString(R.string.history_transfer_tab_cancel)
            HistoryFilter.REJECT.code -> context?.getString(R.string.history_transfer_tab_reject)
            HistoryFilter.IGNORE.code -> context?.getString(R.string.history_transfer_tab_ignore)
            else -> super.g(position)
        }
    }

    /**
     * The same fragment instance is returned for a position on every call.
     */
    override fun v(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Each tab view takes its text from g, so tab views and titles stay in step.
     */
    override fun createPage(position: Int, root: ViewGroup): View {
        return LayoutInflater.from(context).inflate(
            R.layout.history_tab_layout_view, root, false
        ).apply {
            findViewById<TextView>(R.id.txtTitle).text = g(position)
        }
    }
}
