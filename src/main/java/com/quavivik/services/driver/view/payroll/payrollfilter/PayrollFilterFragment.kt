/*
 * Lets the user pick a start and end date, validates the range and returns a result to the hosting
 * activity. setupContent reads the mode flag and initial dates from the activity's intent, fills
 * the two date labels and wires the calendar and apply clicks. Each date picker writes back
 * through updateDateSelectedFirst or updateDateSelectedSecond. On apply, validateDateRange either
 * returns only the chosen dates, when opened from the other payroll list, or asks the presenter to
 * load the payroll header and list. onPostActivityCreated observes that load: success returns the
 * header and list and stores the dates in preferences, and errors show a snackbar.
 */
package com.quavivik.services.driver.view.payroll.payrollfilter

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.result.ResourceStatus
import app.ui.binding.FragmentFilterPayrollBinding
import app.util2.DateFormatType
import app.util2.DateUtil
import api.error.ResponseException
import com.google.android.material.snackbar.Snackbar
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.payroll.entity.PayrollHeader
import com.quavivik.services.driver.domain.payroll.entity.PayrollList
import app.calendar2.DatePickerFragment
import java.util.Date
import payroll.view.PayrollViewModel
import payroll.view.PayrollViewModelFactory

class PayrollFilterFragment : PresenterFragment<PayrollViewModel>(), ViewBindingProvider<FragmentFilterPayrollBinding> {

  override lateinit var binding: FragmentFilterPayrollBinding

  override fun getLayoutRes(): Int {
    return -1
  }

  /**
   * Picks the apply path in validateDateRange and the first info text; it is set once from the
   * intent in setupContent.
   */
  private var isFromOtherPayrollList = false

  /**
   * Both dates start as now; setupContent replaces them from the intent, and each picker selection
   * replaces them again.
   */
  private var dateFrom: Date = DateUtil.getNow()
  private var dateTo: Date = DateUtil.getNow()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    rootView = inflateBinding(inflater, container).root
    return rootView
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFilterPayrollBinding {
    binding = FragmentFilterPayrollBinding.inflate(inflater, container, false)
    return binding
  }

  override fun onPostActivityCreated() {
    super.onPostActivityCreated()
    // Observed with viewLifecycleOwner, so updates stop when the view is destroyed. LOADING
    // disables the apply button to block repeat requests. The error path and returnPayrollResult
    // re-enable it. Other statuses are ignored, and a SUCCESS with null data does nothing.
    presenter.getPayrollHeaderLiveData().observe(viewLifecycleOwner, NonNullObserver {
      when (it.status) {
        ResourceStatus.SUCCESS -> {
          it.data?.let { payroll ->
            returnPayrollResult(payroll)
          }
        }
        ResourceStatus.LOADING -> {
          binding.btnFilterPayroll.isEnabled = false
        }
        ResourceStatus.ERROR -> {
          showErrorSnackbar(it.exception)
        }
        else -> {}
      }
    })
  }

  override fun setupContent() {
    super.setupContent()

    isFromOtherPayrollList = activity?.intent?.getBooleanExtra(
      "IS_FROM_OTHER_PAYROLL_LIST", false
    ) ?: false

    // getLongExtra already falls back to the current time when the key is missing, so the ?:
    // fallback applies only when there is no activity or intent.
    dateFrom = activity?.intent?.getLongExtra(
      "DATE_FROM_FILTER", DateUtil.getNow().time
    )?.let { Date(it) } ?: dateFrom

    dateTo = activity?.intent?.getLongExtra(
      "DATE_TO_FILTER", DateUtil.getNow().time
    )?.let { Date(it) } ?: dateTo

    val textBulletFirst = if (isFromOtherPayrollList) {
      getString(R.string.payroll_filter_calendar_information_1_history)
    } else {
      getString(R.string.payroll_filter_calendar_information_1)
    }

    binding.tvCalendarInfoFirst.setTextBullet(textBulletFirst)

    // Open calendar (first position)
    binding.clFilterPayrollFirst.setOnClickListener {
      openFirstDateCalendar(it)
    }

    // Open calendar (second position)
    binding.clFilterPayrollSecond.setOnClickListener {
      openSecondDateCalendar(it)
    }

    // Apply date range
    binding.btnFilterPayroll.setOnClickListener {
      onApplyClick(it)
    }

    // Each date is formatted with this pattern and then converted by toDisplayDate; the picker
    // callbacks use the same two steps, so the labels match.
    binding.tvFilterFirst.text = DateUtil.toDisplayDate(
      DateUtil.formatDate(dateFrom, "EE*dd*MM*yyyy"),
      DateFormatType.DATEWITHOUTDAY
    )

    binding.tvFilterSecond.text = DateUtil.toDisplayDate(
      DateUtil.formatDate(dateTo, "EE*dd*MM*yyyy"),
      DateFormatType.DATEWITHOUTDAY
    )
  }

  private fun openFirstDateCalendar(view: View) {
    // Both pickers share one dialog tag. Each is seeded with the current field value and reports
    // back through a function reference that updates the label and then the matching field.
    showChildDialog("DIALOG_CALENDAR_PAYROLL",
      DatePickerFragment.create(::updateDateSelectedFirst, dateFrom, true)
    )
  }

  private fun openSecondDateCalendar(view: View) {
    showChildDialog("DIALOG_CALENDAR_PAYROLL",
      DatePickerFragment.create(::updateDateSelectedSecond, dateTo, false)
    )
  }

  private fun onApplyClick(view: View) {
    validateDateRange()
  }

  private fun updateDateSelectedFirst(date: Date) {
    val sanitizedDate = DateUtil.formatDate(date, "EE*dd*MM*yyyy")

    binding.tvFilterFirst.text = DateUtil.toDisplayDate(
      sanitizedDate,
      DateFormatType.DATEWITHOUTDAY
    )

    // Nothing is validated when a date is picked; range checks wait for the apply click.
    dateFrom = date
  }

  private fun updateDateSelectedSecond(date: Date) {
    val sanitizedDate = DateUtil.formatDate(date, "EE*dd*MM*yyyy")

    binding.tvFilterSecond.text = DateUtil.toDisplayDate(
      sanitizedDate,
      DateFormatType.DATEWITHOUTDAY
    )

    dateTo = date
  }

  private fun validateDateRange() {
    // Branch order matters: a diff of 30 or more shows the max-days message even if the other
    // check would also fail. A diff of 29 passes this check and a diff of 30 is rejected. A
    // negative value from either getDaysBetween call shows the input-date message.
    val diff = DateUtil.getDaysBetween(dateTo, dateFrom)
    val diffInvalidDate = DateUtil.getDaysBetween(DateUtil.getNow(), dateTo)

    // The presenter receives yyyy-MM-dd strings, while the date-only result path returns raw
    // millisecond values.
    val formatFirstDateCheck = DateUtil.formatDate(dateFrom, "yyyy-MM-dd")
    val formatSecondDateCheck = DateUtil.formatDate(dateTo, "yyyy-MM-dd")

    when {
      diff >= 30L -> {
        showErrorDialog(getString(R.string.payroll_onboarding_max_days))
      }
      diff < 0 || diffInvalidDate < 0 -> {
        showErrorDialog(getString(R.string.payroll_onboarding_error_input_date))
      }
      else -> {
        if (isFromOtherPayrollList) {
          returnDateRange()
        } else {
          presenter.loadPayrollHeaderAndList(formatFirstDateCheck, formatSecondDateCheck)
        }
      }
    }
  }

  private fun showErrorDialog(text: String) {
    // Builds a full-screen dialog with no title. setLayout(-1, -1) is MATCH_PARENT on both axes,
    // and ColorDrawable(0) makes the window background transparent, so only the error layout's own
    // drawing shows.
    val dialogExpired = Dialog(requireActivity(), R.style.full_screen_dialog)

    dialogExpired.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogExpired.setContentView(R.layout.payroll_filter_error)

    val tvDialogTitle: TextView = dialogExpired.findViewById(R.id.tvDialogTittle)
    val btnCloseDialog: Button = dialogExpired.findViewById(R.id.btnCloseDialogExpired)

    tvDialogTitle.text = text

    btnCloseDialog.setOnClickListener { dialogView ->
      dismissDialog(dialogExpired, dialogView)
    }

    dialogExpired.window?.setLayout(-1, -1)
    dialogExpired.window?.setFormat(PixelFormat.TRANSLUCENT)
    dialogExpired.window?.setBackgroundDrawable(ColorDrawable(0))
    dialogExpired.show()
  }

  private fun dismissDialog(dialog: Dialog, view: View) {
    dialog.dismiss()
  }

  private fun showErrorSnackbar(e: ResponseException?) {
    // Re-enables the button that LOADING disabled before anything else, so it comes back even when
    // handleNetworkError takes over or no message is found.
    binding.btnFilterPayroll.isEnabled = true

    if (handleNetworkError(e)) return

    // Shows nothing if the exception or any link in the message chain is null. A blank message id
    // falls back to the generic unknown-error text. The snackbar lasts 5000 ms.
    e?.response?.message?.id?.let { errorMessage ->
      val messageShow = if (errorMessage.isBlank()) getString(R.string.default_unknown_error) else errorMessage

      Snackbar.make(binding.coordinator, messageShow, 5000).show()
    }
  }

  /**
   * Returns only the two dates as millisecond extras. Unlike returnPayrollResult, it does not save
   * them to preferences.
   */
  private fun returnDateRange() {
    val activity = requireActivity()
    val intent = Intent().apply {
      putExtra("PAYROLL_DATE_FROM", dateFrom.time)
      putExtra("PAYROLL_DATE_TO", dateTo.time)
    }
    activity.setResult(Activity.RESULT_OK, intent)
    requireActivity().finish()
  }

  /**
   * The list is turned into an array so it fits in a single extra beside the header. Within this
   * fragment, dates are saved to preferences only here, after a successful load.
   */
  private fun returnPayrollResult(bundlePayroll: Pair<PayrollHeader, List<PayrollList>>) {
    val activity = requireActivity()

    val intent = Intent().apply {
      putExtra("PAYROLL_BUNDLE_HEADER", bundlePayroll.first)

      val payrollListParcelable = bundlePayroll.second.toTypedArray()
      putExtra("PAYROLL_BUNDLE_LIST", payrollListParcelable)
    }

    activity.setResult(Activity.RESULT_OK, intent)

    presenter.setPrefDateFrom(dateFrom.time)
    presenter.setPrefDateTo(dateTo.time)

    binding.btnFilterPayroll.isEnabled = true
    requireActivity().finish()
  }

  /**
   * The ViewModelProvider is scoped to this fragment, not to its activity.
   */
  override fun createPresenter(): PayrollViewModel {
    val viewModelFactory = PayrollViewModelFactory()
    return ViewModelProvider(this, viewModelFactory)[PayrollViewModel::class.java]
  }
}
