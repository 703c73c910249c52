/*
 * Runs the forgot-PIN flow as a navigation host whose destinations are the PIN entry, OTP
 * verification and confirmation screens, and creates the ForgotPinViewModel they share. The view
 * model is built with ForgotPinViewModelFactory and scoped to this activity, so fragments that ask
 * the activity's ViewModelProvider for ForgotPinViewModel get this same instance. onInitView
 * passes the launching intent's request id to the view model, and onObserveData sets up the
 * toolbar and retitles it on every destination change. Leaving from the entry screen, or a final
 * destroy, hides the keyboard and calls triggerReset on the view model.
 */
package com.quavivik.services.driver.view.payroll.pin.forgot

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.ui.binding.ForgotPinBinding
import forgotpin.ForgotPinViewModel
import forgotpin.ForgotPinViewModelFactory
import app.util2.KeyboardUtils

class ForgotPinActivity : BaseViewModelActivity<ForgotPinViewModel>(),
    ViewBindingProvider<ForgotPinBinding> {

    override lateinit var binding: ForgotPinBinding

    /**
     * Returns -1 because the layout is not loaded by resource id; setupContentView sets the
     * content from the inflated binding.
     */
    override fun getLayoutResId(): Int {
        return -1
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ForgotPinBinding {
        // Inflated with no parent and stored in the binding field, which onObserveData later reads
        // for the toolbar.
        binding = ForgotPinBinding.inflate(inflater)
        return binding
    }

    override fun onInitView() {
        super.onInitView()
        // The OTP request id (the PIN entry asked for the OTP) comes from the "BUNDLE_DATA" extra
        // and is 0 when the extra is absent.
        viewModel.setRequestId(intent.getIntExtra("BUNDLE_DATA", 0))
    }

    override fun onObserveData() {
        super.onObserveData()
        setSupportActionBar(binding.toolBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // If no NavHostFragment is found under contentFragment, the method returns after the
        // toolbar setup, and titles then never update on navigation.
        val navHost =
            supportFragmentManager.findFragmentById(R.id.contentFragment) as NavHostFragment?
                ?: return

        val navController = navHost.navController
        navController.addOnDestinationChangedListener { _, destination, _ ->
            supportActionBar?.title = getDestinationTitle(destination)
        }
    }

    override fun createViewModel(): ForgotPinViewModel {
        return ViewModelProvider(this, ForgotPinViewModelFactory()).get(ForgotPinViewModel::class.java)
    }

    override fun isPickUpActive(): Boolean {
        return true
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    /**
     * On the entry destination, back resets the view model and closes the whole flow instead of
     * stepping back. Every other destination falls through to the default back handling.
     */
    override fun onBackPressed() {
        val navController = Navigation.findNavController(this, R.id.contentFragment)
        if (navController.currentDestination?.id == R.id.forgotPinFragment) {
            resetAndHideKeyboard()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // A configuration change such as rotation keeps the activity-scoped view model alive, so
        // the reset runs only on a real destroy.
        if (!isChangingConfigurations) resetAndHideKeyboard()
        super.onDestroy()
    }

    private fun resetAndHideKeyboard() {
        KeyboardUtils.hideKeyboard(this)
        viewModel.triggerReset()
    }

    /**
     * The three known destinations get titles from string resources, and any other destination
     * uses the label from the navigation graph, which may be null.
     */
    private fun getDestinationTitle(destination: NavDestination): CharSequence? {
        return when (destination.id) {
            R.id.forgotPinFragment -> getString(R.string.forgot_pin_screen_title)
            R.id.forgotPinOtpFragment -> getString(R.string.forgot_pin_verification_screen_title)
            R.id.forgotPinConfirmationFragment -> getString(R.string.forgot_pin_confirmation_screen_title)
            else -> destination.label
        }
    }
}
