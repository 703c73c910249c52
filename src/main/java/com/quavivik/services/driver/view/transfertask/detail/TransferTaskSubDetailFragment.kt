/*
 * Shows one courier task that belongs to a transfer between two couriers and lets the courier act
 * on it. The task comes from the fragment arguments, and the transfer record comes from an
 * activity-scoped view model. setupContent calls initContent, which binds the task through a
 * TaskDisplayHelper, starts a pickup countdown with a progress bar and a separate transfer
 * time-limit countdown, and wires buttons to cancel, accept or reject calls on the view model.
 * onPostActivityCreated observes the cancel and confirm results: it shows loading dialogs, and on
 * success either navigates up (when the transfer holds more than one task) or finishes the
 * activity with a result intent. onResume and onStop start and stop the pickup countdown, using
 * isCountingDown as the shared flag.
 */
package com.quavivik.services.driver.view.transfertask.detail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import api.common.PhoneNumber
import api.common.SuccessResponse
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ScreenName
import app.base.ViewBindingProvider
import com.quavivik.commonandroid.loading.LPFullScreenSpinner
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.ActorTransferTask
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.view.home.HomeFragment
import com.quavivik.services.driver.view.task.detail.TaskDetailFragment
import com.quavivik.services.driver.view.transfertask.RejectTransferTaskReasonDialog
import com.quavivik.services.driver.widget.CustomIconDialog
import app.dialog.ConfirmationDialog
import dialog.FragmentDialogHelper
import app.ui.binding.TransferTaskSubDetailBinding
import app.analytics.event3.DeliveryDetailPageShowEvent
import api.error.ResponseException
import app.extensions.dashIfBlank
import dialog.DialogHelper
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import app.loading.LoadingDialog
import androidx.navigation.fragment.NavHostFragment
import analytics.event.PayInAdvanceDetailOpenedEvent
import ui.product.ProductListAdapter
import task.list.ProductTypeResources
import app.result.ResourceStatus
import app.task.confirm.ShipmentGroupAdapter
import app.task.confirm.TaskBundleAdapter
import app.task.confirm.TaskDisplayHelper
import app.analytics.MixpanelTracker
import app.transferdetail.TransferTaskDetailViewModel
import app.ui3.Analytics
import app.ui3.CallbackCountDownTimer
import app.util2.ButtonStatus
import app.util2.ContactLauncher
import app.util2.DateFormatType
import app.util2.DateUtil
import app.util2.DurationFormatter
import app.util2.ErrorMessageHelper
import app.util2.MapNavigator
import app.util2.ProductTypeStyler
import app.util2.SnackbarHelper

/**
 * The presenter is the shared TransferTaskDetailViewModel, and the view comes from the generated
 * TransferTaskSubDetailBinding rather than a layout id.
 */
class TransferTaskSubDetailFragment : PresenterFragment<TransferTaskDetailViewModel>(),
    ViewBindingProvider<TransferTaskSubDetailBinding> {

    /**
     * Assigned in inflateBinding during onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var binding: TransferTaskSubDetailBinding

    /**
     * Built in bindTask and rebuilt in onResume; showPinDialog, trackProductType, bindCourierTask
     * and the information click handler all read it, so it must be set before they run.
     */
    private lateinit var taskDetailRender: TaskDisplayHelper

    /**
     * Milliseconds left on the pickup countdown; updateProgress writes it on each tick and
     * updateTimerLabel formats it.
     */
    private var remainingMillis = 0L
    /**
     * Time left before the transfer deadline, computed once in startTimeLimitTimer from the wall
     * clock.
     */
    private var transferTimeLeftMillis = 0L
    /**
     * True while the pickup countdown is running. onResume restarts the countdown only when this
     * is false, and onStop cancels the countdown only when it is true, then resets it.
     */
    private var isCountingDown = false

    /**
     * Drives the transfer time-limit label only; it is independent of countDownTimer and is
     * cancelled and cleared in onDestroyView.
     */
    private var transferTimer : CallbackCountDownTimer? = null
    /**
     * Runs the delayed countdown start for rescheduled pickups on the main thread; onStop and
     * startCountdown clear its pending callbacks.
     */
    private val delayedStartHandler = android.os.Handler(Looper.getMainLooper())
    /**
     * Kept so showRejectReasonDialog can dismiss an earlier instance before showing a new one.
     */
    private var rejectReasonDialog: RejectTransferTaskReasonDialog? = null
    /**
     * Last reason picked. It is passed into the next newInstance call, so reopening the reason
     * dialog starts from the previous choice.
     */
    private var rejectReason: String? = null

    private val productAdapter by lazy { ProductListAdapter() }

    /**
     * Lazy because it needs requireContext() and the presenter's config flag, which are only
     * available once the fragment is attached.
     */
    private val bundleAdapter by lazy {
        TaskBundleAdapter(
            requireContext(),
            isBigpackWeightInformationVisible = presenter.isBigpackWeightConfigEnabled
        )
    }
    private val taskGroupAdapter by lazy {
        ShipmentGroupAdapter(
            requireContext(),
            isBigpackWeightInformation = presenter.isBigpackWeightConfigEnabled
        )
    }

    private val eventTracker by lazy { MixpanelTracker() }

    /**
     * Null when the argument is missing. In that case initContent returns early and the cancel,
     * accept, reject and map actions do nothing.
     */
    private val courierTask by lazy {
        arguments?.getParcelable<CourierTask>(ARG_COURIER_TASK)
    }

    /**
     * Read from the LiveData only once, on first access. Later emissions of taskDetailLiveData are
     * not seen through this property, although several methods read presenter.taskDetailLiveData
     * directly instead.
     */
    private val actorTransferTask: ActorTransferTask? by lazy {
        presenter.taskDetailLiveData.value?.data
    }

    /**
     * If the activity is null on first access, the lazy value stays null for the rest of the
     * fragment's life, and every ?. call on it is skipped.
     */
    private val loadingSpinner2 by lazy {
        activity?.let { LPFullScreenSpinner.factory.create(it) }
    }

    /**
     * One instance, reused on every LOADING emission for ACCEPT; back press cannot dismiss it, so
     * handleActionResponse or showActionError must dismiss it.
     */
    private val acceptLoadingDialog: LoadingDialog by lazy {
        LoadingDialog.Factory.create(
            title = getString(R.string.transfer_task_accept_loading),
            illustrationImage = R.drawable.ic_ill_badge_driver_avatar,
            backCancelDisable = true
        )
    }

    /**
     * The REJECT counterpart of acceptLoadingDialog, chosen whenever the action string is anything
     * other than "ACCEPT".
     */
    private val rejectLoadingDialog: LoadingDialog by lazy {
        LoadingDialog.Factory.create(
            title = getString(R.string.transfer_task_reject_loading),
            illustrationImage = R.drawable.ic_ill_badge_driver_avatar,
            backCancelDisable = true
        )
    }

    /**
     * A placeholder two-hour timer created at construction; startCountdown replaces it with one
     * sized to the real remaining time. It is never started here.
     */
    private var countDownTimer: CallbackCountDownTimer =
        createCountDownTimer(TimeUnit.MINUTES.toMillis(120))
    /**
     * Denominator for the progress percentage in updateProgress. bindTask overwrites it with the
     * task's total time limit, and it is kept as a Double so the division yields a fraction.
     */
    private var timeLimitMillis: Double = TimeUnit.MINUTES.toMillis(120).toDouble()

    /**
     * onFinish handler of the transfer timer; it pins the label instead of leaving the last tick's
     * value.
     */
    private fun showZeroTime() {
        binding.tvTransferTimeLimit.text = "00:00"
    }

    /**
     * Progress is the remaining share of the total limit. For example, 1,800,000 ms left of
     * 7,200,000 gives 0.25 × 100 = 25.
     */
    private fun updateProgress(millisUntilFinished: Long) {
        remainingMillis = millisUntilFinished
        // toInt truncates, so 24.9 % shows as 24.
        val progress = (millisUntilFinished / timeLimitMillis * 100).toInt()
        binding.progressBar.progress = progress
        updateTimerLabel()
    }

    /**
     * Returns quietly when detached, since a tick can arrive after the context is gone.
     */
    private fun updateTimerText(millisUntilFinished: Long) {
        val context = context ?: return
        binding.tvTransferTimeLimit.text =
            DurationFormatter.formatMs(context, millisUntilFinished)
    }

    /**
     * Sets every given view to VISIBLE when status is true, otherwise to GONE.
     */
    private fun setViewsVisible(status: Boolean, vararg views: View) {
        views.forEach {
            it.visibility = if (status) View.VISIBLE else View.GONE
        }
    }

    /**
     * Builds a verification dialog around the task's formatted PIN from taskDetailRender; it does
     * nothing when the fragment has no activity.
     */
    private fun showPinDialog() {
        activity?.let { fragmentActivity ->
            val dialog = CustomIconDialog.newVerificationDialog(
                isLoading = false,
                cancelableWhenTouchOutside = true,
                isTransparant = false,
                dialogIcon = R.drawable.indopaket,
                alertContentFirst = getString(R.string.pin_indopaket_dialog),
                alertContentSecond = taskDetailRender.getFormattedPin(),
                alertContentThird = getString(R.string.pin_information_dialog_1),
                alertContentFourth = getString(R.string.pin_information_dialog_2),
                isIndopaket = true
            )
            return dialog.show(
                fragmentActivity.supportFragmentManager,
                TaskDetailFragment::class.java.simpleName
            )
        }
    }

    /**
     * Needs both an activity and a task id. The positive button calls cancelTaskGroup, whose
     * result comes back through cancelEventLive. Because the dialog is not cancelable, the courier
     * must press one of its buttons.
     */
    private fun showCancelDialog() {
        val activity = activity ?: return
        val taskId = courierTask?.taskId ?: return

        DialogHelper.show(
            activity.supportFragmentManager,
            TransferTaskSubDetailFragment::class.java.simpleName,
            ConfirmationDialog.build(
                title = getString(R.string.transfer_task_sub_detail_cancel_title),
                message = getString(R.string.transfer_task_sub_detail_cancel_message),
                positiveText = getString(R.string.transfer_task_detail_sure_cancel_btn),
                negativeText = getString(R.string.transfer_task_detail_cancel_back_btn),
                onPositiveClicked = { presenter.cancelTaskGroup(taskId) },
                negativeButtonOnClick = {},
                icon = R.drawable.ill_spot_batalkan_pickup,
                cancelable = false
            )
        )
    }

    private fun showRejectDialog() {
        val activity = activity ?: return
        // Returns without showing anything when the transfer detail has not loaded a task list.
        val taskList = presenter.taskDetailLiveData.value?.data?.tasks ?: return

        // First step of rejecting: confirming here opens the reason dialog, and only that dialog
        // sends the request.
        DialogHelper.show(
            activity.supportFragmentManager,
            "DIALOG_TRANSFER_TASK_REJECT",
            ConfirmationDialog.build(
                title = getString(R.string.transfer_task_reject_confirm_title),
                message = getString(R.string.transfer_task_reject_confirm_message),
                positiveText = getString(R.string.transfer_task_reject_confirm_btn_ok),
                negativeText = getString(R.string.general_back),
                onPositiveClicked = { showRejectReasonDialog() },
                icon = R.drawable.ill_spot_batalkan_pickup,
                onDismiss = {

                }
            )
        )

    }

    /**
     * Second step of rejecting. The callback stores the picked reason and sends REJECT with it
     * through confirmTaskGroup; the outcome arrives in confirmEventLive.
     */
    private fun showRejectReasonDialog() {
        // Dismisses any earlier reason dialog so two instances never stack.
        rejectReasonDialog?.dismissDialog()
        rejectReasonDialog = RejectTransferTaskReasonDialog.newInstance(rejectReason) { reason ->
            rejectReason = reason
            courierTask?.let { task ->
                presenter.confirmTaskGroup(task.taskId, "REJECT", rejectReason)
            }
        }
        activity?.apply {
            rejectReasonDialog?.show(
                supportFragmentManager,
                HomeFragment::class.java.simpleName
            )
        }

    }

    /**
     * Converts the number to international format before dialing, and falls back to the raw string
     * when PhoneNumber.parse returns null.
     */
    private fun dialPhone(phoneNumber: String) {
        activity?.let { activity ->
            val formatted = PhoneNumber.parse(phoneNumber)
                ?.toInternationalFormat()
                ?: phoneNumber

            ContactLauncher.dialNumber(formatted, activity)
        }
    }

    /**
     * Shown only after ACCEPT succeeds with a "success" message. Its OK button either navigates up
     * or finishes the activity, depending on how many tasks the transfer holds.
     */
    private fun showAcceptSuccess(action: String, response: SuccessResponse) {
        activity?.let { fragmentActivity ->
            ConfirmationDialog.ConfirmationDialogBuilder.build(
                title = getString(R.string.transfer_task_accept_success_title),
                description = getString(R.string.transfer_task_accept_success_message),
                image = R.drawable.ill_badge_success,
                cancelable = false,
                primaryText = getString(R.string.general_oke),
                primaryClick = {
                    if ((actorTransferTask?.tasks?.size ?: 0) > 1) {
                        NavHostFragment.findNavController(this).navigateUp()
                    } else {
                        activity?.apply {
                            val intent = Intent()
                            intent.putExtra(BUNDLE_RETURN, response)
                            intent.putExtra(BUNDLE_DATA, action)
                            setResult(Activity.RESULT_OK, intent)
                        }
                        activity?.finish()
                    }
                }
            ).show(fragmentActivity.supportFragmentManager, TransferTaskSubDetailFragment::class.java.simpleName)
        }
    }

    /**
     * time is an absolute deadline in epoch milliseconds, and totalTimeLimit is the full window
     * used for the progress bar. For example, a deadline 30 minutes away with a 120-minute window
     * starts at 25 % progress.
     */
    private fun startCountdown(time: Long, totalTimeLimit: Long) {
        binding.clTitleTimer.visibility = View.VISIBLE
        binding.clTimerContent.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.vLineTop.visibility = View.VISIBLE

        // A negative value means the deadline has passed.
        remainingMillis = time - System.currentTimeMillis()

        // Past deadline: the finished label is shown, no timer starts, and the progress bar keeps
        // its last value.
        if (remainingMillis < 0) {
            remainingMillis = 0
            binding.tvTimer.text = "SELESAI"
            isCountingDown = false
        } else {
            // With no task in the arguments nothing starts, and isCountingDown stays false.
            courierTask?.let { courierTask ->
                countDownTimer = createCountDownTimer(remainingMillis)
                // Computed once up front so the bar is right before the first tick arrives.
                val progress = (remainingMillis.toDouble() / totalTimeLimit * 100).toInt()
                binding.progressBar.progress = progress
                // A rescheduled pickup whose reschedule time is still ahead shows a default label
                // and only starts counting once that time is reached.
                if (courierTask.isReschedule && (courierTask.convertedRescheduleAt() != null)) {
                    val timeLeft =
                        courierTask.convertedRescheduleAt()!!.time - Date().time

                    // Compared in whole seconds, so anything under 1000 ms left counts as reached
                    // and the countdown starts immediately.
                    if (TimeUnit.MILLISECONDS.toSeconds(timeLeft) > 0) {
                        binding.tvTimer.text = getString(R.string.reschedule_pick_up_default_time_left)
                        // Drops any earlier pending start, so calling this from both bindTask and
                        // onResume never queues two delayed starts.
                        delayedStartHandler.removeCallbacksAndMessages(null)
                        delayedStartHandler.postDelayed(
                            {
                                // Recomputed at fire time because the wall clock has moved on
                                // during the delay.
                                remainingMillis = time - System.currentTimeMillis()
                                countDownTimer = createCountDownTimer(remainingMillis)
                                isCountingDown = true
                                countDownTimer.start()

                            }, abs(timeLeft)
                        )
                    } else {
                        // Reschedule time already reached: counts down at once.
                        isCountingDown = true
                        countDownTimer.start()
                    }
                } else {
                    isCountingDown = true
                    countDownTimer.start()
                }
            }
        }
    }

    /**
     * The tooltip text depends on the courier's role: requesters and receivers get different
     * messages.
     */
    private fun showTimeLimitTooltip() {
        activity?.let { activity ->
            val simpleName = TransferTaskSubDetailFragment::class.java.simpleName
            val title = getString(R.string.transfer_task_tooltip_time_limit_title)
            val message = getString(
                if (actorTransferTask?.isRequester() == true) {
                    R.string.transfer_task_tooltip_time_limit_requester_message
                } else {
                    R.string.transfer_task_tooltip_time_limit_receiver_message
                }
            )

            FragmentDialogHelper.show(
                manager = activity.supportFragmentManager,
                tag = simpleName,
                dialog = ConfirmationDialog.ConfirmationDialogBuilder.build(
                    title = title,
                    description = message
                )
            )
        }
    }

    /**
     * Sets the previous-screen property to the pickup detail screen, then tracks the bundle-opened
     * event with the bundle's id; bindTask calls this on every bind of a bundle task.
     */
    private fun sendBundleEvent(groupId: String) {
        Analytics.setProperty(
            PREVIOUS_SCREEN,
            ScreenName.PICKUP_DETAIL_SCREEN.value
        )
        eventTracker.track(
            PayInAdvanceDetailOpenedEvent(bundleId = groupId)
        )
    }

    /**
     * Only delivery tasks are tracked. A blank entity id becomes a dash, and a null product type
     * becomes "-".
     */
    private fun trackProductType(task: CourierTask) {
        if (task.isDelivery()) {
            eventTracker.track(
                DeliveryDetailPageShowEvent(
                    taskDetailRender.getEntityId().dashIfBlank(),
                    task.productType?.toString() ?: "-"
                )
            )
        }
    }

    /**
     * Dismisses the spinner first. The snackbar appears only when handleNetworkError reports it
     * did not handle the exception.
     */
    private fun showCancelError(exception: ResponseException?) {
        loadingSpinner2?.dismiss()
        if (!handleNetworkError(exception)) {
            SnackbarHelper.showSnackbar(
                ErrorMessageHelper.extractErrorMessage(
                    exception?.response?.message
                ),
                ButtonStatus.FAILED,
                requireActivity()
            )
        }
    }

    /**
     * Cancel succeeded. Unlike the accept and reject paths, the result intent carries only the
     * response, with no action extra.
     */
    private fun finishWithResult(response: SuccessResponse) {
        loadingSpinner2?.dismiss()
        if ((actorTransferTask?.tasks?.size ?: 0) > 1) {
            NavHostFragment.findNavController(this).navigateUp()
        } else {
            activity?.apply {
                val intent = Intent()
                intent.putExtra(BUNDLE_RETURN, response)
                setResult(Activity.RESULT_OK, intent)
            }
            activity?.finish()
        }
    }

    /**
     * Formats remainingMillis as hours, minutes and seconds; it is skipped when detached.
     */
    private fun updateTimerLabel() {
        activity?.apply {
            binding.tvTimer.text =
                DurationFormatter.formatHms(this, remainingMillis)
        }
    }

    /**
     * Marketplace pickups swap the recipient row and linearLayout5 for a total-packet count; every
     * other task shows linearLayout5.
     */
    private fun bindCourierTask(courierTask: CourierTask) {
        binding.llPickUpRecipient.visibility = if (courierTask.isPickUp() && !courierTask.isMarketplace()) View.VISIBLE else View.GONE
        binding.linearLayout5.visibility = if (courierTask.isPickUp() && courierTask.isMarketplace()) View.GONE else View.VISIBLE
        binding.llTotalPacketLayout.visibility = if (courierTask.isPickUp() && courierTask.isMarketplace()) View.VISIBLE else View.GONE

        binding.tvTotalPacket.text = courierTask.quantity.toString()

        if (courierTask.isPickUp()) {
            binding.tvPickupRecipient.text = taskDetailRender.getRecipientNameOrDash()
        }

        binding.tvNameLabel.text = taskDetailRender.getSenderOrMerchantLabel()
        // The packet row is shown only for non-commerce, non-marketplace tasks.
        binding.linearLayoutPaket.visibility = if (taskDetailRender.isEntityNotCommerce() && !courierTask.isMarketplace()) View.VISIBLE else View.GONE
        binding.tvNumberPacket.visibility = if (binding.linearLayoutPaket.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.tvNumberPacket.text =
            getString(R.string.task_koli_information, taskDetailRender.getQuantityText())

        binding.tvTitle.visibility =
            if (taskDetailRender.isPickUpType()) View.VISIBLE else View.GONE
        binding.tvTitle.text = taskDetailRender.getInfoText()

        binding.llCommerce.visibility =
            if (taskDetailRender.hasProductList()) View.VISIBLE else View.GONE
        binding.tvTotalPrice.text = taskDetailRender.getFormattedProductTotal()

        // The adapter is attached and filled only when the product list is visible.
        if (binding.llCommerce.visibility == View.VISIBLE) {
            binding.rvProduct.adapter = productAdapter
            courierTask.products?.let { productAdapter.replaceProducts(it) }
        }

        // The delivery-detail product type is always styled. The pickup copy is styled only when
        // the task is not a pickup favorite.
        ProductTypeStyler.bindProductType(
            binding.tvProductTypeDeliveryDetail,
            requireContext(),
            courierTask
        )
        if (courierTask.isPickupFavorite()) {
            binding.llProductType.visibility = View.GONE
        } else {
            binding.llProductType.visibility = View.VISIBLE
            ProductTypeStyler.bindProductType(
                binding.tvProductTypePickupDetail,
                requireContext(),
                courierTask
            )
        }

        binding.tvKoliDeliveryDetail.text =
            getString(R.string.task_koli_information, courierTask.quantity.toString())
        // A null weight counts as 0.0, and both weights are divided by 1000, so 2500 becomes 2.5.
        val formattedGrossWeight = (courierTask.grossWeight ?: 0.0) / 1000
        val formattedVolumeWeight = (courierTask.volumeWeight ?: 0.0) / 1000

        when (courierTask.taskType) {
            TaskType.PICK_UP,
            TaskType.PICKUP_GROUP -> {
                binding.llWeightDeliveryDetail.visibility = View.GONE
                binding.llProductTypeDeliveryDetail.visibility = View.GONE

                // The pickup weight row appears only for single, non-marketplace PICK_UP tasks;
                // PICKUP_GROUP always hides it.
                binding.llWeightPickup.visibility =
                    if (courierTask.taskType == TaskType.PICK_UP && !courierTask.isMarketplace()) View.VISIBLE else View.GONE
                // A bigpack with the config flag on and a weight of 10.0 or less shows the
                // minimum-10 label. Any other non-zero weight is formatted with one decimal (2.5
                // becomes "2.5"), and zero shows the default value.
                binding.tvWeightPickupValue.text =
                    if (courierTask.productType == ProductType.BIGPACK &&
                        presenter.isBigpackWeightConfigEnabled &&
                        formattedGrossWeight <= 10.0
                    ) {
                        getString(R.string.general_weight_bigpack_min_10kg)
                    } else if (formattedGrossWeight != 0.0) {
                        // String.format uses the default locale, so the decimal separator follows
                        // the device.
                        getString(
                            R.string.general_weight_symbol,
                            String.format("%.1f", formattedGrossWeight)
                        )
                    } else {
                        getString(R.string.general_default_value)
                    }
            }

            TaskType.DELIVERY -> {
                binding.llWeightDeliveryDetail.visibility = View.VISIBLE
                binding.llWeightPickup.visibility = View.GONE
                binding.llTotalPacketLayout.visibility = View.GONE

                // Deliveries show the larger of gross and volume weight, and a tie picks volume.
                // For example, gross 3000 and volume 4500 show 4.5. Unlike pickups, a zero here is
                // formatted as "0.0".
                if (formattedGrossWeight > formattedVolumeWeight) {
                    binding.tvGrossWeightDeliveryDetail.text = if (courierTask.productType == ProductType.BIGPACK &&
                        presenter.isBigpackWeightConfigEnabled &&
                        formattedGrossWeight <= 10.0
                    ) {
                        getString(R.string.general_weight_bigpack_min_10kg)
                    } else {
                        getString(
                            R.string.general_weight_symbol,
                            String.format("%.1f", formattedGrossWeight)
                        )
                    }
                } else {
                    binding.tvGrossWeightDeliveryDetail.text = if (courierTask.productType == ProductType.BIGPACK &&
                        presenter.isBigpackWeightConfigEnabled &&
                        formattedVolumeWeight <= 10.0
                    ) {
                        getString(R.string.general_weight_bigpack_min_10kg)
                    } else {
                        getString(
                            R.string.general_weight_symbol,
                            String.format("%.1f", formattedVolumeWeight)
                        )
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Builds a TaskDisplayHelper first, because every later step reads from it.
     */
    private fun bindTask(data: CourierTask) {
        taskDetailRender = TaskDisplayHelper(requireContext(), data)
        // When there is a dex history entry, its creation time is parsed twice (for the time and
        // for the date). A failed parse falls back to the current time, so the row still shows a
        // value.
        data.historyDexReason?.let { reason ->
            binding.llHistoryDex.visibility = View.VISIBLE
            val time =
                DateUtil.formatDate(
                    DateUtil.parseServerDate(reason.createAt) ?: DateUtil.now,
                    "HH:mm"
                )
            // The date is rendered with '*' separators and combined with the separate HH:mm string
            // into the complete date-with-hour format.
            val datetime = DateUtil.formatDateByType(
                DateUtil.formatDate(
                    DateUtil.parseServerDate(reason.createAt) ?: DateUtil.now,
                    "EE*dd*MM*yyyy"
                ),
                DateFormatType.DATECOMPLETEWITHHOURWITHOUTDAY,
                time = time
            )
            binding.tvValueHistoryDex.text = datetime
            binding.tvValueReasonHistoryDex.text = reason.reason
        } ?: run { binding.llHistoryDex.visibility = View.GONE }
        binding.llBigpackDetailInfo.visibility =
            if (data.isBigpack() && !data.isBundle() && data.isPickUp()) View.VISIBLE else View.GONE
        binding.deliveryOrder.root.visibility =
            if (data.isReturnDO) View.VISIBLE else View.GONE
        binding.llIndopaketSection.visibility =
            if (data.isIndopaket()) View.VISIBLE else View.GONE

        binding.llBillTotalDeliveryDetail.visibility =
            if (data.isCOD) View.VISIBLE else View.GONE
        binding.ivCod.visibility = if (data.isCOD) View.VISIBLE else View.GONE
        binding.llContact.visibility = if (data.isCOD) View.VISIBLE else View.GONE
        // A missing number and an unparseable number both show "-".
        binding.tvContact.text = data.contactNumber?.let {
            PhoneNumber.parse(it)?.toLocalFormat() ?: "-"
        } ?: "-"
        binding.deliveryOrder.deliveryOrderDivider.visibility =
            if (data.productType != ProductType.ONEPACK) View.VISIBLE else View.GONE

        val type = data.taskType
        val isPickup = (type == TaskType.PICK_UP) || (type == TaskType.PICKUP_GROUP)
        val visible = if (isPickup) View.VISIBLE else View.GONE

        // Timer views are visible for both pickup types; the top divider appears only for
        // PICKUP_GROUP.
        binding.clTitleTimer.visibility = visible
        binding.clTimerContent.visibility = visible
        binding.progressBar.visibility = visible
        binding.vLineTop.visibility = if (type == TaskType.PICKUP_GROUP) View.VISIBLE else View.GONE

        // Set before startCountdown so the first tick divides by the correct total.
        timeLimitMillis = taskDetailRender.getTotalTimeLimit().toDouble()
        // Dedicated marketplace pickups and all non-pickup tasks hide the timer entirely.
        if ((data.taskType == TaskType.PICK_UP || data.taskType == TaskType.PICKUP_GROUP) && !data.isDedicatedTaskMarketplace()) {
            startCountdown(taskDetailRender.getTimeLimit(), taskDetailRender.getTotalTimeLimit())
        } else {
            binding.clTitleTimer.visibility = View.GONE
            binding.clTimerContent.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.vLineTop.visibility = View.GONE
        }

        binding.tvSenderName.text = taskDetailRender.getFullName()
        binding.tvAddress.text = taskDetailRender.getAddress()
        binding.tvShipmentId.text = taskDetailRender.getDisplayId()
        binding.llSTTId.visibility = if (data.isDelivery()) View.VISIBLE else View.GONE
        binding.tvSTT.text = data.entityId.dashIfBlank()

        binding.llExternalId.visibility = if (data.isDelivery()) View.VISIBLE else View.GONE
        binding.tvExternalId.text = data.externalId.dashIfBlank()

        binding.tvBillTotalDeliveryDetail.text =
            taskDetailRender.getFormattedCod()

        // The DO info block appears only when the entity id starts with "DO"; a null id hides it.
        binding.llInfoPickupDo.visibility =
            if (taskDetailRender.getEntityId()?.startsWith(
                    "DO"
                ) == true
            ) View.VISIBLE else View.GONE
        if (taskDetailRender.canShowBookingId()) {
            binding.tvOtherIdLabel.visibility = View.VISIBLE
            binding.tvOtherId.visibility = View.VISIBLE
            binding.tvOtherId.text = data.bookingId.dashIfBlank()
        } else {
            binding.tvOtherIdLabel.visibility = View.GONE
            binding.tvOtherId.visibility = View.GONE
        }
        binding.tvNote.text = taskDetailRender.getNote().dashIfBlank()
        // Runs after the fields above and before the bundle block below, whose visibility settings
        // override some of bindCourierTask's.
        bindCourierTask(data)

        trackProductType(data)
        // The adapters receive their data here, but they are attached to their RecyclerViews only
        // later, in initContent.
        data.bundleList?.apply {
            bundleAdapter.submitBundles(this)
        }
        data.tasksGroup?.apply {
            taskGroupAdapter.setTaskGroups(this)
        }

        binding.llGroup.visibility =
            if (data.isPickUp() && data.isMarketplace()) View.VISIBLE else View.GONE

        // Bundle tasks hide the single-shipment id and the packet row, overriding bindCourierTask,
        // and send the bundle event on every bind.
        if (data.isBundle()) {
            sendBundleEvent(groupId = data.entityId)
            binding.llBundle.visibility = View.VISIBLE
            binding.linearLayoutPaket.visibility = View.GONE
            binding.tvShipmentIdLabel.visibility = View.GONE
            binding.tvShipmentId.visibility = View.GONE
        }
    }

    /**
     * Returns when detached. timeLimitTransfer is an epoch-millisecond deadline, and the label is
     * written once before the first tick.
     */
    private fun startTimeLimitTimer(item: ActorTransferTask) {
        context ?: return

        transferTimeLeftMillis = item.timeLimitTransfer - System.currentTimeMillis()
        binding.tvTransferTimeLimit.text =
            DurationFormatter.formatMs(requireContext(), transferTimeLeftMillis)
        transferTimer = createTimeLimitTimer(transferTimeLeftMillis)
        transferTimer?.start()
    }

    /**
     * For ACCEPT, a response message equal to "success" shows the success dialog, and any other
     * message skips it. Every other action skips it as well. All paths then either navigate up
     * when the transfer has more than one task, or finish with RESULT_OK carrying both the
     * response and the action.
     */
    private fun handleActionResponse(action: String, response: SuccessResponse) {
        if (action == "ACCEPT") {
            acceptLoadingDialog.dismiss()

            if (response.message == "success") {
                showAcceptSuccess(action, response)
            } else {
                if ((actorTransferTask?.tasks?.size ?: 0) > 1) {
                    NavHostFragment.findNavController(this).navigateUp()
                } else {
                    activity?.apply {
                        val intent = Intent()
                        intent.putExtra(BUNDLE_RETURN, response)
                        intent.putExtra(BUNDLE_DATA, action)
                        setResult(Activity.RESULT_OK, intent)
                    }
                    activity?.finish()
                }
            }
        } else {
            rejectLoadingDialog.dismiss()

            if ((actorTransferTask?.tasks?.size ?: 0) > 1) {
            NavHostFragment.findNavController(this).navigateUp()
            } else {
                activity?.apply {
                    val intent = Intent()
                    intent.putExtra(BUNDLE_RETURN, response)
                    intent.putExtra(BUNDLE_DATA, action)
                    setResult(Activity.RESULT_OK, intent)
                }
                activity?.finish()
            }
        }
    }

    /**
     * Dismisses the loading dialog that matches the action, then shows the extracted message
     * unless handleNetworkError took the exception.
     */
    private fun showActionError(action: String, exception: ResponseException?) {
        if (action == "ACCEPT") {
            acceptLoadingDialog.dismiss()
        } else {
            rejectLoadingDialog.dismiss()
        }

        if (!handleNetworkError(exception)) {
            SnackbarHelper.showSnackbar(
                ErrorMessageHelper.extractErrorMessage(exception?.response?.message),
                ButtonStatus.FAILED,
                requireActivity()
            )
        }
    }

    /**
     * The down and up arrows swap places: one expands the DO info content, the other collapses it.
     */
    private fun setupClickListeners() {
        binding.ivArrowInfoPickupDo.setOnClickListener {
            binding.ivArrowInfoPickupDo.visibility = View.GONE
            setViewsVisible(
                true,
                binding.ivArrowInfoPickupDoUp,
                binding.llContentInfoPickupDo
            )
        }

        binding.ivArrowInfoPickupDoUp.setOnClickListener {
            setViewsVisible(
                false,
                binding.ivArrowInfoPickupDoUp,
                binding.llContentInfoPickupDo
            )
            binding.ivArrowInfoPickupDo.visibility = View.VISIBLE
        }
    }

    /**
     * The bigpack detail starts collapsed. The badge is tinted from the bigpack product-type
     * colours and the label is set to the bigpack text. Both the row and the chevron toggle the
     * detail.
     */
    private fun setupBigpackSection() {
        binding.tvBigpackInfoDetail.visibility = View.GONE
        val type = ProductTypeResources.ProductTypeResource.bigPack
        val drawable = binding.tvProductTypeInfo.background as? GradientDrawable
        drawable?.setColor(
            ContextCompat.getColor(
                requireContext(),
                type.backgroundColorRes
            )
        )
        binding.tvProductTypeInfo.background = drawable
        binding.tvProductTypeInfo.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                type.textColorRes
            )
        )
        binding.tvProductTypeInfo.text = requireContext().getString(R.string.task_type_bigpack)
        binding.llBigpackInfo.setOnClickListener { toggleBigpackInfo() }
        binding.ivActionBigpackInfo.setOnClickListener { toggleBigpackInfo() }
    }

    /**
     * Flips the detail's visibility, then picks the chevron icon from the new state.
     */
    private fun toggleBigpackInfo() {
        binding.tvBigpackInfoDetail.visibility =
            if (binding.tvBigpackInfoDetail.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        if (binding.tvBigpackInfoDetail.visibility == View.VISIBLE) {
            binding.ivActionBigpackInfo.setImageResource(R.drawable.ics_o_chevron_up_alt)
        } else {
            binding.ivActionBigpackInfo.setImageResource(R.drawable.ics_o_chevron_down_alt)
        }
    }

    /**
     * Called from setupContent. bindTask must run before the adapters are attached and before any
     * handler that reads taskDetailRender.
     */
    private fun initContent() {
        val courierTask = courierTask ?: return
        bindTask(data = courierTask)
        // The transfer timer starts only if the transfer detail has already been loaded into the
        // LiveData.
        presenter.taskDetailLiveData.value?.data?.let {
            startTimeLimitTimer(it)
        }
        binding.imgContactReceiver.setOnClickListener { actorTransferTask?.contactToAsk?.let { dialPhone(it) } }
        binding.btnPinIndopaket.setOnClickListener {
            showPinDialog()
        }
        binding.ivInformation.setOnClickListener {
            showCountDownDialog(
                maxTimeLimit = taskDetailRender.getTotalTimeLimit()
            )
        }
        // Shows the other party: a requester sees the receiver's name, and anyone else sees the
        // requester's name.
        binding.tvTransferActor.text = if (actorTransferTask?.isRequester() == true) actorTransferTask?.courierReceiverName else actorTransferTask?.courierRequesterName
        binding.rvBundleTask.adapter = bundleAdapter
        binding.rvTaskGroup.adapter = taskGroupAdapter
        if (presenter.taskDetailLiveData.value?.data?.isRequester() == true) {
            binding.cvSubDetailRequesterInfo.visibility = View.VISIBLE
            binding.tvTransferActorTitle.text = getString(R.string.transfer_task_receiver)
        } else {
            binding.cvSubDetailRequesterInfo.visibility = View.GONE
            binding.tvTransferActorTitle.text = getString(R.string.transfer_task_requester)

        }
        binding.imgTimeLimitInfo.setOnClickListener {
            showTimeLimitTooltip()
        }

        binding.btnCancel.setOnClickListener {
            showCancelDialog()
        }

        // Accept has no confirmation step; it sends ACCEPT straight to the view model.
        binding.btnAccept.setOnClickListener {
            courierTask?.taskId?.let { taskId ->
                presenter.confirmTaskGroup(
                    taskId,
                    "ACCEPT"
                )
            }
        }

        binding.btnReject.setOnClickListener {
            showRejectDialog()
        }

        // Requesters get only Cancel, and receivers get only Accept and Reject. When the transfer
        // is null, both comparisons are false, so all three buttons stay hidden.
        binding.btnCancel.visibility = if (actorTransferTask?.isRequester() == true) View.VISIBLE else View.GONE
        binding.clAcceptRejectButton.visibility = if (actorTransferTask?.isRequester() == false) View.VISIBLE else View.GONE

        setupBigpackSection()
        setupClickListeners()
    }

    /**
     * Full-screen, transparent, title-less dialog that shows the total time limit formatted as
     * hours, minutes and seconds.
     */
    private fun showCountDownDialog(maxTimeLimit: Long) {
        val dialog = Dialog(requireActivity(), R.style.full_screen_dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.detail_count_down_fragment)
        val tvClose = dialog.findViewById<ImageView>(R.id.tvCloseOnBoarding)
        val tvTime = dialog.findViewById<TextView>(R.id.tvOnBoardingTime)
        tvTime.text = DurationFormatter.formatHms(requireActivity(), maxTimeLimit)

        tvClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.window?.setFormat(PixelFormat.TRANSLUCENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Ticks every second into updateProgress, and on finish shows the finished label and clears
     * isCountingDown.
     */
    private fun createCountDownTimer(timeLeftInMillis: Long): CallbackCountDownTimer {
        return CallbackCountDownTimer.create(
            millisInFuture = timeLeftInMillis,
            countDownInterval = 1000L,
            onTickAction = { millis -> updateProgress(millis) },
            onFinishAction = { showFinished() }
        )
    }

    /**
     * Ticks every second into the transfer-limit label, and on finish pins it to zero.
     */
    private fun createTimeLimitTimer(timeLeftInMillis: Long): CallbackCountDownTimer {
        return CallbackCountDownTimer.create(
            millisInFuture = timeLeftInMillis,
            countDownInterval = 1000L,
            onTickAction = { millis -> updateTimerText(millis) },
            onFinishAction = { showZeroTime() }
        )
    }

    private fun showFinished() {
        binding.tvTimer.text = "SELESAI"
        isCountingDown = false
    }

    /**
     * Scoped to the host activity, so every fragment obtained through the same activity shares one
     * instance and its taskDetailLiveData.
     */
    override fun createPresenter(): TransferTaskDetailViewModel =
        activity?.let {
            ViewModelProvider(it).get(TransferTaskDetailViewModel::class.java)
        } ?: presenter

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TransferTaskSubDetailBinding {
        binding = TransferTaskSubDetailBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * Returns -1 because onCreateView builds the view from the binding instead.
     */
    override fun getLayoutRes(): Int = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root must be registered with the base class before getRootView can return it.
        setRootView(inflateBinding(inflater, container).root)
        return getRootView()
    }

    override fun setupContent() {
        super.setupContent()
        initContent()
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        presenter.cancelEventLive.observe(viewLifecycleOwner, NonNullObserver {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    it.data?.let { response -> finishWithResult(response) }
                }

                ResourceStatus.ERROR -> showCancelError(it.exception)
                // The same spinner covers the whole cancel request; success and error both dismiss
                // it.
                ResourceStatus.LOADING -> loadingSpinner2?.show()
                else -> Unit
            }
        })

        // Each emission is a pair: first is the action string ("ACCEPT" or "REJECT"), second is
        // the resource state.
        presenter.confirmEventLive.observe(viewLifecycleOwner, NonNullObserver {
            when (it.second.status) {
                ResourceStatus.SUCCESS -> {
                    it.second.data?.let { response -> handleActionResponse(it.first, response) }
                }

                ResourceStatus.ERROR -> showActionError(it.first, it.second.exception)
                ResourceStatus.LOADING -> {
                    activity?.let { fragmentActivity ->
                        val dialog =
                            if (it.first == "ACCEPT") acceptLoadingDialog else rejectLoadingDialog
                        // The dialog is tagged with the action name, so accept and reject loading
                        // dialogs have distinct tags.
                        FragmentDialogHelper.show(
                            manager = fragmentActivity.supportFragmentManager,
                            tag = it.first,
                            dialog = dialog
                        )
                    }
                }

                else -> Unit
            }
        })
    }

    /**
     * Restarts the pickup countdown only when it is not already running. TaskDisplayHelper is
     * rebuilt so the remaining time is recomputed from the wall clock.
     */
    override fun onResume() {
        super.onResume()
        if (!isCountingDown) {
            courierTask?.let {
                context?.let { ctx ->
                    taskDetailRender = TaskDisplayHelper(ctx, it)
                    if ((it.taskType == TaskType.PICK_UP || it.taskType == TaskType.PICKUP_GROUP) && !it.isDedicatedTaskMarketplace()) {
                        startCountdown(
                            time = taskDetailRender.getTimeLimit(),
                            totalTimeLimit = taskDetailRender.getTotalTimeLimit()
                        )
                        // Set even when startCountdown found the deadline already past or
                        // scheduled a delayed start, so the next onResume will not restart the
                        // countdown and onStop will cancel the timer.
                        isCountingDown = true
                    } else {
                        binding.clTitleTimer.visibility = View.GONE
                        binding.clTimerContent.visibility = View.GONE
                        binding.progressBar.visibility = View.GONE
                        binding.vLineTop.visibility = View.GONE
                        isCountingDown = false
                    }
                }
            }
        }
    }

    /**
     * Clears any pending delayed start and cancels a running countdown, so nothing ticks while the
     * fragment is stopped; onResume rebuilds the countdown afterwards.
     */
    override fun onStop() {
        super.onStop()
        delayedStartHandler.removeCallbacksAndMessages(null)
        if (isCountingDown) {
            countDownTimer.cancel()
            isCountingDown = false
        }
    }

    /**
     * Cancelled before the view is torn down, so no tick writes to a destroyed binding.
     */
    override fun onDestroyView() {
        transferTimer?.cancel()
        transferTimer = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The menu belongs to viewLifecycleOwner and appears only while the fragment is RESUMED.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.task_detail_menu, menu)
                }

                // The navigation item opens maps at the task's address and coordinates. It reports
                // the item as handled even when the activity or task is null; every other item is
                // left to other handlers.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                    if (menuItem.itemId == R.id.menuNavigation) {
                        activity?.let { act ->
                            courierTask?.let {
                                MapNavigator.openMaps(
                                    act,
                                    address = it.address,
                                    lat = it.latitude,
                                    lng = it.longitude
                                )
                            }
                        }
                        true
                    } else {
                        false
                    }
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    /**
     * Keys for the result intent extras, the analytics property and the fragment argument holding
     * the task.
     */
    companion object {
        private const val BUNDLE_RETURN = "BUNDLE_RETURN"
        private const val BUNDLE_DATA = "BUNDLE_DATA"
        private const val PREVIOUS_SCREEN = "previous_screen"
        private const val ARG_COURIER_TASK = "courierTask"
    }
}
