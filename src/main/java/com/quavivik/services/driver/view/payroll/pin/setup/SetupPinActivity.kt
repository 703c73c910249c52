/*
 * Hosts the payroll PIN setup flow inside a navigation host and owns the SetupPinViewModel, which
 * its fragments share through the activity scope. The content view is built from the view binding.
 * When data observation starts, the toolbar becomes the action bar with an up arrow, and its title
 * follows each navigation destination. The soft keyboard is hidden when the activity is destroyed
 * and when back is pressed on the first PIN screen.
 */
package com.quavivik.services.driver.view.payroll.pin.setup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.base.ViewBindingProvider
import app.ui.binding.SetupPinBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.setuppin.SetupPinViewModel
import app.setuppin.SetupPinViewModelFactory
import app.util2.KeyboardUtils

class SetupPinActivity : BaseViewModelActivity<SetupPinViewModel>(), ViewBindingProvider<SetupPinBinding> {
    override lateinit var binding: SetupPinBinding

    /**
     * The view model is created here with the factory; fragments that later query the same
     * activity-scoped provider without a factory receive this instance.
     */
    override fun createViewModel(): SetupPinViewModel {
        return ViewModelProvider(
            this, SetupPinViewModelFactory()
        ).get(SetupPinViewModel::class.java)
    }

    /**
     * No layout id is used here; setupContentView sets the content from the inflated binding
     * instead.
     */
    override fun getLayoutResId(): Int = -1

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(this)
    }


    override fun isPickUpActive(): Boolean =
        true

    override fun onObserveData() {
        super.onObserveData()
        setSupportActionBar(binding.toolBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // If no nav host is found under contentFragment, the method returns early and titles are
        // never updated.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.contentFragment) as NavHostFragment?
                ?: return
        navHostFragment.navController.addOnDestinationChangedListener { _, destination, _ ->
            supportActionBar?.title = resolveTitle(destination)
        }
    }

    /**
     * Known PIN steps get fixed string titles; any other destination falls back to its own label,
     * which may be null.
     */
    private fun resolveTitle(destination: NavDestination): CharSequence? {
        return when (destination.id) {
            R.id.setupPinFragment -> getString(R.string.payroll_pin_setup_pin_screen_title)
            R.id.setupPinConfirmationFragment -> getString(R.string.payroll_pin_confirmation_pin_screen_title)
            R.id.setupPinOtpFragment -> getString(R.string.payroll_pin_verification_screen_title)
            else -> destination.label
        }
    }

    override fun onDestroy() {
        hideKeyboard()
        super.onDestroy()
    }


    override fun onBackPressed() {
        // The keyboard is hidden only when the current destination is the first PIN step, and
        // default back handling always runs afterwards.
        if (Navigation.findNavController(this, R.id.contentFragment)
                .currentDestination?.id == R.id.setupPinFragment
        ) {
            hideKeyboard()
        }
        super.onBackPressed()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): SetupPinBinding {
        // The container is ignored and the root is inflated without a parent; the result is kept
        // in binding for later view access.
        binding = SetupPinBinding.inflate(layoutInflater)
        return binding
    }

}
