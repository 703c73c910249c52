/*
 * A bottom sheet for picking a date range on a calendar that pages by month. It covers the 60
 * months before the current month plus the current month, and it hands the chosen start and end
 * dates to a callback. build() fills the private fields before the sheet is shown, and
 * onSheetShown reads them to set up the texts, the alert, the cell size, the months and the day
 * binder. Each day tap goes through onDayPicked, which changes startDate and endDate.
 * notifyCalendarChanged then rebinds the visible days through bindDay and drawRangeDay, and
 * updateDateLabels refreshes the header and the buttons. All of the per-day styling is worked out
 * from the shared startDate, endDate and today.
 */
package app.calendar

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.display.ScreenSize
import app.display.dpToPx
import app.binding2.CalendarScreenBinding
import app.binding2.HeaderPanelBinding
import com.quavivik.services.driver.R
import app.resources.ids2.ResourceIdPair
import app.snackbar.MessageType
import app.snackbar.makeSnackbar
import app.status.AlertLevel
import app.util.BaseSheet
import app.util.DateFormatter
import app.util.setCornerRadii
import app.util.toDate
import app.util.toLocalDate
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.Size
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.previous
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale

class RangePickerSheet : BaseSheet() {

	private lateinit var binding: CalendarScreenBinding
	/**
	 * A null endDate means only the start has been picked; onDayPicked only sets endDate to a day
	 * later than startDate.
	 */
	private var startDate: LocalDate? = null
	private var endDate: LocalDate? = null
	/**
	 * Called by onConfirmClick with the start date and the end date, and the end date may be null.
	 */
	private var onRangeChosen: ((LocalDate?, LocalDate?) -> Unit)? = null
	private var onRangeCleared: ((LocalDate?, LocalDate?) -> Unit)? = null
	private var isUseLimit: Boolean = false
	private var title: String? = null
	private var clearTitle: String? = null
	private var btnTitle: String? = null
	private var isShowAlert: Boolean = false
	private var alertMessage: String? = null
	private var onAlertClicked: (() -> Unit)? = null
	/**
	 * A number of days before the current date; a tap that would start a new selection on a day
	 * earlier than that is rejected in onDayPicked.
	 */
	private var maxStartDate: Long? = null
	/**
	 * The largest allowed inclusive day count of a range, checked only when the second tap
	 * completes a range.
	 */
	private var maxRangeDays: Int? = null
	private var showErrorSnackBar = false
	/**
	 * Captured once when the sheet is created, so the future-day checks in the binder and in
	 * onDayPicked compare against this fixed date, while minStartDate calls now() on each read.
	 */
	private val today: LocalDate = LocalDate.now()
	/**
	 * build() replaces this with its intervalDay argument unless that argument is null.
	 */
	private var intervalDays: Long = 60L
	/**
	 * Evaluated on each read, so it is today minus the current intervalDays, including the value
	 * that build() assigns.
	 */
	private val minStartDate: LocalDate get() = LocalDate.now().minusDays(intervalDays)
	override val peekHeight: Int get() = -1

	/**
	 * Gives the short month name; updateMonthTitle applies the default locale each time it
	 * formats.
	 */
	private val monthFormatter = DateTimeFormatter.ofPattern("MMM")

	private val daysOfWeek by lazy { DayOfWeek.values() }
	private val locale by lazy { Locale.getDefault() }

	/**
	 * Cast to GradientDrawable so setupCalendarSize can set its corner radii; this one held
	 * instance is assigned to every range cell that falls on a Monday or on the 1st of a month.
	 */
	private val selectedBackground by lazy {
		ContextCompat.getDrawable(
			requireContext(),
			R.drawable.selectedBackground
		) as GradientDrawable
	}
	private val rangeBackground by lazy {
		ContextCompat.getDrawable(
			requireContext(),
			R.drawable.rangeBackground
		) as GradientDrawable
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		binding = CalendarScreenBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onSheetShown() {
		super.onSheetShown()
		// The peek height is 99% of the full display height in pixels, so the sheet opens almost
		// fully expanded.
		val customPeekHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.99f).toInt()
		behavior().peekHeight = customPeekHeight
		binding.subtitleText.text = title ?: getString(R.string.title)
		binding.titleText.text = clearTitle ?: getString(R.string.clearTitle)
		binding.submitButton.text = btnTitle ?: getString(R.string.btnTitle)

		// Under the limit the reset label replaces clearTitle, and resetSelection then puts today
		// back as the start instead of clearing it.
		if (isUseLimit) {
			binding.titleText.text = getString(R.string.resetTitle)
		}

		binding.titleText.setOnClickListener { onResetClick(it) }

		// The first tap installs a listener that only navigates, and it also navigates itself;
		// every later tap goes straight to navigateNextMonth. The previous button works the same
		// way.
		binding.nextButton.setOnClickListener {
			setupNextButton()
			navigateNextMonth(it)
		}

		binding.previousButton.setOnClickListener {
			setupPrevButton()
			navigatePrevMonth(it)
		}

		binding.submitButton.setOnClickListener { onConfirmClick(it) }

		// These steps read the fields that build() assigned, so build must fill them before the
		// sheet is shown; the cell size is also set before setupCalendarMonths calls setup.
		setupAlert()
		setupCalendarSize()
		updateButtonStates()
		setupCalendarMonths()
		setupDayBinder()
		setupMonthListener()
		updateDateLabels()
	}

	private fun setupMonthListener() {
		binding.calendarView.setMonthScrollListener { updateMonthTitle() }
	}


	/**
	 * Returns null when no month is visible, and the navigation and title helpers then do nothing.
	 */
	private fun calendarInfo() = binding.calendarView.findFirstVisibleMonth()

	private fun navigatePrevMonth(view: View) {
		val currentMonth = calendarInfo() ?: return

		binding.calendarView.smoothScrollToMonth(currentMonth.date.previous)
	}

	private fun navigateNextMonth(view: View) {
		val currentMonth = calendarInfo() ?: return

		binding.calendarView.smoothScrollToMonth(currentMonth.date.next)
	}

	private fun setupPrevButton() {
		binding.previousButton.setOnClickListener { navigatePrevMonth(it) }
	}


	private fun setupNextButton() {
		binding.nextButton.setOnClickListener { navigateNextMonth(it) }
	}

	private fun setupDayBinder() {
		binding.calendarView.setDayBinder(object : DayBinder<DayViewContainer> {

			override fun create(view: View) = DayViewContainer(view)
			// Cells are recycled across days, so every property that the styling below may change
			// is reset first; without the reset, a cell would keep the range or selection look of
			// the day it showed before.
			override fun bind(container: DayViewContainer, day: CalendarDay) {
				container.day = day

				val textView = container.binding.titleText
				val backgroundLayout = container.binding.divider
				val footerLayout = container.binding.footerLayout
				val headerLayout = container.binding.headerLayout

				// Reset styles at the beginning
				textView.text = null
				textView.background = null
				textView.typeface = ResourcesCompat.getFont(textView.context, ResourceIdPair.firstPairId)
				backgroundLayout.visibility = View.GONE
				// This restores 8dp side margins while keeping the existing top and bottom
				// margins, because drawRangeDay zeroes one side on range edges.
				val firstParams = backgroundLayout.layoutParams as FrameLayout.LayoutParams
				firstParams.setMargins(
					8.dpToPx(),
					(backgroundLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
						?: 0,
					8.dpToPx(),
					(backgroundLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
						?: 0,
				)
				backgroundLayout.layoutParams = firstParams
				headerLayout.visibility = View.GONE
				footerLayout.visibility = View.GONE

				// Only days of the shown month get a number; cells that belong to the neighbouring
				// months stay blank, and onDayPicked ignores them.
				when (day.state) {
					DayOwner.THIS_MONTH -> {
						textView.text = day.dayNumber.toString()

						when {
							// Today is not after today, so it falls through to the selectable
							// check and can be picked.
							day.date.isAfter(today) -> {
								textView.setTextColor(
									ResourcesCompat.getColor(
										resources,
										R.color.textDisabled,
										null
									)
								)
							}

							isDaySelectable(day) -> bindDay(container, day)

							else -> {
								textView.setTextColor(
									ResourcesCompat.getColor(
										resources,
										R.color.textDisabled,
										null
									)
								)
							}
						}

					}

					else -> {}
				}
			}

		})
	}


	/**
	 * With a start date, infoText shows the start as "dd MMM yyyy" and monthText shows the end, or
	 * the placeholder while the end is null; with no start, both show the placeholder and the
	 * header is dimmed to half opacity.
	 */
	private fun updateDateLabels() {
		startDate?.let {
			binding.headerLayout.alpha = 1f
			binding.infoText.text = startDate?.let { it1 ->
				DateFormatter.format(it1.toDate(), "dd MMM yyyy")
			}
			binding.monthText.text = endDate?.let { it1 ->
				DateFormatter.format(it1.toDate(), "dd MMM yyyy")
			} ?: getString(R.string.title)
		} ?: run {
			binding.headerLayout.alpha = 0.5f
			binding.monthText.text = getString(R.string.title)
			binding.infoText.text = getString(R.string.title)
		}

		updateButtonStates()
	}

	private fun updateButtonStates() {
		// Submit needs a start date unless onRangeCleared is set; reset needs at least one date,
		// and it is dimmed when it is disabled.
		binding.submitButton.isEnabled = onRangeCleared != null || startDate != null
		binding.titleText.isEnabled = startDate != null || endDate != null
		binding.titleText.alpha = if (binding.titleText.isEnabled) 1f else 0.5f
	}


	private fun applySelectedTextStyle(textView: TextView) {
		textView.setTextColor(ResourcesCompat.getColor(textView.resources, R.color.textSelected, null))
		textView.typeface = ResourcesCompat.getFont(textView.context, ResourceIdPair.secondPairId)
	}

	private fun setupAlert() {
		binding.alert.apply {
			visibility = if (isShowAlert) View.VISIBLE else View.GONE
			setAlertState(AlertLevel.WARNING)
			setTextTitle(alertMessage ?: "")
			applyDefaultStyle()

			setOnClickListener { onAlertClick(it) }
		}
	}

	private fun onAlertClick(view: View) {
		onAlertClicked?.invoke()
	}

	private fun onConfirmClick(view: View) {
		// With a start date, onRangeChosen is used if it is set, otherwise onRangeCleared; with no
		// start date, only onRangeCleared is called, and it gets two nulls.
		startDate?.let {
			(onRangeChosen ?: onRangeCleared)?.invoke(it, endDate)
		} ?: onRangeCleared?.invoke(null, null)
	}

	private fun setupCalendarSize() {
		// Seven square cells fill the screen width; for example, 1080 px gives a cell of 154 px,
		// and the radius set below is 77f, half of that.
		val dayWidth = ScreenSize.width(this.requireActivity()) / 7
		binding.calendarView.apply {
			setDaySize(Size(dayWidth, dayWidth))
			setMonthPadding(
				monthPaddingStart,
				4.dpToPx(),
				monthPaddingEnd,
				4.dpToPx()
			)

			post {
				val radius = (dayWidth / 2).toFloat()
				selectedBackground.setCornerRadii(radius, 0f, radius, 0f)
				rangeBackground.setCornerRadii(0f, radius, 0f, radius)
			}
		}
	}

	private fun setupCalendarMonths() {
		val currentMonth = YearMonth.now()
		// The range is 61 months, from 60 months back to the current month;
		// DayOfWeek.values().first() is MONDAY, so each row runs from Monday to Sunday, which is
		// what bindDay and drawRangeDay use to find row edges.
		val firstMonth = currentMonth.minusMonths(60)

		binding.calendarView.setup(
			firstMonth,
			currentMonth,
			daysOfWeek.first()
		)

		// Posted so that the scroll runs after the calendar has processed setup.
		binding.calendarView.post {
			scrollToMonth(currentMonth)
		}
	}

	private fun updateMonthTitle() {
		val month = calendarInfo() ?: return
		val monthName = monthFormatter.withLocale(locale).format(month.date)

		val monthWithYear = "$monthName ${month.date.year}"
		binding.yearText.text = monthWithYear
	}

	private fun scrollToMonth(month: YearMonth) {
		val calendar = binding.calendarView
		// The month of endDate comes first, then the month of startDate, then the given month, so
		// a preset range opens on its last month.
		val targetMonth =
			endDate?.let { YearMonth.from(it) } ?: startDate?.let { YearMonth.from(it) }
			?: month

		calendar.scrollToMonth(targetMonth)
	}

	private fun bindDay(container: DayViewContainer, day: CalendarDay) {
		val binding = container.binding
		val start = startDate
		val end = endDate

		// The cases are checked in order: a start with no end gets a lone marker; a start with an
		// end shows the header connector unless it ends a row or a month; days strictly inside the
		// range get range styling; the end shows the footer unless it starts a row or a month;
		// today gets its own colour only when it is outside the selection.
		when {
			start == day.date && end == null -> {
				applySelectedTextStyle(binding.titleText)
				binding.divider.visibility = View.VISIBLE
				binding.divider.setBackgroundResource(R.drawable.selectedDayBackground)
			}

			start == day.date -> {
				applySelectedTextStyle(binding.titleText)
				binding.headerLayout.visibility = if (day.date.dayOfWeek == DayOfWeek.SUNDAY || day.date.dayOfMonth == day.date.lengthOfMonth()) View.GONE else View.VISIBLE
				binding.divider.visibility = View.VISIBLE
				binding.divider.setBackgroundResource(R.drawable.selectedDayBackground)
			}

			start != null && end != null && day.date > start && day.date < end -> {
				binding.titleText.setTextColor(
					ResourcesCompat.getColor(
						resources,
						R.color.textInRange,
						null
					)
				)
				drawRangeDay(container, day)
			}

			end == day.date -> {
				applySelectedTextStyle(binding.titleText)
				binding.footerLayout.visibility = if (day.date.dayOfWeek == DayOfWeek.MONDAY || day.date.dayOfMonth == 1) View.GONE else View.VISIBLE
				binding.divider.visibility = View.VISIBLE
				binding.divider.setBackgroundResource(R.drawable.selectedDayBackground)
			}

			day.date == today -> {
				binding.titleText.setTextColor(
					ResourcesCompat.getColor(
						resources,
						R.color.textToday,
						null
					)
				)
			}

			else -> {
				binding.titleText.setTextColor(
					ResourcesCompat.getColor(
						resources,
						R.color.textInRange,
						null
					)
				)

			}
		}
	}

	/**
	 * Under the limit, a day must be strictly after minStartDate; for example, with intervalDays
	 * 60, the day exactly 60 days back is disabled and the day 59 days back can be picked.
	 */
	private fun isDaySelectable(day: CalendarDay): Boolean =
		isUseLimit.not() || day.date.isAfter(minStartDate)

	private fun resetSelection() {
		startDate = if (isUseLimit) Date().toLocalDate() else null
		endDate = null
		binding.calendarView.notifyCalendarChanged()
		updateDateLabels()
	}

	private fun onResetClick(view: View) = resetSelection()

	private fun onDayPicked(day: CalendarDay) {
		// Rejects cells from neighbouring months, any day after today, and days that fail the
		// limit, which matches what the binder shows as disabled.
		if (day.state != DayOwner.THIS_MONTH || (!day.date.isBefore(today) && day.date != today) || !isDaySelectable(
				day
			)
		) return
		val clickedDate = day.date

		// Tapping the current start or end changes nothing, so a single tap never removes a picked
		// date.
		if (startDate == clickedDate || endDate == clickedDate) return

		val start = startDate
		when {
			// Start new selection if no start date or clicked before start date or already has complete range
			start == null || (clickedDate < start || endDate != null) -> {
				// Max start date validation
				if (maxStartDate != null) {
					val today = LocalDate.now()
					// For example, with maxStartDate 30, a tap on a day 31 days back is rejected,
					// with an optional snackbar, and the selection stays as it was; a tap on the
					// day exactly 30 days back is accepted.
					val maxAllowedStartDate = today.minusDays(maxStartDate ?: 0)
					if (clickedDate.isBefore(maxAllowedStartDate)) {
						if (showErrorSnackBar) {
							// Show error if date is too far in the past
							requireContext().makeSnackbar(
								binding.mainLayout,
								getString(
									R.string.maxStartError,
									maxStartDate?.toString() ?: "0"
								),
								R.drawable.errorIcon,
								MessageType.ERROR
							)
						}
						return
					}
				}

				startDate = clickedDate
				endDate = null
			}

			// Complete range selection if clicked at or after start date
			clickedDate >= start && endDate == null -> {
				if (clickedDate != start) {
					if (maxRangeDays != null) {
						// For example, a start on the 1st and a tap on the 10th gives 9 + 1 = 10
						// days, which is rejected when maxRangeDays is 7.
						val daysBetween =
							ChronoUnit.DAYS.between(start, clickedDate) + 1 // +1 to include both start and end dates

						if (daysBetween > (maxRangeDays ?: 30)) {
							// Show error snack bar
							if (showErrorSnackBar) requireContext().makeSnackbar(
								binding.mainLayout,
								getString(
									R.string.maxRangeError,
									(maxRangeDays ?: 30).toString()
								),
								R.drawable.errorIcon,
								MessageType.ERROR
							)
							return // Early return to prevent further processing
						}
					}
					endDate = clickedDate
				}
			}
		}

		// Update the calendar view
		binding.calendarView.notifyCalendarChanged()

		updateDateLabels()
	}

	/**
	 * The binder sets day before the cell can be tapped, and the click listener is attached once
	 * here, so a recycled cell always reports the day it shows now.
	 */
	inner class DayViewContainer(view: View) : ViewContainer(view) {
		lateinit var day: CalendarDay
		val binding = HeaderPanelBinding.bind(view)

		private fun onViewClick(view: View) {
			onDayPicked(day)
		}

		init {
			view.setOnClickListener { onViewClick(it) }
		}

	}

	/**
	 * Only days strictly inside the range reach this method. A Sunday or the last day of a month
	 * gets rangeBackground with no left margin, so it joins the cell before it. A Monday or the
	 * 1st gets selectedBackground with no right margin. The first branch wins when a day matches
	 * both cases. Every other day draws the middle background on its text view, which bind clears
	 * again on the next bind.
	 */
	private fun drawRangeDay(container: DayViewContainer, day: CalendarDay) {
		val date = day.date
		val binding = container.binding

		when {
			date.dayOfWeek == DayOfWeek.SUNDAY || date.dayOfMonth == date.lengthOfMonth() -> {
				binding.divider.apply {
					visibility = View.VISIBLE
					background = rangeBackground
					val params = layoutParams as FrameLayout.LayoutParams
					params.setMargins(
						0,
						(layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
						(layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
						(layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
					)
					layoutParams = params
				}
			}

			date.dayOfWeek == DayOfWeek.MONDAY || date.dayOfMonth == 1 -> {
				binding.divider.apply {
					visibility = View.VISIBLE
					background = selectedBackground
					val params = layoutParams as FrameLayout.LayoutParams
					params.setMargins(
						(layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
						(layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
						0,
						(layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
					)
					layoutParams = params
				}
			}

			else -> {
				binding.titleText.setBackgroundResource(R.drawable.rangeMiddleBackground)
			}
		}
	}

	companion object {
		fun build(
			startDate: LocalDate,
			endDate: LocalDate?,
			onChooseButtonClicked: (LocalDate?, LocalDate?) -> Unit,
			isUseLimit: Boolean = false,
			intervalDay: Long? = 0,
			title: String? = null,
			clearTitle: String? = null,
			btnTitle: String? = null,
			isShowAlert: Boolean = false,
			alertMessage: String? = null,
			onAlertClicked: (() -> Unit)? = null,
			maxStartDate: Long? = null,
			maxRangeDateSelected: Int? = null,
			showErrorSnackBar: Boolean = false,
		) = RangePickerSheet().apply {
			this.startDate = startDate
			this.endDate = endDate
			this.onRangeChosen = onChooseButtonClicked
			this.isUseLimit = isUseLimit
			// A null intervalDay keeps the 60-day default; any other value, including the
			// parameter's own default of 0, replaces it.
			intervalDays = intervalDay?: intervalDays
			this.title = title
			this.clearTitle = clearTitle
			this.btnTitle = btnTitle
			this.isShowAlert = isShowAlert
			this.alertMessage = alertMessage
			this.onAlertClicked = onAlertClicked
			this.maxStartDate = maxStartDate
			this.maxRangeDays = maxRangeDateSelected
			this.showErrorSnackBar = showErrorSnackBar
		}
	}

}
