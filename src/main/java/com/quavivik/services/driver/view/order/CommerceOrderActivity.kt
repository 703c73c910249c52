/*
 * Hosts a navigation graph in the contentFragment container and keeps the toolbar title matched to
 * the current destination. setupContentView calls inflateBinding, which assigns the lateinit
 * binding, and onObserveData then uses it for the toolbar. The destination listener stays
 * registered for the life of the NavController.
 */
package com.quavivik.services.driver.view.order

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.findNavController
import com.quavivik.services.driver.R
import app.base.ViewBindingProvider
import app.ui.binding.ActivityCommerceOrderBinding
import com.quavivik.services.driver.view.common.base.BaseActivity

class CommerceOrderActivity : BaseActivity(), ViewBindingProvider<ActivityCommerceOrderBinding> {

    override fun getLayoutResId(): Int = -1

    override fun isPickUpActive(): Boolean = true

    override fun onObserveData() {
        super.onObserveData()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // On each destination change the action bar title becomes the destination's label. A
        // destination without a label leaves the previous title showing.
        findNavController(R.id.contentFragment)
            .addOnDestinationChangedListener { _, destination, _ ->
                destination.label?.let {
                    supportActionBar?.setTitle(it)
                }
            }
    }

    override fun setupContentView() {
        val binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActivityCommerceOrderBinding {
        // Assigning the property before returning is what initializes the lateinit binding that
        // onObserveData reads; the container argument is unused.
        val binding = ActivityCommerceOrderBinding.inflate(inflater)
        this.binding = binding
        return binding
    }

    override lateinit var binding: ActivityCommerceOrderBinding
}
