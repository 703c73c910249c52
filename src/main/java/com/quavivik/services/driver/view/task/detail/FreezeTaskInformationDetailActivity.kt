/*
 * Shows the pickup freeze information page, with a toolbar that has an up arrow and a fixed title,
 * and two bulleted lines built from the freeze time limit and freeze time held by a
 * FreezeTimeViewModel from FreezeTaskViewModelFactory. The binding is assigned only inside
 * inflateBinding, which setupContentView calls. onObserveData reads binding, so it needs
 * setupContentView to have run first, or the lateinit access throws.
 */
package com.quavivik.services.driver.view.task.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.ui.binding.ActivityFreezeTaskInformationDetailBinding
import app.base.ViewBindingProvider
import app.task.confirm.FreezeTaskViewModelFactory
import app.task.confirm.FreezeTimeViewModel

class FreezeTaskInformationDetailActivity : BaseViewModelActivity<FreezeTimeViewModel>(),
    ViewBindingProvider<ActivityFreezeTaskInformationDetailBinding> {
    override lateinit var binding: ActivityFreezeTaskInformationDetailBinding

    override fun getLayoutResId(): Int = -1

    override fun isPickUpActive(): Boolean = false

    val shouldBind: Boolean = true

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ActivityFreezeTaskInformationDetailBinding.inflate(inflater).also { binding = it }

    override fun setupContentView() {
        // inflateBinding stores the new binding through also before its root is handed to
        // setContentView, so the views shown are the ones binding points to.
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun createViewModel(): FreezeTimeViewModel {
        return ViewModelProvider(
            this,
            FreezeTaskViewModelFactory()
        )[FreezeTimeViewModel::class.java]
    }

    override fun onObserveData() {
        super.onObserveData()

        setSupportActionBar(binding.toolBarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.pickup_freeze_information_page_title)

        // Both values are read once, when onObserveData runs, and formatted with toString into the
        // strings. A later change in the view model does not update the text.
        val freezeTimeLimitTxt = viewModel.freezeTimeLimit
        val freezeTimeTxt = viewModel.freezeTime

        with(binding) {
            pickupFreezeTimeInfo.text = getString(
                R.string.pickup_freeze_information_detail_content_2,
                freezeTimeLimitTxt.toString()
            )

            pickupFreezePointInfo.visibility = View.VISIBLE
            pickupFreezePointInfo.text = getString(
                R.string.pickup_freeze_information_detail_content_3,
                freezeTimeTxt.toString()
            )

            // The bullets are applied only after both texts are set, so each call works on the
            // final formatted text.
            pickupFreezeTimeInfo.applyBullet()
            pickupFreezePointInfo.applyBullet()
        }
    }

}
