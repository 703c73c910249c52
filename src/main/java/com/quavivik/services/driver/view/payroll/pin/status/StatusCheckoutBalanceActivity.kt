/*
 * Shows the result of a balance checkout as one of three screens (success, failed or pending),
 * chosen from the "status" intent extra when onObserveData runs. onObserveData stores the error
 * code first, then calls a show method. Each show method fills the same title, image, subtitle,
 * description and button views from string and drawable resources. Each show method also wires the
 * button to a handler. Most handlers finish this screen and open the checkout history, but the
 * failed screen with error 422 dials customer service using the number taken from the intent.
 */
package com.quavivik.services.driver.view.payroll.pin.status

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.ViewBindingProvider
import app.ui.binding.ActivityStatusCheckoutBalanceBinding
import app.util2.ContactLauncher
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.payroll.entity.StatusHistoryCheckout
import com.quavivik.services.driver.view.common.base.BaseActivity
import com.quavivik.services.driver.view.payroll.history.HistoryCheckoutBalanceActivity

class StatusCheckoutBalanceActivity : BaseActivity(), ViewBindingProvider<ActivityStatusCheckoutBalanceBinding> {

    companion object {}

    /**
     * Set by inflateBinding. The show methods all touch it, so it must be inflated before any of
     * them runs or the lateinit access throws.
     */
    override lateinit var binding: ActivityStatusCheckoutBalanceBinding

    /**
     * Taken from the "cs_phone_number" extra. Only the 422 button reads it, and when it is null
     * that button does nothing.
     */
    private var csPhoneNumber: String? = null
    /**
     * Defaults to 400 when the intent has no "error_code". showFailedStatus only compares it with
     * 422, so 400 or any other code gives the history button.
     */
    private var errorCode: Int = 400

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActivityStatusCheckoutBalanceBinding {
        binding = ActivityStatusCheckoutBalanceBinding.inflate(inflater)
        return binding
    }

    override fun isPickUpActive(): Boolean = true

    /**
     * No layout resource is used here, because setupContentView sets the content from the view
     * binding instead.
     */
    override fun getLayoutResId(): Int = -1

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    private fun showPendingStatus() {
        binding.apply {
            tvStatusCheckoutBalance.text = getString(R.string.checkout_status_pending_title)
            ivStatusCheckoutBalance.setImageResource(R.drawable.ic_status_pending_checkout)
            tvStatusCheckoutBalanceSubtitle.text = getString(R.string.checkout_status_pending_subtitle)
            tvStatusCheckoutBalanceDescription.text = getString(R.string.checkout_status_pending_description)
            btnStatusCheckout.text = getString(R.string.checkout_status_pending_button)
            btnStatusCheckout.setOnClickListener(::onPendingButtonClick)
        }
    }

    private fun onPendingButtonClick(view: View) {
        // The current screen is finished before the history screen is started, so going back from
        // history does not return to this status screen.
        finish()
        startActivity(Intent(this, HistoryCheckoutBalanceActivity::class.java))
    }

    private fun showSuccessStatus() {
        binding.apply {
            tvStatusCheckoutBalance.text = getString(R.string.checkout_status_success_title)
            ivStatusCheckoutBalance.setImageResource(R.drawable.ic_status_checkout_succes)
            tvStatusCheckoutBalanceSubtitle.text = getString(R.string.checkout_status_success_subtitle)
            tvStatusCheckoutBalanceDescription.text = getString(R.string.checkout_status_success_description)
            btnStatusCheckout.text = getString(R.string.checkout_status_success_button)
            btnStatusCheckout.setOnClickListener(::onSuccessButtonClick)
        }
    }

    private fun onSuccessButtonClick(view: View) {
        finish()
        startActivity(Intent(this, HistoryCheckoutBalanceActivity::class.java))
    }

    private fun showFailedStatus() {
        binding.apply {
            tvStatusCheckoutBalance.text = getString(R.string.checkout_status_failed_title)
            ivStatusCheckoutBalance.setImageResource(R.drawable.ic_status_checkout_failed)
            tvStatusCheckoutBalanceSubtitle.text = getString(R.string.checkout_status_failed_subtitle)
            tvStatusCheckoutBalanceDescription.text = getString(R.string.checkout_status_failed_description)

            // Error 422 offers a call to customer service instead of the history screen
            if (errorCode != 422) {
                btnStatusCheckout.text = getString(R.string.checkout_status_failed_button)
                btnStatusCheckout.setOnClickListener(::onFailedButtonClick)
            } else {
                btnStatusCheckout.text = getString(R.string.checkout_status_failed_422_button)
                btnStatusCheckout.setOnClickListener(::onCallCsClick)
            }
        }
    }

    private fun onFailedButtonClick(view: View) {
        finish()
        startActivity(Intent(this, HistoryCheckoutBalanceActivity::class.java))
    }

    private fun onCallCsClick(view: View) {
        csPhoneNumber?.also { contactNumber ->
            ContactLauncher.dialNumber(contactNumber, this)
        }
    }

    override fun onObserveData() {
        super.onObserveData()
        // Read before the status branch because showFailedStatus picks its button from this value.
        errorCode = intent.getIntExtra("error_code", 400)
        val checkoutStatus = intent.getStringExtra("status")
        // Matches the extra against each status's piority string. A missing or unmatched status
        // calls no show method and leaves the layout's defaults.
        when (checkoutStatus) {
            StatusHistoryCheckout.COMPLETED.piority -> {
                showSuccessStatus()
            }
            StatusHistoryCheckout.FAILED.piority -> {
                showFailedStatus()
            }
            StatusHistoryCheckout.PROCESSED.piority -> {
                showPendingStatus()
            }
        }
        // Read after the screen is filled, which still works because the number is only used when
        // the 422 button is clicked.
        csPhoneNumber = intent.getStringExtra("cs_phone_number")
    }
}
