/*
 * Shows a month calendar in an expanded bottom sheet for picking one recent date, and passes the
 * confirmed date to a callback from the caller. The create factory sets the callback, the starting
 * selection and which of two titles to show. setupViews later applies these to the views, so they
 * must be set before the view is built. Confirming with a selection calls the callback and then
 * dismisses the sheet. The close icon only dismisses it.
 */
package app.calendar2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.PayrollCalendarDialogBinding
import app.util2.DateUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quavivik.services.driver.R
import com.prolificinteractive.materialcalendarview.CalendarMode
import java.util.Calendar
import java.util.Date

class DatePickerFragment : BaseBottomSheetFragment(),
    ViewBindingProvider<PayrollCalendarDialogBinding> {
    companion object {
        fun create(
            onDateSelected: (Date) -> Unit,
            renderDefaultDate: Date,
            isDateFrom: Boolean
        ): DatePickerFragment {
            return DatePickerFragment().apply {
                this.onDateSelected = onDateSelected
                this.selectedDate = renderDefaultDate
                this.isDateFrom = isDateFrom
            }
        }
    }
    
    override lateinit var binding: PayrollCalendarDialogBinding
    
    private var selectedDate: Date? = null
    /**
     * Defaults to a no-op, so without create, confirming only dismisses the sheet.
     */
    private var onDateSelected: (Date) -> Unit = {}
    /**
     * true picks the first title string and false picks the last one.
     */
    private var isDateFrom = true

    override fun setupViews() {
        super.setupViews()
        binding.ivCloseDialog.setOnClickListener(::onCancelClicked)
        binding.tvTitle.text = if(isDateFrom) getString(R.string.payroll_filter_calendar_screen_title_first) else getString(
            R.string.payroll_filter_calendar_screen_title_last)

        // Opens the calendar on the month that holds the current date.
        binding.calendarView.setCurrentDate(DateUtil.instance.getNow())
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.btnPayrollCalendar.setOnClickListener(::onConfirmClicked)

        // Lower bound is now minus 29 days, with the time of day kept. For example, March 31 gives
        // March 2, so together with today that is a 30-day range.
        val instance = Calendar.getInstance()
           .also {
               it.time = DateUtil.instance.getNow()
               it.add(Calendar.DAY_OF_YEAR, -29)
           }.time

        binding.calendarView.setSelectedDate(selectedDate)

        // Only dates from 29 days ago up to today can be picked
        binding.calendarView.state().edit()
            .setMinimumDate(instance)
            .setMaximumDate(DateUtil.instance.getNow())
            .setCalendarDisplayMode(CalendarMode.MONTHS)
            .commit()

    }

    private fun onCancelClicked(v: View) {
        dismiss()
    }

    private fun onConfirmClicked(v: View) {
        // With no day selected this returns early, so neither the callback nor dismiss runs and
        // the sheet stays open.
        val date = binding.calendarView.selectedDate?.date ?: return

        onDateSelected(date)

        dismiss()
    }

    override fun getLayoutRes(): Int = -1

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PayrollCalendarDialogBinding {
        return PayrollCalendarDialogBinding.inflate(inflater, container, false)
            .also {
                binding = it
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates through the binding, as the -1 layout id above requires, and keeps the root in
        // rootView.
        rootView = inflateBinding(inflater, container).root

        return rootView
    }

}
