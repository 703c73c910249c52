/*
 * Bottom sheet in which the user picks extra minutes for a task and sends them through
 * ExtraTimeViewModel. setupViews registers the addTime observer, stores taskId as pickupId, fills
 * the dropdown and writes the warning texts. onConfirmClick copies the digits of the dropdown text
 * into viewModel.extraMinutes and calls addPickupTime. The addTime LiveData then drives the
 * spinner, the analytics events and the success, failure or no-connection dialogs, whose retry
 * button calls addPickupTime again with the values already on the view model.
 */
package com.quavivik.services.driver.view.task.extratime

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleObserver

import app.base.BaseBottomSheetFragment
import app.base.NonNullObserver
import app.base.ViewBindingProvider

import app.result.ResourceStatus

import app.util2.ErrorMessageHelper
import app.util2.peekHeight

import app.ui.binding.ExtraTimePickerBinding

import api.error.BadRequestException
import api.error.NoConnectionException

import extratime.ExtraTimeViewModel
import extratime.ExtraTimeViewModelFactory

import dialog.DialogHelper
import dialog.InfoDialogFragment

import analytics4.ExtendTimeFailedEvent
import analytics4.ExtendTimeSuccessEvent

import app.analytics.MixpanelTracker

import com.quavivik.commonandroid.loading.LPFullScreenSpinner
import com.quavivik.services.driver.R

import dropdown.TimeOption

/**
 * remainingAddTimeTask caps which options are enabled and feeds the first warning, while
 * remainingAddTime feeds the second warning and the remaining value sent with the success event.
 */
class ExtraTimePickerFragment(
    private val taskId: Long,
    private val randomShipmentId: String,
    val remainingAddTime: Int,
    private var callbackOnDismiss: (() -> Unit)?,
    private val remainingAddTimeTask: Int
) : BaseBottomSheetFragment(),
    ViewBindingProvider<ExtraTimePickerBinding>,
    LifecycleObserver {
    /**
     * Built lazily on its first use in setupViews, through createViewModel, with this fragment as
     * the ViewModelProvider owner.
     */
    private val viewModel: ExtraTimeViewModel by lazy { createViewModel() }

    /**
     * Assigned in inflateBinding, which onCreateView calls; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var binding: ExtraTimePickerBinding

    private val loadingSpinner: LPFullScreenSpinner by lazy { LPFullScreenSpinner.factory.create(requireContext()) }

    private val tracker: MixpanelTracker by lazy { MixpanelTracker() }

    override fun setupViews() {
        super.setupViews()

        bottomSheetBehavior.setPeekHeight(requireContext().peekHeight())

        // Uses viewLifecycleOwner, so the view must already exist; it is registered before any
        // request can be started from this sheet.
        observeViewModel()

        // Both later addPickupTime calls, from confirm and from retry, run after this assignment.
        viewModel.pickupId = this.taskId

        binding.ivClose.setOnClickListener(::onCancelClick)

        var currentSelectedTime = 0

        // Falls back to 0 when the dropdown text holds no number yet
        try {
            // A text holding the digits 3 and 0 gives "30" and so 30; with no digits, "".toInt()
            // throws and the value stays 0.
            val onlyDigitFilter = binding.lpDdExtraTime.editText.text.filter { it.isDigit() }
            val onlyDigitAsString = onlyDigitFilter.toString()
            currentSelectedTime = onlyDigitAsString.toInt()
        } catch (_: Exception) {}

        updateTimeTexts(currentSelectedTime)

        // The choices are bounded by viewModel.defaultTaskTimeLimit, not by remainingAddTime; a
        // limit of 45 gives 10, 20, 30 and 40.
        val options: List<Int> = buildTimeOptions(
            viewModel.defaultTaskTimeLimit.toInt()
        )
        val timeOptions = options.map {
            // Options above remainingAddTimeTask are still listed but disabled; with 25 left, 30
            // and 40 appear disabled.
            TimeOption(text = getString(R.string.pickup_extra_time_selector, it), isDisabled = it > remainingAddTimeTask)
        }
        binding.lpDdExtraTime.setData(timeOptions)

        binding.lpDdExtraTime.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes the same list that was mapped into timeOptions, so both share
                // one order.
                val options = options[position]
                updateTimeTexts(options)
                // updateTimeTexts has just disabled the button, so this line must follow it; only
                // a positive choice re-enables confirm.
                binding.btnSetExtraTime.isEnabled = options > 0
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })

        binding.btnSetExtraTime.setOnClickListener(::onConfirmClick)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflateBinding(inflater, container).root

        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The callback runs only when addTime holds a value of any status, so a sheet closed
        // before addTime emits anything skips it.
        val addTime = viewModel.addTime.value
        if (addTime != null) {
            callbackOnDismiss?.invoke()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ExtraTimePickerBinding {
        binding = ExtraTimePickerBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * The view comes from onCreateView through inflateBinding instead.
     */
    override fun getLayoutRes(): Int = -1

    private fun showFailedDialog(
        title: String,
        message: String
    ) {
        // Nothing is shown when the fragment has no activity.
        this?.activity?.supportFragmentManager?.let { manager ->
            val btnText = getString(R.string.pickup_extra_time_used_btn)

            DialogHelper.show(
                manager,
                "FAILED_DIALOG_TAG",
                InfoDialogFragment.create(
                    title = title,
                    message = message,
                    buttonText = btnText,
                    iconResId = R.drawable.ic_status_checkout_failed,
                    onButtonClick = {
                        this.dismiss()
                    })
            )
        }
    }

    private fun showNoConnectionDialog() {
        // The retry button is wired through onClickListener to onRetryClick rather than to a
        // dismiss.
        this?.activity?.supportFragmentManager?.let { manager ->
            DialogHelper.show(
                manager,
                "NO_CONNECTION_DIALOG_TAG",
                InfoDialogFragment.create(
                    title = getString(R.string.pickup_extra_time_no_connection_title),
                    message = getString(R.string.pickup_extra_time_no_connection_message),
                    buttonText = getString(R.string.pickup_extra_time_no_connection_btn),
                    iconResId = R.drawable.ic_status_checkout_failed,
                    onClickListener = ::onRetryClick
                )
            )
        }
    }

    private fun showSuccessDialog(extraTimeAdded: Int) {
        this?.activity?.supportFragmentManager?.let { manager ->
            DialogHelper.show(
                manager,
                "SUCCESS_DIALOG_TAG",
                InfoDialogFragment.create(
                    title = getString(R.string.pickup_extra_time_success_title, extraTimeAdded),
                    message = getString(R.string.pickup_extra_time_success_message),
                    buttonText = getString(R.string.general_oke),
                    iconResId = R.drawable.ic_status_checkout_succes,
                    onButtonClick = {
                        this.dismiss()
                    })
            )
        }
    }

    private fun createViewModel(): ExtraTimeViewModel {
        return ViewModelProvider(
            this,
            ExtraTimeViewModelFactory()
        ).get(ExtraTimeViewModel::class.java)
    }

    /**
     * Keeps each fixed step that does not exceed the given limit; the parameter shadows the
     * remainingAddTime field. For 65 the result is 10 to 60.
     */
    private fun buildTimeOptions(remainingAddTime: Int): List<Int> {
        val allOptions = listOf(10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120)
        return allOptions.filter { option ->
            (remainingAddTime - option) >= 0
        }
    }

    private fun updateTimeTexts(selectedValue: Int) {
        // Confirm starts disabled on every call; only the selection listener turns it back on.
        binding.btnSetExtraTime.isEnabled = false
        // Remaining task time after the choice, in bold: with remainingAddTimeTask 60 and 20
        // selected, the formatted value is 40.
        val selectTime = getString(R.string.pickup_extra_time_selector, (remainingAddTimeTask - selectedValue))
        val boldSelectTime = "<b>$selectTime</b>"
        val title1 = Html.fromHtml(getString(R.string.pickup_extra_time_warning1, boldSelectTime))
        binding.titleAlert.text = title1

        // The second line shows remainingAddTime minus the selection next to
        // viewModel.defaultTimeLimit, both passed as strings.
        val selectTime2 = getString(
            R.string.pickup_extra_time_selector2,
            (remainingAddTime - selectedValue).toString(),
            viewModel.defaultTimeLimit.toString()
        )
        val boldSelectTime2 = "<b>$selectTime2</b>"
        val title2 = Html.fromHtml(getString(R.string.pickup_extra_time_warning2, boldSelectTime2))
        binding.titleAlert2.text = title2

        binding.titleAlert.setTextColor(resources.getColor(R.color.box7))
        binding.titleAlert2.setTextColor(resources.getColor(R.color.box7))

        binding.titleAlert.applyBullet()
        binding.titleAlert2.applyBullet()
    }

    private fun observeViewModel() {
        viewModel.addTime.observe(viewLifecycleOwner, NonNullObserver {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    loadingSpinner.show()
                }

                ResourceStatus.SUCCESS -> {
                    // When extraMinutes is null no success event is tracked and the dialog title
                    // shows 0. Otherwise the remaining value is remainingAddTime minus extraMin,
                    // so 90 and 30 send "60".
                    viewModel.extraMinutes?.let { extraMin ->
                        tracker.track(
                            ExtendTimeSuccessEvent(
                                randomShipmentId,
                                extraMin.toString(),
                                (remainingAddTime -  extraMin).toString()
                            )
                        )
                    }
                    loadingSpinner.dismiss()
                    showSuccessDialog(viewModel.extraMinutes ?: 0)
                }

                ResourceStatus.ERROR -> {
                    // Extracted for every error so the failure event always carries a message,
                    // whatever the exception type.
                    val message =
                        ErrorMessageHelper.extractErrorMessage(it.exception?.response?.message)

                    tracker.track(
                        ExtendTimeFailedEvent(
                            randomShipmentId,
                            message
                        )
                    )

                    loadingSpinner.dismiss()
                    // The dialog is chosen by exception type: a missing connection offers a retry,
                    // a bad request uses fixed texts, and anything else shows the extracted server
                    // message.
                    when (it.exception) {
                        is NoConnectionException -> showNoConnectionDialog()
                        is BadRequestException -> {
                            showFailedDialog(
                                title = getString(R.string.pickup_extra_time_failed_title),
                                message = getString(R.string.pickup_extra_time_failed_message)
                            )
                        }
                        else -> {
                            showFailedDialog(
                                title = getString(R.string.default_unknown_error),
                                message = ErrorMessageHelper.extractErrorMessage(it.exception?.response?.message)
                            )
                        }
                    }
                }
            }
        })
    }

    private fun onRetryClick(v: View) {
        // Sends again with the extraMinutes and pickupId already stored, without rereading the
        // dropdown.
        viewModel.addPickupTime()
    }

    private fun onConfirmClick(v: View) {
        // Only the digit characters of the shown option text are kept, so for example a text with
        // 4 and 0 becomes "40".
        var tempExtraMinute = binding.lpDdExtraTime.editText.text.filter {
            it.isDigit()
        }

        val extraMinutesAsString = StringBuilder()
        tempExtraMinute?.forEach {
            extraMinutesAsString.append(it)
        }

        // When this check fails, extraMinutes keeps its earlier value and the request below still
        // runs with it.
        if (TextUtils.isDigitsOnly(extraMinutesAsString)) {
            viewModel.extraMinutes = extraMinutesAsString.toString().toInt()
        }

        viewModel.addPickupTime()
    }

    private fun onCancelClick(v: View) {
        // The normal dismiss path runs, so onDismiss still checks addTime before calling
        // callbackOnDismiss.
        dismiss()
    }

    companion object
}
