/*
 * Supplies the three payroll tabs to a pager: the payroll list, the summary and the adjustment
 * history, in that order. The fragments are created once when the adapter is built, and getItem
 * hands back those same instances. createPage builds each tab's header view and puts the title
 * from getPageTitle into it, so the titles and the fragment order have to stay in step.
 */
package payroll.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import app.adjustment.ui.AdjustmentHistoryFragment
import app.base.TabPagerAdapter
import app.ui.binding.TitleBarBinding

import com.quavivik.services.driver.R

import payroll.list.PayrollListFragment
import payroll.bonus.ui.PayrollSummaryFragment

class PayrollTabAdapter(
  fm: FragmentManager,
  private val context: Context?
) : TabPagerAdapter(fm) {

  private val fragments = listOf<Fragment>(
    PayrollListFragment(),
    PayrollSummaryFragment(),
    AdjustmentHistoryFragment()
  )

  override fun getCount(): Int {
    return fragments.size
  }

  override fun getPageTitle(position: Int): CharSequence? {
    // Titles exist only for positions 0 to 2, which matches the three fragments; any other
    // position falls back to the base class.
    return when (position) {
      0 -> context?.getString(R.string.payroll_tab_title_1)
      1 -> context?.getString(R.string.payroll_tab_title_2)
      2 -> context?.getString(R.string.payroll_tab_title_3)
      else -> super.getPageTitle(position)
    }
  }

  override fun getItem(position: Int): Fragment {
    return fragments[position]
  }

  override fun createPage(position: Int, root: ViewGroup): View {
    val tabView = LayoutInflater.from(context).inflate(R.layout.payroll_tab_layout_view, root, false).let {
      TitleBarBinding.bind(it)
    }
    tabView.txtTitle.text = getPageTitle(position)
    return tabView.root
  }
}
