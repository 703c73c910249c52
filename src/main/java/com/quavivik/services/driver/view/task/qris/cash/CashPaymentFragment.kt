package com.quavivik.services.driver.view.task.qris.cash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.quavivik.services.driver.data.payment.entity.QrisPaymentStatusResponse
import com.quavivik.services.driver.data.payment.entity.QrisUpdatePaymentStatusResponse
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.task.detail.TaskDetailActivity
import com.quavivik.services.driver.view.task.qris.QrisPaymentFragment
import network.ApiErrorResult
import util.DialogUtil
import util.NavigationExtensions
import dialog.AlertDialogData
import app.util2.CurrencyFormatter
import helper.ErrorMessageMapper
import notification.NotificationType
import notification.SnackbarUtil
import payment.CashPaymentViewModel
import databinding.FragmentCashPaymentBinding
import resources.ColorResources
import resources.IdRes
import resources.StringRes
import app.result.ResourceStatus
import base.BaseViewModelFragment
import base.BindingFragmentContract
import base.ObserverAdapter

class CashPaymentFragment : BaseViewModelFragment<CashPaymentViewModel>(),
    BindingFragmentContract {

    // Shown once the payment is settled; confirming closes the activity with RESULT_OK.
    private val confirmDialog: AlertDialogData by lazy {
        AlertDialogData.AlertDialogDataBuilder.create(
            title = getString(StringRes.cash_payment_done_title),
            body = getString(StringRes.cash_payment_done_message),
            confirmColor = ColorResources.dialog_confirm,
            isCancelable = false,
            confirmListener = {
                activity?.let {
                    it.setResult(Activity.RESULT_OK, Intent())
                    it.finish()
                }
            }
        )
    }
    lateinit var binding: FragmentCashPaymentBinding

    /**
     * The view comes from the binding inflated in onCreateView, not from a layout id.
     */
    override fun getLayoutId(): Int = -1

    /**
     * Scoped to the activity, so sibling fragments in the same activity share this state,
     * including the QRIS payment screen. Falls back to the current viewModel when the fragment is
     * detached.
     */
    override fun createViewModel(): CashPaymentViewModel {
        return activity?.run {
            ViewModelProvider(this).get(CashPaymentViewModel::class.java)
        } ?: viewModel
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCashPaymentBinding {
        binding = FragmentCashPaymentBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setRootView(inflateBinding(inflater = inflater, container = container).root)
        return getRootView()
    }

    override fun initViews() {
        super.initViews()
        setupViews()
        binding.btnCancelPayment.setOnClickListener { onCancelClicked(it) }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.paymentSuccessEvent.observe(
            viewLifecycleOwner,
            ObserverAdapter { showPaymentSuccess() }
        )
        viewModel.updateStatusResult.observe(viewLifecycleOwner, ObserverAdapter { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    // Blocks a second confirm while the update is in flight.
                    binding.btnPaid.isEnabled = false
                    loadingDialog?.show()
                }
                ResourceStatus.SUCCESS -> {
                    loadingDialog?.let { DialogUtil.dismiss(it) }
                    val data = resource.data as? QrisPaymentStatusResponse

                    // A status of true opens the done dialog. False shows the server message only
                    // when it has an id. A null status, or data of another type, changes nothing
                    // on screen.
                    if (data?.status == true) {
                        showQrisFragment()
                    } else if (data?.status == false) {
                        data.message?.id?.let { message ->
                            showErrorMessage(message)
                        }
                    }
                }
                ResourceStatus.ERROR -> showApiError(resource.error)
            }
        })

        viewModel.qrisUpdateResult.observe(viewLifecycleOwner, ObserverAdapter { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    loadingDialog?.show()
                }
                ResourceStatus.SUCCESS -> {
                    val data = resource.data as? QrisUpdatePaymentStatusResponse
                    // The QRIS data and method are stored in the shared view model before
                    // navigating, so the QRIS screen can read them on arrival.
                    viewModel.setQris(data?.qris)
                    viewModel.setPaymentMethod("QRIS")
                    navigateToQrisPayment()
                }
                ResourceStatus.ERROR -> showApiError(resource.error)
            }
        })

        viewModel.taskResult.observe(viewLifecycleOwner, ObserverAdapter { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    loadingDialog?.show()
                }
                ResourceStatus.SUCCESS -> {
                    // The detail screen opens only when the shared view model still holds a task.
                    viewModel.courierTask?.let { courierTask ->
                        openTaskDetail(courierTask)
                    }
                }
                ResourceStatus.ERROR -> showApiError(resource.error)
            }
        })
    }

    private fun navigateToQrisPayment() {
        loadingDialog?.let { DialogUtil.dismiss(it) }
        val direction = CashPaymentFragmentDirections.gotoTaskPaymentQrisFragment(
            viewModel.courierTask
        )

        // Navigates with the direction and this fragment's destination id.
        NavigationExtensions.navigateSafely(findNavController(), direction, IdRes.cashPaymentFragment)
    }

    private fun openTaskDetail(courierTask: CourierTask) {
        val intent = Intent(activity, TaskDetailActivity::class.java)
        // The task goes in as a one-element array under "BUNDLE_TASK". "IS_FROM_PAYMENT" marks
        // that the detail screen was opened from payment.
        intent.putExtra("BUNDLE_TASK", arrayOf(courierTask))
        intent.putExtra("IS_FROM_PAYMENT", true)
        // The payment activity is finished, so going back does not return to this screen.
        activity?.finish()
        startActivity(intent)
    }

    private fun setupViews() {
        binding.tvTaskId.text = getString(StringRes.cash_payment_task_id, viewModel.courierTask?.entityId)
        // The COD amount is filled in only when a task is present.
        viewModel.courierTask?.let {
            binding.tvCodValue.text = CurrencyFormatter.format(
                it.codValue
            )
        }

        binding.cbConfirmPayment.setOnCheckedChangeListener { _, isChecked -> onConfirmCheckChanged(isChecked) }
        binding.btnChangeToQris.setOnClickListener { onChangeToQrisClicked(it) }
        binding.btnPaid.setOnClickListener { onPaidClicked(it) }
    }

    private fun onChangeToQrisClicked(view: View) {
        viewModel.changePaymentMethod(viewModel.courierTask?.entityId.toString(), "QRIS")
    }

    private fun onPaidClicked(view: View) {
        viewModel.confirmCashPayment()
    }

    private fun onConfirmCheckChanged(checked: Boolean) {
        // Paid can be pressed only while the confirmation box is checked.
        binding.btnPaid.isEnabled = checked
    }
    private fun setPaymentButtonsEnabled(isEnable: Boolean) {
        if (isEnable.not()) {
            // The overlay covers the buttons while they are disabled, and is removed when they are
            // enabled again.
            binding.viewButtonsOverlay.visibility = View.VISIBLE
            setButtonsEnabled(
                false,
                binding.btnChangeToQris,
                binding.btnCancelPayment,
                binding.btnPaid
            )
        } else {
            binding.viewButtonsOverlay.visibility = View.GONE
            setButtonsEnabled(
                true,
                binding.btnChangeToQris,
                binding.btnCancelPayment,
                binding.btnPaid
            )
        }
    }

    private fun showApiError(error: ApiErrorResult?) {
        // The loading dialog is dismissed before any error is shown. Errors handled by
        // handleCommonError get no snackbar.
        loadingDialog?.let { DialogUtil.dismiss(it) }
        if (handleCommonError(error)) {
            return
        }
        (activity as? FragmentActivity)?.let { activity ->
            SnackbarUtil.showSnackbar(
                activity = activity,
                coordinatorLayout = binding.coordinator,
                messageText = ErrorMessageMapper.map(error?.response?.message),
                messageTextColor = ColorResources.notification_error,
                backgroundResource = 0,
                type = NotificationType.ERROR
            )
        }
    }

    private fun onCancelClicked(view: View) {
        val courierTaskId = viewModel.courierTask?.entityId
        val qrisId = viewModel.qrisId
        // The cancel request is sent only when both the task id and the QRIS id are known.
        // Otherwise the click does nothing.
        if (courierTaskId != null && qrisId != null) {
            viewModel.cancelPayment(courierTaskId, qrisId)
        }
    }

    private fun showQrisFragment() {
        (activity as? FragmentActivity)?.let { activity ->
            val fragmentManager = activity.supportFragmentManager
            // Tagged with the QRIS fragment's simple name.
            confirmDialog.show(fragmentManager, QrisPaymentFragment::class.java.simpleName)
        }
    }

    private fun showPaymentSuccess() {
        // After a successful payment, all three buttons stay locked so the method cannot be
        // changed or cancelled.
        setPaymentButtonsEnabled(false)

        activity?.let {
            // The snackbar action reopens the done dialog, which finishes the activity.
            SnackbarUtil.showSnackbar(
                activity = it,
                coordinatorLayout = binding.coordinator,
                messageText = getString(StringRes.cod_qris_success_notif),
                messageTextColor = ColorResources.notification_success,
                backgroundResource = 0,
                type = NotificationType.SUCCESS,
                onActionClick = {
                    showQrisFragment()
                }
            )
        }
    }

    private fun showErrorMessage(message: String) {
        activity?.let {
            SnackbarUtil.showSnackbar(
                activity = it,
                coordinatorLayout = binding.coordinator,
                messageText = message,
                messageTextColor = ColorResources.notification_error,
                backgroundResource = 0,
                type = NotificationType.ERROR
            )
        }
    }

    private fun setButtonsEnabled(isEnable: Boolean, vararg buttons: View) {
        buttons.forEach { it.isEnabled = isEnable }
    }
}
