/*
 * Shows one transfer task group to a courier, either as its requester or as its receiver, and lets
 * them cancel, accept or reject every task in it. setupContent asks the activity-scoped view model
 * for the detail using the current location. onPostActivityCreated observes five LiveData streams
 * that drive the spinner, the loading dialogs, the snackbars and the result handed back to the
 * activity. A successful detail load fills the header, the task list adapter and the
 * role-dependent buttons, and starts a once-a-second countdown to the transfer deadline. Cancel,
 * accept and reject all take their task ids from the detail LiveData value. Their successful
 * outcomes end by setting RESULT_OK with the response on the host activity and finishing it.
 */
package com.quavivik.services.driver.view.transfertask.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import api.common.PhoneNumber
import api.common.SuccessResponse
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import com.quavivik.commonandroid.loading.LPFullScreenSpinner
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.ActorTransferTask
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.home.HomeFragment
import com.quavivik.services.driver.view.transfertask.RejectTransferTaskReasonDialog
import app.dialog.ConfirmationDialog
import dialog.FragmentDialogHelper
import app.ui.binding.TransferTaskDetailBinding
import dialog.DialogHelper
import api.error.NoConnectionException
import api.error.ResponseException
import app.extensions.navigateIfCurrent
import app.loading.LoadingDialog
import app.result.ResourceStatus
import app.snackbar.MessageType
import app.snackbar.makeSnackbar
import app.ui3.CallbackCountDownTimer
import app.transferdetail.SubDetailFragmentDirections
import app.transferdetail.TransferTaskDetailViewModel
import transfertask.TaskGroupMapper
import app.util2.ButtonStatus
import app.util2.ContactLauncher
import app.util2.DurationFormatter
import app.util2.ErrorMessageHelper
import app.util2.LocationHelper
import app.util2.MapNavigator
import app.util2.SnackbarHelper

/**
 * The ViewBindingProvider contract is met by a lateinit binding that inflateBinding assigns, so
 * any binding access before onCreateView throws.
 */
class TransferTaskDetailFragment :
    PresenterFragment<TransferTaskDetailViewModel>(),
    ViewBindingProvider<TransferTaskDetailBinding> {
    /**
     * Created on first use from the host activity. If the activity is gone at that first access,
     * the lazy value is cached as null and the spinner is never shown for this fragment instance.
     */
    private val fullScreenSpinner: LPFullScreenSpinner? by lazy {
        activity?.let {
            LPFullScreenSpinner.create(it)
        }
    }

    /**
     * Built once and reused for every accept request. The LOADING branch of the confirm observer
     * shows it, and handleConfirmSuccess or handleConfirmError dismisses it. Touches outside it do
     * not close it.
     */
    private val acceptLoadingDialog: LoadingDialog by lazy {
        LoadingDialog.create(
            title = getString(R.string.transfer_task_accept_loading),
            illustrationImage = R.drawable.ic_ill_badge_driver_avatar,
            cancelAbleTouchOutside = false
        )
    }
    /**
     * Reject counterpart of acceptLoadingDialog, chosen whenever the confirm action is anything
     * other than "ACCEPT".
     */
    private val rejectLoadingDialog: LoadingDialog by lazy {
        LoadingDialog.create(
            title = getString(R.string.transfer_task_reject_loading),
            illustrationImage = R.drawable.ic_ill_badge_driver_avatar,
            cancelAbleTouchOutside = false
        )
    }
    /**
     * List adapter for the tasks in the group. It is given the callbacks that open a task's
     * sub-detail and its location in a maps app, is created with isSelectable set to false, and is
     * filled by bindTaskDetail.
     */
    private val taskGroupMapper by lazy {
        TaskGroupMapper(
            { navigateToSubDetail(it) },
            { openMaps(it) },
            isSelectable = false
        )
    }
    override lateinit var binding: TransferTaskDetailBinding
    /**
     * Kept so showRejectReasonDialog can dismiss an earlier reason dialog before showing a new
     * one.
     */
    private var rejectDialog: RejectTransferTaskReasonDialog? = null
    /**
     * Last reason picked in the reject dialog. It is handed to the next reason dialog and sent
     * with the REJECT request.
     */
    private var selectedReason: String? = null

    /**
     * Milliseconds left until the transfer deadline, computed when the detail is bound. For
     * example, a deadline 90000 ms after now gives 90000.
     */
    private var timeLimitMillis = 0L
    /**
     * Running timer. It is cancelled when a new detail is bound and when the view is destroyed, so
     * ticks stop writing to a stale binding.
     */
    private var countDownTimer: CallbackCountDownTimer? = null

    /**
     * Scoped to the activity, so other fragments in the same activity that ask ViewModelProvider
     * for this class get the same instance and its LiveData.
     */
    override fun createPresenter(): TransferTaskDetailViewModel {
        return activity?.let { activity ->
            ViewModelProvider(activity).get(
                TransferTaskDetailViewModel::class.java
            )
        } ?: presenter
    }

    override val emptyView: View
        get() = binding.contentScrollView

    override val loadingView: View
        get() = binding.noInternetConnection.root

    override val errorView: View
        get() = binding.unknownError.root

    override fun getLayoutRes(): Int {
        return -1
    }

    /**
     * Stores the inflated binding in the lateinit property before returning it. The view getters
     * above and every later binding access depend on this.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TransferTaskDetailBinding {
        TransferTaskDetailBinding.inflate(inflater, container, false).apply {
            binding = this
            return binding
        }
    }

    /**
     * Triggers the detail fetch. When no location is available, both coordinates fall back to 0.0.
     * The cancel button is shown here, but bindTaskDetail later sets its visibility by role.
     */
    override fun setupContent() {
        super.setupContent()
        presenter.fetchTaskDetail(
            LocationHelper.getCurrentLocation()?.latitude ?: 0.0,
            LocationHelper.getCurrentLocation()?.longitude ?: 0.0
        )
        binding.taskList.adapter = taskGroupMapper
        binding.cancelAllButton.isVisible = true
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // Detail stream: LOADING shows the spinner, SUCCESS with non-null data binds the screen,
        // and ERROR routes to the error or no-connection state.
        presenter.taskDetailLiveData.observe(viewLifecycleOwner, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> fullScreenSpinner?.show()
                ResourceStatus.SUCCESS -> resource.data?.let { bindTaskDetail(it) }
                ResourceStatus.ERROR -> showNoInternetOrError(resource.exception)
                else -> {
                    // Do nothing
                }
            }
        })
        // Cancel stream: a successful cancel closes the activity with the response. An error shows
        // a snackbar unless handleNetworkError takes it.
        presenter.cancelStateLive.observe(viewLifecycleOwner, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> fullScreenSpinner?.show()
                ResourceStatus.SUCCESS -> resource.data?.let { finishWithResponse(it) }
                ResourceStatus.ERROR -> showErrorSnackbar(resource.exception)
                else -> {
                    // Do nothing
                }
            }
        })
        // Each emission is a pair of action and resource. The action string is also the dialog
        // tag, and only exactly "ACCEPT" picks the accept dialog; any other value uses the reject
        // dialog.
        presenter.confirmStateLive.observe(viewLifecycleOwner, NonNullObserver { pair ->
            when (pair.second.status) {
                ResourceStatus.LOADING -> {
                    activity?.supportFragmentManager?.let { fm ->
                        FragmentDialogHelper.show(
                            fm,
                            pair.first,
                            if (pair.first == "ACCEPT") {
                                acceptLoadingDialog
                            } else {
                                rejectLoadingDialog
                            }
                        )
                    }
                }
                ResourceStatus.SUCCESS -> pair.second.data?.let { handleConfirmSuccess(pair.first, it) }
                ResourceStatus.ERROR -> handleConfirmError(pair.first, pair.second.exception)
                else -> {
                    // Do nothing
                }
            }
        })
        // These two streams only show snackbars and never finish the activity.
        presenter.cancelResultLive.observe(viewLifecycleOwner, NonNullObserver { showCancelResult(it) })
        presenter.confirmResultLive.observe(viewLifecycleOwner, NonNullObserver { showConfirmSnackbar(it.first, it.second) })
    }

    /**
     * Inflates through inflateBinding so the lateinit binding is assigned before any later
     * callback of this fragment reads it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setRootView(inflateBinding(inflater, container).root)
        return getRootView()
    }

    /**
     * The timer is cancelled before the view goes away because its tick and finish callbacks write
     * into binding.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    private fun openMaps(courierTask: CourierTask) {
        MapNavigator.openMaps(
            requireActivity(),
            courierTask.address,
            courierTask.latitude,
            courierTask.longitude
        )
    }

    /**
     * Passes this screen's destination id together with the direction built from the tapped task.
     */
    private fun navigateToSubDetail(task: CourierTask) {
        findNavController().navigateIfCurrent(
            SubDetailFragmentDirections.fromCourierTask(task),
            R.id.transferTaskDetailFragment
        )
    }

    /**
     * Runs on every SUCCESS emission, so the previous timer is cancelled first to keep only one
     * countdown running. The header names the other party: a requester sees the receiver's name,
     * type, id and phone, and a receiver sees the requester's.
     */
    private fun bindTaskDetail(actorTransferTask: ActorTransferTask) {
        fullScreenSpinner?.dismiss()
        showEmptyState()
        countDownTimer?.cancel()
        binding.transferActorTitle.text = if (actorTransferTask.isRequester()) {
            getString(R.string.transfer_task_receiver)
        } else {
            getString(R.string.transfer_task_requester)
        }
        binding.transferActor.text = if (actorTransferTask.isRequester()) {
            getString(
                R.string.transfer_task_detail_combined_name,
                actorTransferTask.courierReceiverName,
                actorTransferTask.courierReceiverTypeValid,
                actorTransferTask.courierReceiverId.toString(),
                actorTransferTask.courierReceiverPhone
            )
        } else {
            getString(
                R.string.transfer_task_detail_combined_name,
                actorTransferTask.courierRequesterName,
                actorTransferTask.courierRequesterTypeValid,
                actorTransferTask.courierRequesterId.toString(),
                actorTransferTask.courierRequesterPhone
            )
        }
        // The phone icon dials contactToAsk and does nothing when it is null.
        binding.contactReceiverImage.setOnClickListener {
            actorTransferTask.contactToAsk?.let {
                dialNumber(it)
            }
        }
        binding.taskTotal.text = actorTransferTask.totalTask.toString()
        binding.koliTotal.text =
            getString(R.string.transfer_task_total_koli_pcs, actorTransferTask.totalQuantity)
        binding.reason.text = actorTransferTask.reason
        binding.timeLimitInfoImage.setOnClickListener {
            showTimeLimitTooltip(actorTransferTask)
        }
        binding.cancelAllButton.setOnClickListener {
            showCancelConfirmDialog()
        }
        // Task ids are read from the current LiveData value at tap time rather than from
        // actorTransferTask. The tap is ignored if no data is loaded.
        binding.acceptAllButton.setOnClickListener {
            val tasks = presenter.taskDetailLiveData.value?.data?.tasks ?: return@setOnClickListener
            presenter.confirmTaskGroups(tasks.map { it.taskId }, "ACCEPT")
        }
        binding.rejectAllButton.setOnClickListener {
            showRejectConfirmDialog()
        }
        // A requester gets only the cancel button; a receiver gets accept and reject.
        binding.cancelAllButton.isVisible = actorTransferTask.isRequester()
        binding.rejectAllButton.isVisible = !actorTransferTask.isRequester()
        binding.acceptAllButton.isVisible = !actorTransferTask.isRequester()
        taskGroupMapper.setItems(actorTransferTask.tasks)
        startCountdown(actorTransferTask)
        // The button bar appears only after a successful bind and is hidden again by
        // showNoInternetOrError.
        binding.buttonLayout.isVisible = true
    }

    /**
     * Dials the international format when PhoneNumber.parse returns a value, and otherwise dials
     * the raw string unchanged.
     */
    private fun dialNumber(phoneNumber: String) {
        activity?.let {
            val normalizedPhone = PhoneNumber.parse(phoneNumber)?.toInternationalFormat()
                ?: phoneNumber
            ContactLauncher.dialNumber(normalizedPhone, it)
        }
    }

    /**
     * timeLimitTransfer is used as an epoch-millisecond deadline. A deadline 65000 ms after now
     * shows the formatted 65000 at once and then counts down in 1000 ms ticks. Nothing happens if
     * the fragment has no activity.
     */
    private fun startCountdown(actorTransferTask: ActorTransferTask) {
        activity?.let { activity ->
            timeLimitMillis = actorTransferTask.timeLimitTransfer - System.currentTimeMillis()
            binding.transferTimeLimit.text = DurationFormatter
                .formatMs(activity, timeLimitMillis)
            countDownTimer = createCountdownTimer(timeLimitMillis).apply { start() }
        }
    }

    /**
     * Hides the buttons so no action can be sent without loaded data. A NoConnectionException goes
     * to handleNetworkError; any other or null exception goes to the error state.
     */
    private fun showNoInternetOrError(exception: ResponseException?) {
        fullScreenSpinner?.dismiss()
        binding.buttonLayout.isVisible = false
        if (exception is NoConnectionException) {
            handleNetworkError(exception)
        } else {
            showErrorState(exception)
        }
    }

    /**
     * Ticks every 1000 ms into updateCountdown, and on finish writes the fixed text through
     * resetCountdownText.
     */
    private fun createCountdownTimer(timeLeftInMillis: Long): CallbackCountDownTimer {
        return CallbackCountDownTimer.create(timeLeftInMillis, 1000L, { millisUntilFinished ->
            updateCountdown(millisUntilFinished)
        }, {
            resetCountdownText()
        })
    }

    private fun resetCountdownText() {
        binding.transferTimeLimit.text = "00:00"
    }

    private fun updateCountdown(millisUntilFinished: Long) {
        activity?.let { activity ->
            binding.transferTimeLimit.text =
                DurationFormatter.formatMs(activity, millisUntilFinished)
        }
    }

    /**
     * Returns without showing anything when detached or when no detail is loaded. The task ids are
     * captured when the dialog is built, so a later reload does not change what the positive
     * button cancels. The dialog is built with isCancelable set to false.
     */
    private fun showCancelConfirmDialog() {
        val activity = activity ?: return
        val fm = activity.supportFragmentManager
        val tasks = presenter.taskDetailLiveData.value?.data?.tasks ?: return
        val dialog = ConfirmationDialog.build(
            title = getString(R.string.transfer_task_detail_cancel_title),
            message = getString(R.string.transfer_task_detail_cancel_message),
            positiveText = getString(R.string.transfer_task_detail_sure_cancel_btn),
            negativeText = getString(R.string.transfer_task_detail_cancel_back_btn),
            onPositiveClicked = {
                presenter.cancelTaskGroups(tasks.map { it.taskId })
            },
            negativeButtonOnClick = {
            },
            icon = R.drawable.ill_spot_batalkan_pickup,
            isCancelable = false
        )
        DialogHelper.show(fm, TransferTaskDetailFragment::class.java.simpleName, dialog)
    }

    /**
     * Only checks that a detail is loaded; the ids are read later, when the reason is chosen. The
     * positive button opens the reason dialog instead of sending anything.
     */
    private fun showRejectConfirmDialog() {
        val activity = activity ?: return
        val fm = activity.supportFragmentManager
        presenter.taskDetailLiveData.value?.data?.tasks ?: return
        val dialog = ConfirmationDialog.build(
            title = getString(R.string.transfer_task_reject_confirm_title),
            message = getString(R.string.transfer_task_reject_confirm_message),
            positiveText = getString(R.string.transfer_task_reject_all_confirm_btn_ok),
            negativeText = getString(R.string.general_back),
            onPositiveClicked = {
                showRejectReasonDialog()
            },
            icon = R.drawable.ill_spot_batalkan_pickup,
            onDismiss = {}
        )
        DialogHelper.show(fm, "DIALOG_TRANSFER_TASK_REJECT", dialog)
    }

    /**
     * Puts the response under "BUNDLE_RETURN" with RESULT_OK and finishes the whole host activity,
     * not just this fragment.
     */
    private fun finishWithResponse(successResponse: SuccessResponse) {
        fullScreenSpinner?.dismiss()
        activity?.let { activity ->
            val resultIntent = Intent().apply {
                putExtra("BUNDLE_RETURN", successResponse)
            }
            activity.setResult(Activity.RESULT_OK, resultIntent)
        }
        activity?.finish()
    }

    /**
     * The snackbar is shown only when handleNetworkError returns false. Its text comes from the
     * error response message, which may be null.
     */
    private fun showErrorSnackbar(exception: ResponseException?) {
        fullScreenSpinner?.dismiss()
        if (!handleNetworkError(exception)) {
            val msg = ErrorMessageHelper.extractErrorMessage(exception?.response?.message)
            SnackbarHelper.showSnackbar(msg, ButtonStatus.FAILED, requireActivity())
        }
    }

    /**
     * The reason callback saves the choice, then sends REJECT for every task id in the latest
     * detail value. It does nothing if the detail is missing.
     */
    private fun showRejectReasonDialog() {
        rejectDialog?.dismissDialog()
        rejectDialog = RejectTransferTaskReasonDialog.newInstance(selectedReason) { reason ->
            selectedReason = reason
            val tasks = presenter.taskDetailLiveData.value?.data?.tasks ?: return@newInstance
            presenter.confirmTaskGroups(
                tasks.map { it.taskId },
                "REJECT",
                selectedReason
            )
        }
        activity?.let { activity ->
            rejectDialog?.show(activity.supportFragmentManager, HomeFragment::class.java.simpleName)
        }
    }

    /**
     * For ACCEPT, a snackbar appears only when the response message is not exactly "success",
     * which includes a null response. Any other action always gets the reject success snackbar.
     */
    private fun showConfirmSnackbar(action: String, successResponse: SuccessResponse?) {
        if (action == "ACCEPT") {
            val message = successResponse?.message
            val isSuccess = message == "success"
            if (!isSuccess) {
                requireContext().makeSnackbar(
                    binding.rootFrame,
                    getString(R.string.transfer_task_accept_single_error),
                    R.drawable.ics_f_warning_circle,
                    MessageType.ERROR
                )
            }
        } else {
            requireContext().makeSnackbar(
                binding.rootFrame,
                getString(R.string.transfer_task_reject_success),
                R.drawable.ics_f_check_circle_white,
                MessageType.SUCCESS
            )
        }
    }

    /**
     * A null response, or any message other than "success", gives the error snackbar.
     */
    private fun showCancelResult(successResponse: SuccessResponse?) {
        val message: String
        val type: MessageType
        var drawable: Int

        if (successResponse?.message == "success") {
            message = getString(R.string.transfer_task_cancel_success)
            type = MessageType.SUCCESS
            drawable = R.drawable.ics_f_check_circle_white
        } else {
            message = getString(R.string.transfer_task_cancel_single_error)
            type = MessageType.ERROR
            drawable = R.drawable.ics_f_warning_circle
        }
        requireContext().makeSnackbar(
            binding.rootFrame,
            message,
            drawable,
            type
        )
    }

    /**
     * An accept whose message is "success" waits for the user to close the success dialog before
     * finishing. An accept with any other message, and every reject, finish at once, with the
     * response under "BUNDLE_RETURN" and the action under "BUNDLE_DATA".
     */
    private fun handleConfirmSuccess(action: String, successResponse: SuccessResponse) {
        if (action == "ACCEPT") {
            acceptLoadingDialog.dismiss()
            val message = successResponse.message
            val isSuccess = message == "success"
            if (isSuccess) {
                showAcceptSuccessDialog(action, successResponse)
            } else {
                activity?.let {
                    val resultIntent = Intent().apply {
                        putExtra("BUNDLE_RETURN", successResponse)
                        putExtra("BUNDLE_DATA", action)
                    }
                    it.setResult(Activity.RESULT_OK, resultIntent)
                }
                activity?.finish()
            }
        } else {
            rejectLoadingDialog.dismiss()
            activity?.let {
                val resultIntent = Intent().apply {
                    putExtra("BUNDLE_RETURN", successResponse)
                    putExtra("BUNDLE_DATA", action)
                }
                it.setResult(Activity.RESULT_OK, resultIntent)
            }
            activity?.finish()
        }
    }

    /**
     * Dismisses the loading dialog that matches the action, then reports the error the same way as
     * showErrorSnackbar.
     */
    private fun handleConfirmError(action: String, exception: ResponseException?) {
        if (action == "ACCEPT") {
            acceptLoadingDialog.dismiss()
        } else {
            rejectLoadingDialog.dismiss()
        }
        if (!handleNetworkError(exception)) {
            val msg = ErrorMessageHelper.extractErrorMessage(exception?.response?.message)
            SnackbarHelper.showSnackbar(msg, ButtonStatus.FAILED, requireActivity())
        }
    }

    /**
     * The result is set and the activity finished only from the OK button, and the dialog is
     * created with isCancelable set to false.
     */
    private fun showAcceptSuccessDialog(action: String, successResponse: SuccessResponse) {
        activity?.supportFragmentManager?.let { fm ->
            val confirmationDialog = ConfirmationDialog.create(
                title = getString(R.string.transfer_task_accept_success_title),
                message = getString(R.string.transfer_task_accept_success_message),
                icon = R.drawable.ill_badge_success,
                leftButtonText = getString(R.string.general_oke),
                onButtonLeftClick = { _ ->
                    activity?.let {
                        val resultIntent = Intent().apply {
                            putExtra("BUNDLE_RETURN", successResponse)
                            putExtra("BUNDLE_DATA", action)
                        }
                        it.setResult(Activity.RESULT_OK, resultIntent)
                    }
                    activity?.finish()
                },
                isCancelable = false
            )
            confirmationDialog.show(fm, TransferTaskDetailFragment::class.java.simpleName)
        }
    }

    /**
     * The dialog tag is the group id, and the message explains the limit from the requester's or
     * the receiver's side.
     */
    private fun showTimeLimitTooltip(actorTransferTask: ActorTransferTask) {
        activity?.let { activity ->
            val fm = activity.supportFragmentManager
            FragmentDialogHelper.show(
                fm,
                actorTransferTask.transferTaskGroupId,
                ConfirmationDialog.create(
                    title = getString(R.string.transfer_task_tooltip_time_limit_title),
                    message = if (actorTransferTask.isRequester()) {
                        getString(R.string.transfer_task_tooltip_time_limit_requester_message)
                    } else {
                        getString(R.string.transfer_task_tooltip_time_limit_receiver_message)
                    }
                )
            )
        }
    }
}
