/*
 * Hosts the checkout balance screens in a navigation container and builds its view through view
 * binding rather than a layout id. Each destination's label is copied into the toolbar title.
 * Leaving with back always reports RESULT_OK to the caller.
 */
package com.quavivik.services.driver.view.payroll.checkout

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import app.base.ViewBindingProvider
import app.ui.binding.CheckoutBalanceBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseActivity

class CheckoutBalanceActivity : BaseActivity(), ViewBindingProvider<CheckoutBalanceBinding> {

    override lateinit var binding: CheckoutBalanceBinding

    private fun onDestinationChanged(
        navController: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) = with(destination) {
        // A destination with no label leaves the previous title in place.
        label?.let { supportActionBar?.title = it }
    }

    override fun isPickUpActive(): Boolean = true
    /**
     * setupContentView inflates through the binding, not from this id.
     */
    override fun getLayoutResId(): Int = -1
    override fun setupContentView() {
        val view = inflateBinding(layoutInflater).root
        setContentView(view)
    }

    override fun onObserveData() {
        super.onObserveData()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Finds the controller of the contentFragment container in the view that setupContentView
        // set.
        val navController = Navigation.findNavController(this, R.id.contentFragment)
        navController.addOnDestinationChangedListener(::onDestinationChanged)
    }

    override fun onBackPressed() {
        // Set before super so the result is in place when the activity finishes.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CheckoutBalanceBinding {
        return CheckoutBalanceBinding.inflate(inflater).also {
            binding = it
        }
    }

}
