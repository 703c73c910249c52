/*
 * Shows the verification steps as tabs in a view pager whose adapter gets the activity's first
 * courier task. A separate indicator view, sized to one tab's width once the tab layout is
 * measured, slides under the tabs as pages scroll. Selecting a page restyles the tab titles, hides
 * the keyboard on page 1, and shows the activity's flash button only on that page when the device
 * has a camera flash. The view model is shared with the hosting VerifyPickupActivity, and the
 * casts to that activity throw if the fragment is hosted elsewhere.
 */
package com.quavivik.services.driver.view.task.verify

import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.base.BaseTabFragment
import app.base.TabPagerAdapter
import app.base.ViewBindingProvider
import app.ui.binding.FragmentVerifyPickupBinding
import app.util2.KeyboardUtils
import com.quavivik.services.driver.R
import ui.verifypickup.VerifyPickupViewModel
import ui.verifypickup.VerifyTabAdapter

class VerifyPickupFragment : BaseTabFragment<VerifyPickupViewModel>(), ViewBindingProvider<FragmentVerifyPickupBinding> {

    override lateinit var binding: FragmentVerifyPickupBinding

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVerifyPickupBinding {
        binding = FragmentVerifyPickupBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is kept in rootView as well as returned, and getLayoutRes returns -1 because
        // the layout comes from the binding.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun getLayoutRes(): Int = -1

    /**
     * The activity-scoped provider returns the instance the activity already created with its
     * factory, so both share one view model.
     */
    override fun createPresenter(): VerifyPickupViewModel =
        requireActivity().let {
            ViewModelProvider(it).get(VerifyPickupViewModel::class.java)
        }


    override val tabSpacing: Float
        get() = 0f

    override fun getTabLayout(): TabLayout = binding.tabLayoutVerify

    override fun getViewPager(): ViewPager = binding.vpContainer

    /**
     * Stays 0 until the posted measurement runs, so any scrolling before then leaves the
     * indicator's margin at 0.
     */
    private var tabWidth = 0

    override fun setupContent() {
        super.setupContent()
        showTabs()
    }

    private fun setupIndicator() {
        // Posting defers the measurement until after layout; read earlier, the tab layout's width
        // would still be 0.
        getTabLayout().post {
            updateIndicatorWidth()
        }

        getViewPager().addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                val params = binding.indicatorVerify.layoutParams as FrameLayout.LayoutParams
                // The margin follows the fractional page position; for example, with tabWidth 200,
                // position 0 and offset 0.5, the indicator sits 100 px in, halfway to the second
                // tab.
                params.leftMargin = ((position + positionOffset) * tabWidth).toInt()
                binding.indicatorVerify.layoutParams = params
            }

            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun updateIndicatorWidth() {
        // Integer division drops the remainder, so a 1081 px layout with 2 tabs gives 540; a tab
        // count of 0 would throw ArithmeticException.
        tabWidth = getTabLayout().width / getTabLayout().tabCount
        val params = binding.indicatorVerify.layoutParams as FrameLayout.LayoutParams
        params.width = tabWidth
        binding.indicatorVerify.layoutParams = params
    }

    private fun showTabs() {
        setupIndicator()
        binding.indicatorVerify.visibility = View.VISIBLE
        getTabLayout().visibility = View.VISIBLE
    }

    private fun hasFlashFeature(): Boolean {
        return requireActivity()
            .applicationContext
            .packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    private fun updateFlashForTab(position: Int) {
        // Page 1 counts as the scanner page, so the flash button is hidden on every other page
        // even when a flash exists.
        val isScannerTab = position == 1
        val shouldShow = hasFlashFeature() && isScannerTab

        (activity as VerifyPickupActivity).setFlashButtonVisible(shouldShow)
    }

    override fun createPagerAdapter(): TabPagerAdapter {
        // Uses the activity's taskHelper, which throws if the activity received no tasks.
        val task = (activity as VerifyPickupActivity).taskHelper.getCourierTask()
        return VerifyTabAdapter(childFragmentManager, context, task)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        getViewPager().requestLayout()
        updateFlashForTab(position)

        if (position == 1) {
            KeyboardUtils.hideKeyboard(activity)
        }

        // Tabs that have no custom view or no txtTitle are skipped by the safe calls.
        for (i in 0 until getTabLayout().tabCount) {
            val tab = getTabLayout().getTabAt(i)
            val textView = tab?.customView?.findViewById<TextView>(R.id.txtTitle)

            textView?.textSize = 14f

            // Only the selected tab gets the regular Montserrat typeface and white text; other
            // tabs change color alone, so they keep whatever typeface they last had.
            if (i == position) {
                textView?.typeface = Typeface.create(
                    ResourcesCompat.getFont(requireContext(), R.font.montserrat_regular),
                    Typeface.NORMAL
                )
                textView?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            } else {
                textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.shades6))
            }
        }
    }
}
