/*
 * Tab layout that switches each tab's text appearance between active and inactive styles as tabs
 * are selected and unselected; reselecting a tab changes nothing.
 */
package com.quavivik.services.driver.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.google.android.material.tabs.TabLayout
import com.quavivik.services.driver.R

class HomeTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    init {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabReselected(tab: Tab) { /* no-op */ }
            override fun onTabSelected(tab: Tab) {
                updateTabTextAppearance(tab.position, isSelected = true)
            }

            override fun onTabUnselected(tab: Tab) {
                updateTabTextAppearance(tab.position, isSelected = false)
            }
        })
    }

    private fun updateTabTextAppearance(position: Int, isSelected: Boolean) {
        // Walks the view tree: child 0 is taken as the tab strip, its child at the tab's position
        // as the tab view, and that view's child 1 as the label. If the tab view is not a
        // LinearLayout or child 1 is not a TextView, the style is left unchanged.
        val textViewId = ((getChildAt(0) as ViewGroup)
                .getChildAt(position) as? LinearLayout)
                ?.getChildAt(1)

        val textAppearanceResId = when {
            isSelected -> R.style.TextAppearance_App_Tab_Active
            else -> R.style.TextAppearance_App_Tab_Inactive
        }

        (textViewId as? TextView)?.run {
            TextViewCompat.setTextAppearance(this, textAppearanceResId)
        }
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        // A tab added at index 0 is styled active at once, whatever setSelected says.
        if (position == 0) {
            updateTabTextAppearance(position, isSelected = true)
        }
    }
}
