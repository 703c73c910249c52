/*
 * Shows a static information page for nearby shipments, titled from a string resource in the
 * toolbar with an up button. setupContentView inflates the binding, and inflateBinding stores it
 * in the binding property. onObserveData reads that property to reach the toolbar, so the binding
 * must already be assigned or the lateinit access throws.
 */
package com.quavivik.services.driver.view.nearby.maps

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavivik.services.driver.R
import app.base.ViewBindingProvider
import app.ui.binding.ActivityNearbyMapInfoPageBinding
import com.quavivik.services.driver.view.common.base.BaseActivity

class NearbyShipmentInformationActivity : BaseActivity(),
    ViewBindingProvider<ActivityNearbyMapInfoPageBinding> {

    override fun getLayoutResId(): Int = -1

    override fun isPickUpActive(): Boolean = true

    override fun onObserveData() {
        super.onObserveData()
        setSupportActionBar(binding.toolBarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.nearby_info_page_title)
    }

    override fun setupContentView() {
        // The local val shadows the property, but inflateBinding also assigns the property, so
        // both refer to the same binding object.
        val binding: ActivityNearbyMapInfoPageBinding = inflateBinding(layoutInflater)
        setContentView(binding.root)
    }

    override lateinit var binding: ActivityNearbyMapInfoPageBinding
    /**
     * The container argument is ignored, and also stores the new binding in the property before
     * returning it.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityNearbyMapInfoPageBinding =
        ActivityNearbyMapInfoPageBinding.inflate(inflater).also { binding = it }

}
