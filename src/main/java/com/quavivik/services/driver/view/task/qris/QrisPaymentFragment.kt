/*
 * Shows a QRIS payment screen for a courier task and reacts to payment results held in a
 * CashPaymentViewModel scoped to the host activity. When the view is set up, the fragment redraws
 * any QR response the view model already holds and may trigger a status check. It also observes
 * five result streams: QR generation, payment status, regenerate countdown, the change-to-cash
 * result and the cancel result. Those streams end in one of three places: success, which locks the
 * controls and asks for confirmation; a switch to the cash fragment; or a jump to task detail.
 * Most button handlers are attached only after a QR response has been shown, so the screen must
 * render one before it responds to taps other than cancel.
 */
package com.quavivik.services.driver.view.task.qris

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.base.NonNullObserver
import app.extensions.dismissIfShowing
import app.extensions.navigateIfCurrent
import app.dialog.ConfirmationDialog
import com.bumptech.glide.Glide
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.data.payment.entity.QrisResponse
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.task.detail.TaskDetailActivity
import databinding.FragmentQrisPaymentBinding
import com.quavivik.services.driver.R
import api.error.ResponseException
import app.snackbar.MessageType
import app.snackbar.makeSnackbar
import app.result.ResourceStatus
import app.util2.CurrencyFormatter
import app.util2.DateFormatType
import app.util2.DateUtil
import app.util2.ErrorMessageHelper
import ph.CashPaymentViewModel

class QrisPaymentFragment : PresenterFragment<CashPaymentViewModel>(), ViewBindingProvider<FragmentQrisPaymentBinding> {

    override lateinit var binding: FragmentQrisPaymentBinding

    /**
     * The view model is obtained from the activity's ViewModelProvider, so other fragments of the
     * same activity share this instance and its cached QR response, task and selected payment
     * method.
     */
    override fun createPresenter(): CashPaymentViewModel = requireActivity().run {
        ViewModelProvider(this).get(CashPaymentViewModel::class.java)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentQrisPaymentBinding.inflate(inflater, container, false).also { binding = it }

    /**
     * Returns -1 because the view is built from the binding in onCreateView, not inflated from a
     * layout id.
     */
    override fun getLayoutRes(): Int = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Stores the binding root in the base class's rootView and also assigns the lateinit
        // binding through inflateBinding. Any access to binding before this line would throw.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun setupViews() {
        super.setupViews()
        // Redraws a QR response kept by the view model, so a recreated view shows it again without
        // waiting for a new generate result.
        presenter.qrisResponse?.let { showQrisResponse(it) }

        if (presenter.shouldCheckPaymentStatus()) {
            presenter.checkPaymentStatus()
        }

        binding.btnCancelPayment.setOnClickListener {
            val paymentState = presenter.getSelectedPaymentMethod()
            val courierTaskId = presenter.courierTask?.entityId

            // Cancelling needs both a task id and a selected payment method. If either is null,
            // the tap does nothing.
            if (courierTaskId != null && paymentState != null) {
                presenter.cancelPayment(
                    taskId = courierTaskId,
                    payment = paymentState
                )
            }
        }
    }

    /**
     * Applies the same enabled flag to every view passed in. The list returned by map is
     * discarded.
     */
    private fun setButtonsEnabled(isEnable: Boolean, vararg button: View) {
        button.map {
            it.isEnabled = isEnable
        }
    }

    override fun setupContent() {
        super.setupContent()

        presenter.generateQrisResult.observe(viewLifecycleOwner, NonNullObserver { status ->
            when (status.status) {
                ResourceStatus.LOADING -> getLoadingDialog()?.show()
                ResourceStatus.SUCCESS -> {
                    getLoadingDialog()?.run {
                        dismissIfShowing()
                    }

                    val data = status.data
                    data?.qris?.let {
                        showQrisResponse(it)
                    }
                }
                ResourceStatus.ERROR -> {
                    showError(status.exception)
                }
                else -> {}
            }
        })

        presenter.paymentStatusResult.observe(viewLifecycleOwner, NonNullObserver { status ->
            when (status.status) {
                ResourceStatus.LOADING -> getLoadingDialog()?.show()
                ResourceStatus.SUCCESS -> {
                    getLoadingDialog()?.run {
                        dismissIfShowing()
                    }

                    val data = status.data
                    // A true status means the payment is done. A false status is sorted by its
                    // English message text: expired or cancelled shows one hint, pending shows
                    // another, and any other text or a null message shows nothing.
                    if (data?.status == true)
                        showPaymentSuccess()
                    if (data?.status == false) {
                        val paymentResponse = status.data
                        val statusMessage =
                            paymentResponse?.message?.en

                        // Both tests ignore case. For example, "QR Expired" and "Payment
                        // CANCELLED" both take this branch.
                        if (statusMessage?.contains("expired", true)
                                ?: false || statusMessage?.contains("cancelled", true) == true
                        ) {
                            showExpiredMessage()
                        } else if (statusMessage?.contains("pending", true) == true) {
                            showPendingMessage()
                        }
                    }
                }
                ResourceStatus.ERROR -> {
                    showError(status.exception)
                }
                else -> {}
            }
        })

        presenter.regenerateCountdown.observe(viewLifecycleOwner, NonNullObserver { remaining ->
            binding.tvRegenerateQr.isEnabled = remaining <= 0
            binding.tvRegenerateQr.isClickable = remaining <= 0

            binding.tvRegenerateQr.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (remaining <= 0) R.drawable.ic_refresh_active else R.drawable.ic_refresh_inactive,
                0, 0, 0
            )

            // The colour lookup needs a context, so the text colour is skipped while the fragment
            // has no activity.
            activity?.let {
                binding.tvRegenerateQr.setTextColor(
                    ContextCompat.getColor(
                        it,
                        if (remaining <= 0) R.color.text_active else R.color.text_disabled
                    )
                )
            }
        })

        presenter.paymentSuccessEvent.observe(viewLifecycleOwner, NonNullObserver {
            showPaymentSuccess()
        })

        presenter.changePaymentMethodResult.observe(viewLifecycleOwner, NonNullObserver { status ->
            when (status.status) {
                ResourceStatus.LOADING -> getLoadingDialog()?.show()
                ResourceStatus.SUCCESS -> {
                    // Records the method as "CASH" in the shared view model before navigating, so
                    // the cash fragment reads the new method.
                    presenter.updatePaymentMethod("CASH")
                    gotoCashPayment()
                }
                ResourceStatus.ERROR -> {
                    showError(status.exception)
                }
                else -> {}
            }
        })

        presenter.cancelPaymentResult.observe(viewLifecycleOwner, NonNullObserver { status ->
            when (status.status) {
                ResourceStatus.LOADING -> getLoadingDialog()?.show()
                ResourceStatus.SUCCESS -> {
                    // Task detail opens only if the view model still holds a task. Otherwise the
                    // loading dialog stays as it is.
                    presenter.courierTask?.let {
                        openTaskDetail(it)
                    }
                }
                ResourceStatus.ERROR -> {
                    showError(status.exception)
                }
                else -> {}
            }
        })
    }

    /**
     * Built lazily, once per fragment instance. It cannot be cancelled, so leaving this way
     * requires the positive button, which sets RESULT_OK on the activity, finishes it and
     * broadcasts a task refresh.
     */
    private val confirmDialog by lazy {
        ConfirmationDialog.build(
            header = getString(R.string.cod_qris_payment_done_title),
            description = getString(R.string.cod_qris_payment_done_description),
            isCancelable = false,
            onPositiveClicked = {
                activity?.setResult(Activity.RESULT_OK, Intent())
                activity?.finish()
                RefreshTaskReceiver.sendRefreshTask()
            }
        )
    }

    /**
     * The task is passed as a one-element array under "BUNDLE_TASK". finish() only schedules
     * teardown, so the startActivity call on the next line still runs from this host.
     */
    private fun openTaskDetail(courierTask: CourierTask) {
        val intent = Intent(activity, TaskDetailActivity::class.java).apply {
            putExtra("BUNDLE_TASK", arrayOf(courierTask))
            putExtra("IS_FROM_PAYMENT", true)
        }
        activity?.finish()
        startActivity(intent)
    }

    private fun gotoCashPayment() {
        getLoadingDialog()?.run {
            dismissIfShowing()
        }

        val action = TaskPaymentDirections.gotoTaskPaymentCashFragment(
            presenter.courierTask
        )
        // navigateIfCurrent is given qrisPaymentFragment as the expected destination.
        findNavController().navigateIfCurrent(action, R.id.qrisPaymentFragment)
    }

    private fun showQrisResponse(qris: QrisResponse) {
        // When expiredPayment is missing, the time shown falls back to the current moment, but the
        // view model's expired date is left unchanged.
        val expiredDate =
            qris.expiredPayment?.let { DateUtil.parseDate(it) } ?: DateUtil.getNow()
        val formattedTime =
            DateUtil.formatDate(expiredDate, "HH:mm")
        val formattedExpiredDate = DateUtil.formatDate(expiredDate, "EE*dd*MM*yyyy")
        // The expiry label is built in two steps: the date formatted with the pattern on the line
        // above, plus the time as HH:mm, is passed to DateUtil with a complete-date type.
        val finalExpiredDate = DateUtil.formatDate(formattedExpiredDate, DateFormatType.DATECOMPLETEWITHHOURWITHOUTDAY, formattedTime)

        qris.expiredPayment?.let {
            // The expired date reaches the view model only when parseDate returns a date, unlike
            // the display code above, which uses the fallback.
            DateUtil.parseDate(it)?.let { date ->
                presenter.setExpiredDate(date)
            }
        }

        Glide.with(this)
            .load(qris.qrCode)
            .into(binding.ivQrCode)

        binding.tvPackageId.text = getString(R.string.cod_qris_package_id, qris.packageId)
        binding.tvExpiredTime.text = getString(R.string.cod_qris_expired_at, finalExpiredDate)
        binding.tvTotalAmount.text = CurrencyFormatter.formatRupiah(qris.amount.toDouble())

        // Decides which side bears the admin fee. For amount 50000 and feeAdmin 2000, the matching
        // branch shows 50000 and strikes through the fee, while the else branch shows 48000.
        if(qris.chargeBy == "QUAVIVIK") {
            binding.tvPaymentAmount.text = CurrencyFormatter.formatRupiah(qris.amount.toDouble())
            // Assigns the strike-through flag rather than combining it with the existing paint
            // flags.
            binding.tvAdminFee.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.tvPaymentAmount.text = CurrencyFormatter.formatRupiah((qris.amount - qris.feeAdmin).toDouble())
        }

        binding.tvAdminFee.text = CurrencyFormatter.formatRupiah(qris.feeAdmin.toDouble())

        // Toggles the payment detail section and flips its arrow
        binding.clDetailPayment.setOnClickListener{
            binding.llDetailPayment.isVisible = !binding.llDetailPayment.isVisible
            binding.ivArrowDetailPayment.setImageResource(if (binding.llDetailPayment.isVisible) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down)
        }

        // Toggles the "how to pay" section and flips its arrow
        binding.tvHowToPay.setOnClickListener{
            binding.llHowToPay.isVisible = !binding.llHowToPay.isVisible
            binding.tvHowToPay.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                if (binding.llHowToPay.isVisible) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_up)
                } else {
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_down)
                },
                null
            )
        }

        // The change-to-cash request sends the task id as a string together with the literal
        // "CASH".
        binding.btnChangeToCash.setOnClickListener {
            presenter.changePaymentMethod(presenter.courierTask?.entityId.toString(), "CASH")
        }

        binding.tvRegenerateQr.setOnClickListener {
            presenter.regenerateQris()
        }

        binding.tvCheckStatusPayment.setOnClickListener {
            presenter.checkPaymentStatus()
        }
    }

    /**
     * Disabling shows an overlay and turns off every action on the screen, including upload proof.
     * Enabling hides the overlay and turns the same views back on.
     */
    private fun setControlsEnabled(isnable: Boolean) {
        if (!isnable) {
            binding.viewDisabledOverlay.visibility = View.VISIBLE
            setButtonsEnabled(
                false,
                binding.btnChangeToCash,
                binding.tvRegenerateQr,
                binding.tvCheckStatusPayment,
                binding.btnCancelPayment,
                binding.tvHowToPay,
                binding.clDetailPayment,
                binding.tvUploadProofPayment,
            )
        } else {
            binding.viewDisabledOverlay.visibility = View.GONE
            setButtonsEnabled(
                true,
                binding.btnChangeToCash,
                binding.tvRegenerateQr,
                binding.tvCheckStatusPayment,
                binding.btnCancelPayment,
                binding.tvHowToPay,
                binding.clDetailPayment,
                binding.tvUploadProofPayment,
            )
        }
    }

    private fun showError(it: ResponseException?){
        getLoadingDialog()?.run { dismissIfShowing() }
        // When handleNetworkError returns true, the error has been dealt with there and no
        // snackbar is shown.
        if (handleNetworkError(it)) return
        activity?.makeSnackbar(
            viewGroup = binding.svParent,
            message = ErrorMessageHelper.extractErrorMessage(it?.response?.message),
            imageStartResource = R.drawable.ic_info,
            messageType = MessageType.ERROR
        )
    }

    private fun showExpiredMessage() {
        activity?.makeSnackbar(
            binding.svParent,
            getString(R.string.cod_qris_expired_action_info),
            R.drawable.ic_info,
            messageType = MessageType.DEFAULT
        )
    }

    private fun showPendingMessage() {
        activity?.makeSnackbar(
            binding.svParent,
            getString(R.string.cod_qris_pending_action_info),
            R.drawable.ic_info,
            messageType = MessageType.DEFAULT
        )
    }

    /**
     * Locks all controls first, so no further action can be sent after a confirmed payment. The
     * snackbar's callback then shows the confirmation dialog, but only while an activity and its
     * fragment manager exist.
     */
    private fun showPaymentSuccess() {
        setControlsEnabled(false)
        activity?.makeSnackbar(
            binding.svParent,
            getString(R.string.cod_qris_success_notif),
            R.drawable.ic_check_circle,
            messageType = MessageType.SUCCESS,
        ) {
            activity?.supportFragmentManager?.let {
                confirmDialog.show(it, QrisPaymentFragment::class.java.simpleName)
            }
        }
    }

    companion object
}
