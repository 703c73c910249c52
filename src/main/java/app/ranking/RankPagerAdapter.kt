/*
 * Supplies the two ranking tabs, the current month and the previous month, and builds each tab's
 * header view. Both fragments are created once, when the adapter is constructed, and getItem
 * returns them by position. Tab titles come from the context passed in, so they are null when that
 * context is null.
 */
package app.ranking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.TabPagerAdapter
import com.quavivik.services.driver.R

class RankPagerAdapter(
  fm: FragmentManager,
  private val context: Context?
) :
  TabPagerAdapter(fm) {

  private val fragments: List<Fragment> = listOf(
    RankFragment(),
    PreviousMonthRankFragment()
  )

  override fun getCount() = fragments.size

  override fun getPageTitle(position: Int): CharSequence? {
    return when (position) {
      // Positions 0 and 1 have fixed titles; any other position falls back to the superclass.
      0 -> context?.getString(R.string.current_month)
      1 -> context?.getString(R.string.previous_month)
      else -> super.getPageTitle(position)
    }
  }

  override fun getItem(position: Int) = fragments[position]

  override fun createPage(position: Int, root: ViewGroup): View {
    // Inflates the tab layout without attaching it to root and fills in its title. If txtTitle is
    // not found, the safe call leaves the view without a title.
    return LayoutInflater.from(context).inflate(R.layout.nearby_tab_layout_view, root, false).apply {
      val title = this.findViewById<TextView>(R.id.txtTitle)
      title?.text = getPageTitle(position)
    }
  }
}
