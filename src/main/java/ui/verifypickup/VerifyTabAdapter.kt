/*
 * Pager adapter for pickup verification with two fixed tabs: code entry for the given courier task
 * at position 0 and barcode scanning at position 1. Each tab gets a custom view that shows its
 * title.
 */
package ui.verifypickup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import app.base.TabPagerAdapter

import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask

import task.confirmation.ConfirmationCodeFragment
import fennozo.PickupBarcodeFragment

class VerifyTabAdapter(
    fm: FragmentManager,
    private val context: Context?,
    courierTask: CourierTask
) : TabPagerAdapter(fm) {

    /**
     * Both fragments are created once here, so getItem returns the same instances on every call,
     * and any position past 1 throws.
     */
    private val fragments = listOf<Fragment>(
        ConfirmationCodeFragment.newInstance(courierTask),
        PickupBarcodeFragment.newInstance()
    )

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Titles come from string resources and are null when context is null. Other positions fall
     * back to the base adapter.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context?.getString(R.string.pickup_verify_tab_character)
            1 -> context?.getString(R.string.pickup_verify_tab_barcode)
            else -> super.getPageTitle(position)
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * The view is inflated without being attached to root, and its title comes from getPageTitle
     * for the same position.
     */
    override fun createPage(position: Int, root: ViewGroup): View {
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.verify_tab_layout_view, root, false)
        view.findViewById<TextView>(R.id.txtTitle).text = getPageTitle(position)

        return view
    }
}
