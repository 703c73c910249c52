/*
 * Supplies a two-tab pager. Each page is a fragment showing one string resource passed in its
 * arguments, and each tab view shows the matching title, both picked by position from two parallel
 * lists.
 */
package adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.TabPagerAdapter
import com.quavivik.services.driver.R

/**
 * The QRIS info screen's two tabs: how the payer scans the QR, then how the courier checks that it
 * is paid. Each page is one text.
 */
class QrisInfoPagerAdapter(fm: FragmentManager, private val context: Context?) : TabPagerAdapter(fm) {

    /**
     * Position 0 is the scan tab and 1 the check tab. getCount follows titles, so texts must stay
     * the same length.
     */
    private val titles = listOf(R.string.qris_info_tab_scan, R.string.qris_info_tab_check)
    private val texts = listOf(R.string.qris_info_scan, R.string.qris_info_check)

    override fun getCount(): Int = titles.size

    /**
     * Null when the adapter was given no context.
     */
    override fun getPageTitle(position: Int): CharSequence? = context?.getString(titles[position])

    /**
     * A new fragment per call. The text travels as a resource id in the arguments, so it is still
     * there when the system recreates the fragment.
     */
    override fun getItem(position: Int): Fragment = QrisInfoPage().apply {
        arguments = Bundle().apply { putInt(QrisInfoPage.TEXT, texts[position]) }
    }

    /**
     * The tab view reuses the history tab layout and sets only its title.
     */
    override fun createPage(position: Int, root: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.history_tab_layout_view, root, false).apply {
            findViewById<TextView>(R.id.txtTitle).text = getPageTitle(position)
        }

    /** One page: its text. */
    class QrisInfoPage : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(inflater.context).apply {
                // setPadding takes pixels, so this padding is not scaled by screen density.
                setPadding(48, 48, 48, 48)
                // requireArguments throws if the page was created without arguments; getItem is
                // where they are set.
                setText(requireArguments().getInt(TEXT))
            }

        companion object {
            const val TEXT = "text"
        }
    }
}
