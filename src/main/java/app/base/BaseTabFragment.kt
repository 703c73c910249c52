package app.base

import android.os.Build
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jakewharton.rxbinding3.viewpager.pageSelections
import app.util2.DpConverter
import app.util2.subscribeSafely
import com.google.android.material.tabs.TabLayout
import com.quavivik.services.driver.R

/**
 * Common behaviour for a fragment which shows its pages in a [ViewPager] with a [TabLayout].
 */
abstract class BaseTabFragment<T : BaseViewModel> : PresenterFragment<T>() {
    /**
     * Gap between tabs in dp, converted to pixels for each tab in applyTabSpacing.
     */
    protected abstract val tabSpacing: Float

    protected abstract fun getViewPager(): ViewPager

    private val viewPager: ViewPager
        @JvmName("currentViewPager") get() = getViewPager()

    protected abstract fun getTabLayout(): TabLayout

    private val tabLayout: TabLayout
        @JvmName("currentTabLayout") get() = getTabLayout()


    abstract fun createPagerAdapter(): TabPagerAdapter

    /**
     * Created once, so the pager and the custom tab views share the same adapter.
     */
    private val adapter by lazy { createPagerAdapter() }

    open fun onPageSelected(position: Int) {
        updateTabStyles(position)
    }

    /**
     * Tabs whose custom view has no txtTitle are skipped silently.
     */
    private fun updateTabStyles(position: Int) {
        // Iterate through each tab to update styles
        for (i in 0 until tabLayout.tabCount) {
            // Get the tab at the current index
            val tab = tabLayout.getTabAt(i)
            // Get the title of the tab (this is a TextView)
            val titleTextView = tab?.customView
                ?.findViewById<TextView>(R.id.txtTitle)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // For devices running Marshmallow (API 23) or above,
                // you can set the text appearance using the style resource directly.
                titleTextView?.setTextAppearance(
                    if (i == position) {
                        // Set active style
                        R.style.TextAppearance_App_Tab_Active
                    } else {
                        // Set inactive style
                        R.style.TextAppearance_App_Tab_Inactive
                    }
                )
            } else {
                // For devices running below Marshmallow, set the text appearance using legacy method
                if (i == position) {
                    // Set active style
                    titleTextView?.setTextAppearance(
                        requireContext(),
                        R.style.TextAppearance_App_Tab_Active
                    )
                } else {
                    // Set inactive style
                    titleTextView?.setTextAppearance(
                        requireContext(),
                        R.style.TextAppearance_App_Tab_Inactive
                    )
                }
            }
        }
    }

    /**
     * @param spacing Spacing in dp unit
     */
    private fun applyTabSpacing(spacing: Float) {
        for (i in 0 until adapter.count) {
            val tab = tabLayout.getTabAt(i)
            tab?.setCustomView(adapter.createPage(i, tabLayout))
            // The parent of the custom view is the tab's own view, so its margin sets the gap. If
            // it is not a LinearLayout, no spacing is applied.
            val tabView = tab?.customView?.parent as? LinearLayout
            if (tabView != null) {
                val layoutParams =
                    tabView.layoutParams as LinearLayout.LayoutParams
                var spacingPx = 0
                // The last tab gets no right margin, so gaps sit only between tabs: 3 tabs at 8dp
                // give two 8dp gaps.
                if (i != adapter.count - 1) {
                    spacingPx = DpConverter.dpToPx(spacing, tabView.context)
                }
                layoutParams.rightMargin = spacingPx
                tabView.layoutParams = layoutParams
            }
        }
    }

    override fun setupContent() {
        super.setupContent()
        viewPager.adapter = adapter
        // Keeps every page alive, e.g. 4 pages give a limit of 3. With a single page this is 0,
        // which ViewPager raises to its minimum of 1.
        viewPager.offscreenPageLimit = adapter.count - 1
        tabLayout.setupWithViewPager(viewPager)

        // Must come after setupWithViewPager, which rebuilds the tabs and would drop custom views
        // set earlier.
        applyTabSpacing(tabSpacing)

        // Page positions from this stream drive onPageSelected. It is added through addDisposable,
        // so it ends in onDestroyView.
        val pageSelections = viewPager.pageSelections()
        addDisposable(
            pageSelections.subscribeSafely(success = { position: Int -> onPageSelected(position) }
            )
        )
    }
}
