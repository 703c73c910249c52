/*
 * Runs the drop-off flow: it inflates its view through view binding, builds a DropOffViewModel
 * with its factory, and starts loading drop-off parcels when the view is initialised. The
 * navigation host gets the drop-off graph in code, and a destination listener keeps the toolbar
 * title in step with the screen being shown. Going back always reports RESULT_OK to the caller
 * before the default back handling runs.
 */
package com.quavivik.services.driver.view.dropoff

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.base.ViewBindingProvider
import app.ui.binding.ActivityDropoffBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.dropoff.DropOffViewModel
import app.dropoff.DropOffViewModelFactory

class DropOffActivity : BaseViewModelActivity<DropOffViewModel>(),
    ViewBindingProvider<ActivityDropoffBinding> {
    /**
     * No layout resource is used here; setupContentView sets the content view from the binding
     * instead.
     */
    override fun getLayoutResId(): Int = -1
    override fun isPickUpActive() = true
    override lateinit var binding: ActivityDropoffBinding

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityDropoffBinding {
        binding = ActivityDropoffBinding.inflate(inflater)
        return binding
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun onObserveData() {
        super.onObserveData()

        setSupportActionBar(binding.toolBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.contentFragment) as NavHostFragment
        navHostFragment.navController.run {
            // The graph is set in code, so the toolbar title is set right after it for the first
            // screen, before any destination change fires.
            graph = navInflater.inflate(R.navigation.dropoff_navigation)
        }
        supportActionBar?.title = getString(R.string.dropoff_parcel_screen_title)

        // Two known fragments get fixed string titles; any other destination falls back to the
        // label declared in the navigation graph.
        navHostFragment.navController.addOnDestinationChangedListener { _, destination, _ ->
            supportActionBar?.title = when (destination.id) {
                R.id.dropOffFragment -> getString(R.string.dropoff_parcel_screen_title)
                R.id.dropOffConfirmFragment -> getString(R.string.dropoff_proof_page_title)
                else -> destination.label
            }
        }
    }

    override fun onInitView() {
        super.onInitView()

        viewModel.loadDropOffParcels()
    }

    override fun createViewModel(): DropOffViewModel {
        val viewModelFactory = DropOffViewModelFactory()
        // DropOffConfirmFragment asks this activity's ViewModelProvider for DropOffViewModel, so
        // once it is created here both screens share this one instance.
        return ViewModelProvider(this, viewModelFactory)[DropOffViewModel::class.java]
    }

    override fun onBackPressed() {
        // The result is set before back is dispatched, so the caller sees RESULT_OK however the
        // flow was left.
        setResult(Activity.RESULT_OK)
        onBackPressedDispatcher.onBackPressed()
    }
}
