/*
 * Hosts the PIN entry navigation flow. It inflates its own view binding instead of using a layout
 * resource and installs the toolbar with an up button. On every navigation change it retitles the
 * toolbar: the PIN input destination gets the fixed PIN screen title, and any other destination
 * shows its own label.
 */
package com.quavivik.services.driver.view.payroll.pin.input

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.ui.binding.InputPinBinding
import pininput.InputPinViewModel
import pininput.InputPinViewModelFactory

class InputPinActivity : BaseViewModelActivity<InputPinViewModel>(), ViewBindingProvider<InputPinBinding> {

    override lateinit var binding: InputPinBinding

    /**
     * Returns -1 because setupContentView sets the content from the binding rather than from a
     * layout id.
     */
    override fun getLayoutResId() = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): InputPinBinding {
        binding = InputPinBinding.inflate(inflater)
        return binding
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun onObserveData() {
        super.onObserveData()

        setSupportActionBar(binding.toolBarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // If no nav host fragment is found, no title listener is added, but the toolbar and up
        // button are already set.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.contentFragment) as NavHostFragment? ?: return

        navHostFragment.navController
            .addOnDestinationChangedListener { _, destination, _ ->

                supportActionBar?.title =
                    if (destination.id == R.id.inputPinFragment) {
                        getString(R.string.payroll_pin_input_screen_title)
                    } else {
                        destination.label
                    }
            }
    }

    /**
     * ViewModelProvider keeps the instance across configuration changes of this activity.
     */
    override fun createViewModel(): InputPinViewModel {
        val factory = InputPinViewModelFactory()
        return ViewModelProvider(this, factory).get(InputPinViewModel::class.java)
    }

    override fun isPickUpActive() = true
}
