/*
 * Hosts the similar-address navigation graph under a toolbar and owns the screen's shared view
 * model. Because binding is lateinit, setupContentView must inflate it before onObserveData reads
 * the toolbar. createViewModel builds the model through a factory in this activity's store, where
 * the hosted fragment later looks it up.
 */
package com.quavivik.services.driver.view.task.similaraddress

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.base.ViewBindingProvider
import app.ui.binding.ActivityTaskSimilarAddressBinding
import app.ui.requests.TaskSimilarAddressViewModel
import app.ui.requests.TaskSimilarAddressViewModelFactory
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity

class TaskSimilarAddressActivity : BaseViewModelActivity<TaskSimilarAddressViewModel>(),
    ViewBindingProvider<ActivityTaskSimilarAddressBinding> {

    override lateinit var binding: ActivityTaskSimilarAddressBinding

    /**
     * No resource id is used here; the content view is set from the inflated binding in
     * setupContentView.
     */
    override fun getLayoutResId(): Int = -1

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        layout: ViewGroup?
    ): ActivityTaskSimilarAddressBinding {
        binding = ActivityTaskSimilarAddressBinding.inflate(layoutInflater)
        return binding
    }

    override fun isPickUpActive(): Boolean {
        return false
    }

    override fun onObserveData() {
        super.onObserveData()
        setSupportActionBar(binding.toolBarLayout.toolbar)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.similarAddressFragment) as NavHostFragment
        val navController = navHostFragment.navController
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Every destination change resets the title to the same fixed string, so any title set
        // elsewhere is replaced on each navigation.
        navController.addOnDestinationChangedListener { _, _, _ ->
            supportActionBar?.title = getString(R.string.task_similar_address_title)
        }
    }

    override fun setupContentView() {
        val layout = layoutInflater
        setContentView(inflateBinding(layout).root)
    }

    /**
     * The model lives in this activity's store, so a fragment asking ViewModelProvider with this
     * activity gets this same instance once it has been created here.
     */
    override fun createViewModel(): TaskSimilarAddressViewModel {
        val factory = TaskSimilarAddressViewModelFactory()
        val viewModelProvider = ViewModelProvider(this, factory)
        return viewModelProvider.get(TaskSimilarAddressViewModel::class.java)
    }
}
