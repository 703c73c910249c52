/*
 * Shows the details of one past leave request and lets the driver cancel it. In onObserveData the
 * request is read from the intent extra "HISTORY_LEAVE_DETAIL" into the shared leave field, and
 * then bindLeaveDetail and bindStatusList fill the date, type, reason, status history and cancel
 * button from it. Cancelling goes through a confirmation dialog to viewModel.cancelLeave, and the
 * outcome comes back through the cancelResult observer registered in onPreInit. On a confirmed
 * success the activity returns RESULT_OK_CANCEL to its caller and closes.
 */
package com.quavivik.services.driver.view.leave.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.quavivik.services.driver.R
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.extensions.dashIfBlank
import app.history.HistoryDetailStatus
import app.leave.LeaveFormViewModel
import app.leave.LeaveViewModelFactory
import app.result.ResourceStatus
import app.ui.adapter.TaskStatusHistoryAdapter
import app.ui.binding.ActivityHistoryLeaveDetailBinding
import app.util2.ButtonStatus
import app.util2.DateFormatType
import app.util2.DateUtil
import app.util2.ErrorMessageHelper
import app.util2.SnackBarHelper
import courier.leave.HistoryLeave
import dialog.DialogHelper
import dialog.InfoDialogFragment
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity

class HistoryLeaveDetailActivity :
    BaseViewModelActivity<LeaveFormViewModel>(),
    ViewBindingProvider<ActivityHistoryLeaveDetailBinding> {

    /**
     * The layout is not given as a resource id here, because setupContentView sets the content
     * view from the inflated binding.
     */
    override fun getLayoutResId(): Int
        = -1

    override fun isPickUpActive(): Boolean
        = true

    /**
     * Stays null when the intent carries no leave extra; then bindLeaveDetail binds nothing and
     * the status list gets an empty item list.
     */
    private var leave: HistoryLeave? = null

    /**
     * Assigned only in inflateBinding, so every binding access depends on setupContentView having
     * run first.
     */
    override lateinit var binding: ActivityHistoryLeaveDetailBinding

    /**
     * Created on first access, which is when it is attached to the RecyclerView in onObserveData.
     */
    private val adapter by lazy {
        TaskStatusHistoryAdapter(this)
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    /**
     * The container is ignored, so the binding is inflated without a parent.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActivityHistoryLeaveDetailBinding {
        binding = ActivityHistoryLeaveDetailBinding.inflate(inflater)
        return binding
    }

    override fun onObserveData() {
        super.onObserveData()
        intent?.let {
            // An existing leave value is replaced only when the extra is present and non-null.
            intent.getParcelableExtra<HistoryLeave>("HISTORY_LEAVE_DETAIL")?.let {
                leave = it
            }
        }

        // The toolbar must be installed before the supportActionBar calls below so that they
        // configure this toolbar.
        setSupportActionBar(binding.toolBarLayout.toolbar)
        binding.rvHistoryDetailStatus.adapter = adapter

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.history_leave_detail_title_page)

        // Runs after the adapter is attached, so bindStatusList can hand its items to a list that
        // is already shown.
        bindLeaveDetail()
    }

    override fun onPreInit() {
        super.onPreInit()
        // LOADING shows the spinner and ERROR shows the extracted error message in a snackbar for
        // 3000 ms. A SUCCESS whose success flag is false or null only dismisses the spinner and
        // leaves the screen open.
        viewModel.cancelResult.observe(this, NonNullObserver { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    loadingSpinner.dismiss()
                    if (response.data?.success == true) {
                        // Lets the calling screen tell a cancelled leave apart from a normal back
                        // navigation.
                        setResult(RESULT_OK_CANCEL)
                        finish()
                    }
                }
                ResourceStatus.LOADING -> {
                    loadingSpinner.show()
                }
                ResourceStatus.ERROR -> {
                    loadingSpinner.dismiss()
                    SnackBarHelper.showCustomSnackBar(
                        binding.coordinatorPickUpIndicator,
                        ErrorMessageHelper.extractErrorMessage(
                            response.exception?.response?.message
                        ),
                        3000,
                        ButtonStatus.FAILED
                    )
                }
                else -> {}
            }
        })
    }

    override fun createViewModel(): LeaveFormViewModel {
        val factory = LeaveViewModelFactory()
        return ViewModelProvider(this, factory).get(LeaveFormViewModel::class.java)
    }

    /**
     * Each step of the date chain uses a safe call, so a date that cannot be parsed leaves the
     * date text null rather than failing.
     */
    private fun bindLeaveDetail() {
        leave?.let { detail ->
            binding.tvSectionDateValue.text = DateUtil.dateParse(detail.dateLeave, "yyyy-MM-dd")
                ?.let { DateUtil.formatTo(it, "EE*dd*MM*yyyy") }
                ?.let { DateUtil.convertDateFormat(it, DateFormatType.DATECOMPLETE) }

            val startTime = detail.startTime
            val endTime = detail.endTime
            if (detail.isCustomLeave) {
                var timeText: String? = null
                // If either time is missing, timeText stays null and an empty time is passed to
                // the type string.
                if (startTime != null && endTime != null) {
                    // Both ISO timestamps are reduced to hours and minutes, for example "08:00 -
                    // 17:30", which the type string places after the leave type.
                    timeText =
                        "${DateUtil.formatTo(DateUtil.dateParseIso(startTime), PATTERN)} - ${
                            DateUtil.formatTo(DateUtil.dateParseIso(endTime), PATTERN)
                        }"
                }
                binding.tvSectionTypeValue.text = getString(
                    R.string.history_leave_detail_type_value,
                    detail.typeLeave,
                    timeText.orEmpty()
                )
            } else {
                binding.tvSectionTypeValue.text = detail.typeLeave
            }
            binding.tvSectionReasonValue.text = detail.reason.dashIfBlank()

            // check for cancel button enabled
            val now = DateUtil.now
            // Custom leaves are compared by their start timestamp, which is null when startTime is
            // missing. Other leaves are compared by their parsed day.
            val leaveDate = if (detail.isCustomLeave) {
                startTime?.let { DateUtil.dateParseIso(it) }
            } else {
                DateUtil.dateParse(
                    detail.dateLeave,
                    "yyyy-MM-dd"
                )
            }

            // Only WAITING shows the button at this point. An APPROVED leave is shown below only
            // if its date is still ahead of now, and every other status stays hidden. An APPROVED
            // leave with no usable date also stays hidden.
            binding.llSectionButton.isVisible =
                detail.status == HistoryLeave.LeaveStatus.WAITING
            if (leaveDate != null && detail.status == HistoryLeave.LeaveStatus.APPROVED) {
                binding.llSectionButton.isVisible = leaveDate.after(now)
            }

            // set click
            binding.btnCancel.setOnClickListener {
                onCancelClick()
            }
        }

        // Runs even when leave is null, so the adapter is still reset to an empty list.
        bindStatusList()
    }

    /**
     * Each history entry becomes one row that carries the entry's own date, status and note plus
     * the leave's overall reason. An empty history list and a null history both show the empty
     * text.
     */
    private fun bindStatusList() {
        val items = mutableListOf<HistoryDetailStatus>()
        leave?.let { detail ->
            detail.historyDetail?.let { histories ->
                if (histories.isEmpty()) {
                    binding.tvSectionStatusEmpty.isVisible = true
                    binding.llSectionStatusContainer.isVisible = false
                } else {
                    binding.tvSectionStatusEmpty.isVisible = false
                    binding.llSectionStatusContainer.isVisible = true
                    histories.map {
                        items.add(
                            HistoryDetailStatus(
                                historyStatusCreatedAt = it.dateHistory,
                                reason = detail.reason,
                                statusLeave = it.status,
                                notes = it.note
                            )
                        )
                    }
                }
            } ?: binding.let {
                it.tvSectionStatusEmpty.isVisible = true
                it.llSectionStatusContainer.isVisible = false
            }
        }

        // Always replaces the adapter contents, including with an empty list when there is no
        // leave.
        adapter.setItems(items, isFromTransferHistory = false, isHistoryLeave = true)
    }

    private fun onCancelClick() {
        showCancelDialog()
    }

    /**
     * The positive button only starts the cancel request, and the result is handled by the
     * cancelResult observer. The negative button just closes the dialog.
     */
    private fun showCancelDialog() {
        val infoDialogFragment = InfoDialogFragment.newInstance(
            title = getString(R.string.history_leave_detail_cancel_dialog_title),
            message = getString(R.string.history_leave_detail_cancel_dialog_content),
            primaryBtnText = getString(R.string.history_leave_detail_cancel_dialog_positive_button),
            secondaryBtnText = getString(R.string.history_leave_detail_cancel_dialog_negative_button),
            imageRes = R.drawable.ill_spot_force_login_paketmu,
            primaryClickListener = {
                leave?.let {
                    viewModel.cancelLeave(leaveId = it.courierLeaveId)
                }
            },
            secondaryClickListener = { }
        )

        DialogHelper.showDialog(
            supportFragmentManager,
            HistoryLeaveDetailActivity::class.java.simpleName,
            infoDialogFragment
        )
    }

    companion object {
        private const val PATTERN = "HH:mm"

        /**
         * A custom result code that callers compare against to detect a cancellation.
         */
        const val RESULT_OK_CANCEL = 21456
    }
}
