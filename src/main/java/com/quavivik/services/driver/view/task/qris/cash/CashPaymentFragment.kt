/*
 * Drives the cash-on-delivery payment screen for a courier task, where the driver ticks a
 * confirmation box, reports the cash as paid, switches to QRIS, or cancels. Each button forwards
 * to the activity-scoped CashPaymentViewModel, and the fragment reacts only through the LiveData
 * it observes: the status-update result, the QRIS switch result, the task reload result and a
 * payment-success event. A settled payment ends in a non-cancelable dialog that closes the
 * activity with RESULT_OK. A QRIS switch navigates to the QRIS screen carrying the task, and a
 * task reload replaces this activity with the task detail activity. The binding is inflated in
 * onCreateView and must exist before the later setup callbacks touch it.
 */
package com.quavivik.services.driver.view.task.qris.cash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.task.detail.TaskDetailActivity
import com.quavivik.services.driver.view.task.qris.QrisPaymentFragment
import api.error.ResponseException
import app.extensions.dismissIfShowing
import app.extensions.navigateIfCurrent
import app.dialog.ConfirmationDialog
import app.util2.CurrencyFormatter
import app.util2.ErrorMessageHelper
import app.snackbar.MessageType
import app.snackbar.makeSnackbar
import ph.CashPaymentViewModel
import databinding.FragmentCashPaymentBinding
import com.quavivik.services.driver.R
import app.result.ResourceStatus
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.base.NonNullObserver

class CashPaymentFragment : PresenterFragment<CashPaymentViewModel>(),
    ViewBindingProvider<FragmentCashPaymentBinding> {

    // Shown once the payment is settled; confirming closes the activity with RESULT_OK.
    private val confirmDialog: ConfirmationDialog by lazy {
        ConfirmationDialog.build(
            title = getString(R.string.cash_payment_done_title),
            body = getString(R.string.cash_payment_done_message),
            isCancelable = false,
            positiveListener = {
                activity?.let {
                    it.setResult(Activity.RESULT_OK, Intent())
                    it.finish()
                }
            }
        )
    }
    /**
     * Assigned only in inflateBinding; because it is lateinit, reading it before onCreateView has
     * run throws UninitializedPropertyAccessException.
     */
    override lateinit var binding: FragmentCashPaymentBinding

    override fun getLayoutRes(): Int = -1

    /**
     * Scoped to the activity, so sibling fragments in the same activity share this state,
     * including the QRIS payment screen. It is made on first use, once the fragment is attached.
     */
    override fun createPresenter(): CashPaymentViewModel {
        return requireActivity().run {
            ViewModelProvider(this).get(CashPaymentViewModel::class.java)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCashPaymentBinding {
        binding = FragmentCashPaymentBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * Registers the freshly inflated root with the base class, so getRootView returns the same
     * view that this method hands back to the framework.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setRootView(inflateBinding(inflater = inflater, container = container).root)
        return getRootView()
    }

    /**
     * Fills the views from the task and wires the buttons; this runs after the view exists, so
     * binding is already set.
     */
    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        setupPaymentViews()
        binding.btnCancelPayment.setOnClickListener { onCancelClicked(it) }
    }

    override fun setupContent() {
        super.setupContent()
        // Each observer is tied to viewLifecycleOwner, so it detaches when the view is destroyed
        // rather than living as long as the fragment.
        presenter.paymentSuccessEvent.observe(
            viewLifecycleOwner,
            NonNullObserver { showPaymentSuccess() }
        )
        presenter.updateStatusResult.observe(viewLifecycleOwner, NonNullObserver { resource ->
            when (resource.status) {
                // Disabling Paid while the request runs keeps a second tap from sending another
                // confirmation.
                ResourceStatus.LOADING -> {
                    binding.btnPaid.isEnabled = false
                    getLoadingDialog()?.show()
                }
                ResourceStatus.SUCCESS -> {
                    getLoadingDialog().dismissIfShowing()
                    val data = resource.data

                    // A status of true means the cash payment was accepted, and the closing dialog
                    // is shown; false re-enables Paid only if the box is still ticked and shows
                    // the server message id, if there is one.
                    if (data?.status == true) {
                        showQrisFragment()
                    } else if (data?.status == false) {
                        binding.btnPaid.isEnabled = binding.cbConfirmPayment.isChecked
                        data.message?.id?.let { message ->
                            showErrorMessage(message)
                        }
                    }
                }
                // On failure Paid follows the checkbox again, so an unticked box keeps it off.
                ResourceStatus.ERROR -> {
                    binding.btnPaid.isEnabled = binding.cbConfirmPayment.isChecked
                    showApiError(resource.exception)
                }
            }
        })

        presenter.qrisUpdateResult.observe(viewLifecycleOwner, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    getLoadingDialog()?.show()
                }
                ResourceStatus.SUCCESS -> {
                    val data = resource.data
                    // The QRIS data and the method are written into the shared view model before
                    // navigating, so the QRIS screen, which gets the same activity-scoped
                    // instance, can read them.
                    presenter.setQris(data?.qris)
                    presenter.setPaymentMethod("QRIS")
                    navigateToQrisPayment()
                }
                ResourceStatus.ERROR -> showApiError(resource.exception)
            }
        })

        // A reloaded task opens the task detail screen only when the view model holds a task; with
        // none, nothing happens.
        presenter.taskResult.observe(viewLifecycleOwner, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    getLoadingDialog()?.show()
                }
                ResourceStatus.SUCCESS -> {
                    presenter.courierTask?.let { courierTask ->
                        openTaskDetail(courierTask)
                    }
                }
                ResourceStatus.ERROR -> showApiError(resource.exception)
            }
        })
    }

    private fun navigateToQrisPayment() {
        getLoadingDialog().dismissIfShowing()
        val direction = CashPaymentFragmentDirections.gotoTaskPaymentQrisFragment(
            presenter.courierTask
        )

        // The current destination id is passed along with the direction, which carries the courier
        // task as its argument.
        findNavController().navigateIfCurrent(direction, R.id.cashPaymentFragment)
    }

    private fun openTaskDetail(courierTask: CourierTask) {
        val intent = Intent(activity, TaskDetailActivity::class.java)
        // The task goes in as a one-element array under BUNDLE_TASK, and IS_FROM_PAYMENT marks the
        // detail screen as reached from payment; the activity is finished before the new one
        // starts, so back does not return here.
        intent.putExtra("BUNDLE_TASK", arrayOf(courierTask))
        intent.putExtra("IS_FROM_PAYMENT", true)
        activity?.finish()
        startActivity(intent)
    }

    private fun setupPaymentViews() {
        // With no task, null is formatted into the id text, and the COD amount keeps its layout
        // text because it is set only when a task exists.
        binding.tvTaskId.text = getString(R.string.cash_payment_task_id, presenter.courierTask?.entityId)
        presenter.courierTask?.let {
            binding.tvCodValue.text = CurrencyFormatter.formatRupiah(
                it.codValue
            )
        }

        // After setup, Paid tracks the checkbox, so cash can be reported only once the driver has
        // confirmed.
        binding.cbConfirmPayment.setOnCheckedChangeListener { _, isChecked -> onConfirmCheckChanged(isChecked) }
        binding.btnChangeToQris.setOnClickListener { onChangeToQrisClicked(it) }
        binding.btnPaid.setOnClickListener { onPaidClicked(it) }
    }

    private fun onChangeToQrisClicked(view: View) {
        presenter.changePaymentMethod(presenter.courierTask?.entityId.toString(), "QRIS")
    }

    private fun onPaidClicked(view: View) {
        presenter.confirmCashPayment()
    }

    private fun onConfirmCheckChanged(checked: Boolean) {
        binding.btnPaid.isEnabled = checked
    }
    /**
     * False shows an overlay over the buttons and disables Change to QRIS, Cancel and Paid
     * together; true hides the overlay and enables all three, without checking the checkbox.
     */
    private fun setPaymentButtonsEnabled(isEnable: Boolean) {
        if (isEnable.not()) {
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

    /**
     * Dismisses the loader first so it does not stay up behind an error; when handleNetworkError
     * returns true the error is treated as handled and no snackbar follows, otherwise the response
     * message goes through ErrorMessageHelper into an error snackbar.
     */
    private fun showApiError(error: ResponseException?) {
        getLoadingDialog().dismissIfShowing()
        if (handleNetworkError(error)) {
            return
        }
        activity?.let { activity ->
            activity.makeSnackbar(
                viewGroup = binding.coordinator,
                message = ErrorMessageHelper.extractErrorMessage(error?.response?.message),
                messageType = MessageType.ERROR
            )
        }
    }

    private fun onCancelClicked(view: View) {
        val courierTaskId = presenter.courierTask?.entityId
        val qrisId = presenter.qrisId
        // A cancel needs both the task id and a QRIS id from the view model; if either is missing,
        // the tap does nothing.
        if (courierTaskId != null && qrisId != null) {
            presenter.cancelPayment(courierTaskId, qrisId)
        }
    }

    /**
     * Shows the closing confirmation dialog on the activity's fragment manager, tagged with the
     * QRIS fragment's simple name; without an attached activity nothing is shown.
     */
    private fun showQrisFragment() {
        activity?.let { activity ->
            val fragmentManager = activity.supportFragmentManager
            confirmDialog.show(fragmentManager, QrisPaymentFragment::class.java.simpleName)
        }
    }

    /**
     * Locks all buttons first so nothing can be tapped during the success snackbar; the closing
     * dialog appears only once that snackbar is dismissed.
     */
    private fun showPaymentSuccess() {
        setPaymentButtonsEnabled(false)

        activity?.let {
            it.makeSnackbar(
                viewGroup = binding.coordinator,
                message = getString(R.string.cod_qris_success_notif),
                messageType = MessageType.SUCCESS,
                callbackOnDismiss = {
                    showQrisFragment()
                }
            )
        }
    }

    private fun showErrorMessage(message: String) {
        activity?.let {
            it.makeSnackbar(
                viewGroup = binding.coordinator,
                message = message,
                messageType = MessageType.ERROR
            )
        }
    }

    /**
     * Sets the same enabled state on every view passed; an empty list changes nothing.
     */
    private fun setButtonsEnabled(isEnable: Boolean, vararg buttons: View) {
        buttons.forEach { it.isEnabled = isEnable }
    }
}
