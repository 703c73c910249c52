/*
 * Hosts a courier task's payment flow in a navigation graph whose start screen is chosen from data
 * in the launching intent. onInitView copies the task, QRIS response, checking flag and payment
 * type from the intent into the shared CashPaymentViewModel. It then builds the graph and installs
 * a back handler. Back presses step back or close the activity, and send a task refresh broadcast
 * when the task still awaits payment. A PaidCodReceiver created in onObserveData passes each
 * notification to the view model and sends the same refresh.
 */
package com.quavivik.services.driver.view.task.qris

import android.os.Build
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment

import com.quavivik.services.driver.broadcastreceiver.PaidCodReceiver
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.data.payment.entity.QrisResponse
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity

import ph.CashPaymentViewModel
import ph.CashPaymentViewModelFactory

import qc.QrisActivityBinding

import com.quavivik.services.driver.R

import app.base.ViewBindingProvider

class QrisActivity: BaseViewModelActivity<CashPaymentViewModel>(),
    ViewBindingProvider<QrisActivityBinding> {

    private var paidCodReceiver: PaidCodReceiver? = null
    override lateinit var binding: QrisActivityBinding

    /**
     * The layout comes from the view binding inflated in setupContentView, not from a resource id.
     */
    override fun getLayoutResId(): Int = -1

    /**
     * The status screen always uses the QRIS title. Other screens show their graph label, which
     * may be null.
     */
    private fun getDestinationTitle(destination: NavDestination) = when (destination.id) {
        R.id.qrisStatusFragment -> this.getString(R.string.qrisTitle)
        else -> destination.label
    }

    private fun setupNavigation() {
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val navGraph = navHostFragment.navController.navInflater.inflate(R.navigation.qrisNavigation)
        // The start screen depends on the payment type and on whether the task still awaits payment
        when {
            // For example, type "QRIS" with isWaitingPayment false opens the status screen. If
            // courierTask is null, both QRIS checks compare null and fail, so the generic payment
            // screen opens.
            viewModel.paymentType == "QRIS" &&
                viewModel.courierTask?.isWaitingPayment == false ->
                navGraph.setStartDestination(R.id.qrisStatusFragment)
            viewModel.paymentType == "QRIS" &&
                viewModel.courierTask?.isWaitingPayment == true ->
                navGraph.setStartDestination(R.id.qrisPaymentFragment)
            else -> navGraph.setStartDestination(R.id.paymentFragment)
        }
        // The start destination must be set before the graph is assigned, because assigning the
        // graph navigates to it.
        navHostFragment.navController.graph = navGraph
        supportActionBar?.title = getString(R.string.qrisTitle)
        navHostFragment.navController.addOnDestinationChangedListener { _, destination, _ ->
            supportActionBar?.title = getDestinationTitle(destination)
        }
    }

    override fun createViewModel(): CashPaymentViewModel =
        ViewModelProvider(this, CashPaymentViewModelFactory())
            .get(CashPaymentViewModel::class.java)

    /**
     * The container argument is ignored. The binding is stored before it is returned, so binding
     * is set once setupContentView finishes.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): QrisActivityBinding =
        QrisActivityBinding.inflate(inflater).also {
            binding = it
        }

    fun isToolbarEnabled() = true

    fun getPreferredHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onInitView() {
        super.onInitView()
        intent?.let {
            // From API 33 the type-checked overload is used. Older versions use the untyped call
            // plus a safe cast, so an extra of the wrong type becomes null and is skipped.
            val courierTask = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("COURIER_TASK_ACTIVE", CourierTask::class.java)
            } else {
                it.getParcelableExtra<Parcelable>("COURIER_TASK_ACTIVE") as? CourierTask
            }
            courierTask?.let { task ->
                viewModel.setCourierTask(task)
            }
        }
        intent?.let {
            val qrisResponse = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("DATA_QRIS", QrisResponse::class.java)
            } else {
                it.getParcelableExtra<Parcelable>("DATA_QRIS") as? QrisResponse
            }
            qrisResponse?.let { response ->
                viewModel.setQrisResponse(response)
            }
        }
        // A missing extra reads as false, so the checking flag is always reset when an intent
        // exists.
        intent?.getBooleanExtra("IS_CHECKING_QRIS", false)?.let {
            viewModel.setCheckingQris(it)
        }
        // A missing payment type is skipped, leaving the view model's current value unchanged.
        intent?.getStringExtra("PAYMENT_TYPE").let {
            it?.let { value ->
                viewModel.setPaymentType(value)
            }
        }

        // This must run after the extras are applied, because the start screen depends on
        // paymentType and courierTask.
        setupNavigation()
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val destinationId = findNavController(R.id.navHostFragment).currentDestination?.id

                    when (destinationId) {
                        // When the task is not waiting for payment, this screen steps back within
                        // the graph instead of closing the activity.
                        R.id.qrisPaymentFragment -> {
                            viewModel.courierTask?.also {
                                if (it.isWaitingPayment) {
                                    RefreshTaskReceiver.sendRefreshTask()
                                    finish()
                                }
                            }
                            navigateUp()
                        }
                        R.id.paymentFragment -> {
                            viewModel.courierTask?.also {
                                if (it.isWaitingPayment) {
                                    RefreshTaskReceiver.sendRefreshTask()
                                }
                            }
                            // Every other screen closes the activity. A refresh is sent first only
                            // if the task is still awaiting payment.
                            finish()
                        }
                        else -> {
                            viewModel.courierTask?.also {
                                if (it.isWaitingPayment) {
                                    RefreshTaskReceiver.sendRefreshTask()
                                }
                            }
                            finish()
                        }
                    }
                }
            }
        )
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun onObserveData() {
        super.onObserveData()
        // Each payment notification updates the view model's event state and handler, then asks
        // the task list to refresh.
        paidCodReceiver = PaidCodReceiver(
            this,
            lifecycle
        ).apply {
            paidCodSubject?.subscribe { notif ->
                viewModel.setPaidCodEvent(notif)
                viewModel.onPaidCodEvent(notif)

                RefreshTaskReceiver.sendRefreshTask()
            }?.addDisposable()
        }
    }

    private fun navigateUp() {
        findNavController(R.id.navHostFragment).navigateUp()
    }
}
