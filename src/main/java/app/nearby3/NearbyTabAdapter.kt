/*
 * Supplies the pages and tab headers of the nearby screen. With the map active there are two
 * pages, the map fragment at position 0 and the shipment list at 1; otherwise the list alone sits
 * at 0. Fragments are created once at construction and returned by getItem, and createPage
 * inflates a header view whose text comes from getPageTitle.
 */
package app.nearby3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.TabPagerAdapter
import app.nearby.map.NearbyMapFragment
import app.ui.nearby.NearbyShipmentFragment
import com.quavivik.services.driver.R

/** Swipe tabs: [Map | List]; list-only when map is off */
class NearbyTabAdapter(
    fm: FragmentManager,
    private val context: Context?,
    private val isMapActive: Boolean,
) : TabPagerAdapter(fm) {
    private val fragments: List<Fragment> =
        if (isMapActive) listOf(NearbyMapFragment(), NearbyShipmentFragment()) else listOf(NearbyShipmentFragment())

    override fun getCount(): Int = fragments.size

    /**
     * Titles come from string resources, so a null context gives null titles. Positions outside
     * the pages fall back to the base class.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        if (!isMapActive) {
            return when (position) {
                0 -> context?.getString(R.string.nearby_tab_list)
                else -> super.getPageTitle(position)
            }
        }

        return when (position) {
            0 -> context?.getString(R.string.nearby_tab_map)
            1 -> context?.getString(R.string.nearby_tab_list)
            else -> super.getPageTitle(position)
        }
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun createPage(position: Int, root: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.nearby_tab_layout_view, root, false)
        view.findViewById<TextView>(R.id.txtTitle)?.text = getPageTitle(position)
        return view
    }

}
