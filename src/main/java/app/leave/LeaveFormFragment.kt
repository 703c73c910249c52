/*
 * Lets the user edit a list of leave forms and submit them, with a date picker and two time
 * pickers for each row. Each row lives in the adapter, and refreshForm copies the adapter's items
 * into the view model's leaveForms before most actions so validation and submission see the latest
 * edits. Opening a date picker needs today's leaves to have loaded. If they have not, the chosen
 * form and position are stored on the view model, and the todayLeaves observer reopens the picker
 * once loading succeeds. Submission results come back through submitResult, which resets the list
 * and shows a success dialog.
 */
package app.leave

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.result.ResourceStatus
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.account.entity.LeaveFormModel
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.analytics.MixpanelTracker
import dialog.DialogHelper
import dialog.InfoDialogFragment
import app.snackbar.MessageType
import app.snackbar.makeSnackbar
import app.extensions.dismissIfShowing
import app.util2.DateUtil
import app.util2.ErrorMessageHelper
import leave.analytics.LeaveSubmitted
import app.ui.binding.FragmentLeaveFormBinding
import app.base.BaseBottomSheetFragment
import java.util.Calendar
import java.util.Date
import kotlin.time.Duration.Companion.days

class LeaveFormFragment : PresenterFragment<LeaveFormViewModel>(),
    ViewBindingProvider<FragmentLeaveFormBinding> {

    /**
     * The view comes from the view binding in onCreateView, not from a layout resource.
     */
    override fun getLayoutRes(): Int = -1
    /**
     * Uses the activity's ViewModelStore when the fragment is attached, so form state is shared at
     * activity scope and survives fragment recreation. Otherwise it falls back to the fragment's
     * own scope.
     */
    override fun createPresenter(): LeaveFormViewModel =
        activity?.let { ViewModelProvider(it).get(LeaveFormViewModel::class.java) }
            ?: ViewModelProvider(this).get(LeaveFormViewModel::class.java)

    /**
     * Assigned in inflateBinding. Reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var binding: FragmentLeaveFormBinding

    /**
     * Holds the last date dialog so a duplicate-date pick can dismiss it.
     */
    private var datePickerDialog: DatePickerDialog? = null
    private var timePickerDialog: TimePickerDialog? = null
    private var bottomSheet: BaseBottomSheetFragment? = null

    /**
     * Created on first use, which is the first submit click.
     */
    private val eventBus : MixpanelTracker by lazy { MixpanelTracker() }


    /**
     * Syncs the view model first, then removes the row in a posted runnable so the change runs
     * after the current click and layout pass on the list.
     */
    private fun deleteLeave(data : LeaveFormModel) {
        refreshForm()
        binding.list.post {
            presenter.leaveForms.remove(data)
            listHolder.removeItem(data)
        }
    }

    /**
     * Looks the row up by id instead of trusting the position, so a stale leave object still
     * updates the current item. If no item has that id, the pick is dropped.
     */
    private fun pickDate(selectedDate: Date, leave: LeaveFormModel, position: Int) {
        bottomSheet?.dismiss()
        binding.list.post {
            val leaveItem = listHolder.items.firstOrNull { it.id == leave.id }
            leaveItem?.date = selectedDate
            if (leaveItem != null) {
                listHolder.updateItem(position, leaveItem)
                binding
                    .list
                    .scrollToPosition(position)
            }
        }
    }

    private val listHolder: LeaveFormAdapter by lazy {
        LeaveFormAdapter(
            onDateClicked = { leave, position ->
                loadAvailableLeaves(leave, position)
            },
            onStartHourClicked = { leave, position ->
                refreshAndShowTimePicker(leave, position, isStartHour = true)
            },
            onEndHourClicked = { leave, position ->
                refreshAndShowTimePicker(leave, position, isStartHour = false)
            },
            onSetHourSelected = { leave, position ->
                refresh()
                binding.list.post {
                    // The new flag is the inverse of the leave passed to the callback, not of the
                    // item that was found. Both normally share the same id.
                    val leaveItem = listHolder.items.firstOrNull { it.id == leave.id }
                    leaveItem?.customLeave = !leave.customLeave

                    if (leaveItem != null) {
                        listHolder.updateItem(position, leaveItem)
                        binding
                            .list
                            .scrollToPosition(position)
                    }
                }

            },
            onReasonChanged = {
                refresh()
            },
            onDeleteClicked = {
                deleteLeave(it)
            },
            onAddMoreClicked = {
                addNewLeaveForm()
            }
        )
    }

    private fun refresh() {
        refreshForm()
    }

    /**
     * Any status other than SUCCESS, including null before the first load, starts a load. It also
     * records the pending form and position, which the todayLeaves observer uses to open the
     * picker later.
     */
    private fun loadAvailableLeaves(form: LeaveFormModel, position: Int) {
        val response = presenter.todayLeaves.value
        if (response?.status != ResourceStatus.SUCCESS) {
            presenter.loadTodayLeaves()
            presenter.formSubmitted = true
            presenter.selectedForm = form
            presenter.selectedIndex = position
            return
        }

        refreshForm()
        showDatePicker(form, position)
    }

    /**
     * Clears the flag that loadAvailableLeaves set while waiting for today's leaves. The picker
     * starts on the current date.
     */
    private fun showDatePicker(form: LeaveFormModel, position: Int) {
        presenter.formSubmitted = false
        activity?.let { activity ->
            val calendar = Calendar.getInstance()

            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

            val dialog = DatePickerDialog(activity, { view, activityYear, activityMonth, activityDayOfMonth ->
                val cal = Calendar.getInstance()
                cal.set(activityYear, activityMonth, activityDayOfMonth)
                // Days are compared as formatted strings, so time of day is ignored. For example,
                // two dates on 05 March at different hours count as the same day.
                val chosenDay = DateUtil.formatDate(cal.time, "dd MMMM yyyy")

                val isDateHasTaken = presenter.leaveForms.any {
                    // Forms without a date are skipped rather than treated as a match.
                    DateUtil.formatDate(it.date ?: return@any false, "dd MMMM yyyy") == chosenDay
                }

                // On a clash, the dialog closes and loadAvailableLeaves reopens a fresh picker for
                // the same row, then an error snackbar is shown.
                if (isDateHasTaken) {
                    datePickerDialog?.let { it.dismissIfShowing() }
                    loadAvailableLeaves(form, position)
                    this@LeaveFormFragment.activity?.let { currentActivity ->
                        currentActivity.makeSnackbar(binding.container, getString(R.string.leave_date_already_used), R.drawable.ics_f_warning_circle, MessageType.ERROR)
                    }
                } else {
                    pickDate(
                        cal.time,
                        form,
                        position
                    )
                }
            }, year, month, dayOfMonth)

            // A non-empty list of today's leaves means today is already taken. In that case the
            // earliest pickable day becomes now plus 86,400,000 ms, which is tomorrow. Otherwise
            // the minimum is one second before now, so today stays selectable.
            val hasAvailableLeaves = presenter.todayLeaves.value?.data?.data?.isNotEmpty() == true

            dialog.datePicker.apply {
                minDate = if (hasAvailableLeaves) {
                    System.currentTimeMillis().plus(1.days.inWholeMilliseconds)
                } else {
                    System.currentTimeMillis().minus(1000)
                }
            }
            datePickerDialog = dialog
            datePickerDialog?.show()
        }
    }

    private fun showTimePicker(
        leave: LeaveFormModel,
        position: Int,
        isStartHour: Boolean,
    ) {
        // Defaults to the current time. A stored value in "HH:mm" form replaces it, split on the
        // colon into hour and minute.
        activity?.let { activity ->
            val calendar = Calendar.getInstance()
            calendar.time = Date()

            var hour = calendar.get(Calendar.HOUR_OF_DAY)
            var minute = calendar.get(Calendar.MINUTE)

            if (isStartHour) {
                leave.startHour?.let { startHour ->
                    hour = startHour.split(":")[0].toInt()
                    minute = startHour.split(":")[1].toInt()
                }
            } else {
                leave.endHour?.let { endHour ->
                    hour = endHour.split(":")[0].toInt()
                    minute = endHour.split(":")[1].toInt()
                }
            }

            timePickerDialog = TimePickerDialog(
                activity,
                { view, activityHour, activityMinute ->
                    val leaveItem = listHolder.items.firstOrNull { it.id == leave.id }

                    // Pads to two digits so stored values keep the "HH:mm" shape that the pre-fill
                    // parsing expects. For example, 9 and 5 become "09:05".
                    val convertedActivityHour = activityHour.toString().padStart(2, '0')
                    val convertedActivityMinute = activityMinute.toString().padStart(2, '0')

                    if (isStartHour) {
                        leaveItem?.startHour = "${convertedActivityHour}:${convertedActivityMinute}"
                    } else {
                        leaveItem?.endHour = "${convertedActivityHour}:${convertedActivityMinute}"
                    }

                    if (leaveItem != null) {
                        listHolder.updateItem(position, leaveItem)
                        binding
                            .list
                            .scrollToPosition(position)
                    }
                }, hour, minute, true
            )
        }
        timePickerDialog?.show()
    }

    private fun refreshAndShowTimePicker(
        leave: LeaveFormModel,
        position: Int,
        isStartHour: Boolean,
    ) {
        refreshForm()
        showTimePicker(leave, position, isStartHour)
    }

    /**
     * Pushes the adapter's items into the view model and recomputes whether submit is enabled.
     * Callers run this before reading leaveForms.
     */
    private fun refreshForm() {
        presenter.leaveForms = listHolder.items

        updateButtonState()
    }

    private fun updateButtonState() {
        binding.submitButton.isEnabled = presenter.isAllFormsValid()
    }

    /**
     * The new id is one more than the last form's id, for example 3 becomes 4. An empty list
     * starts at 1. Syncing first makes the last form reflect the adapter.
     */
    private fun addNewLeaveForm() {
        refreshForm()
        presenter.leaveForms.lastOrNull()?.let { lastLeave ->
            listHolder.addItem(LeaveFormModel(
                id = lastLeave.id + 1,
            ))
        } ?: run {
            listHolder.addItem(LeaveFormModel(
                id = 1,
            ))
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLeaveFormBinding {
        binding = FragmentLeaveFormBinding.inflate(inflater, container, false)
        return binding
    }

    override fun setupContent() {
        super.setupContent()

        binding.list.adapter = listHolder
        // Compares by reference: when the view model already holds the adapter's own list, adding
        // it again would duplicate every row.
        if (presenter.leaveForms !== listHolder.items) {
            listHolder.addItems(presenter.leaveForms)
        }

        // Records the analytics event with the current timestamp before asking the view model to
        // submit.
        binding.submitButton.setOnClickListener {
            eventBus.track(
                LeaveSubmitted(DateUtil.getCurrentTimestamp())
            )

            presenter.submitLeaveForms()
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        presenter.todayLeaves.observe(this, NonNullObserver { resource ->
            when(resource.status) {
                // A pending selection is cleared before the picker opens, so later SUCCESS
                // emissions do not reopen it.
                ResourceStatus.SUCCESS -> {
                    refreshForm()
                    presenter.selectedForm?.let { form ->
                        presenter.selectedIndex?.let { position ->
                            presenter.selectedForm = null
                            presenter.selectedIndex = null
                            showDatePicker(form, position)
                        }
                    }
                }
                // Shows the server's message when the failed response carries one, passed through
                // ErrorMessageHelper.
                ResourceStatus.ERROR -> {
                    activity?.let { activity ->
                        activity.makeSnackbar(binding.container, ErrorMessageHelper.getMessage(resource.exception?.response?.message), R.drawable.ics_f_warning_circle, MessageType.ERROR)
                    }
                }
                else -> Unit
            }

        })
        presenter.submitResult.observe(this, NonNullObserver { resource ->
            when(resource.status) {
                ResourceStatus.LOADING -> getLoadingDialog()?.show()
                // After reset, the adapter is emptied and refilled from the view model's fresh
                // leaveForms, so the rows match the reset state.
                ResourceStatus.SUCCESS -> {
                    getLoadingDialog()?.dismissIfShowing()

                    presenter.reset()
                    listHolder.items.clear()
                    listHolder.addItems(presenter.leaveForms)

                    showSuccessDialog()
                }
                ResourceStatus.ERROR -> {
                    getLoadingDialog()?.dismissIfShowing()
                    activity?.let { activity ->
                        activity.makeSnackbar(binding.container, getString(R.string.leave_submit_error_msg), R.drawable.ics_f_warning_circle, MessageType.ERROR)
                    }
                }
                else -> Unit
            }
        })
    }

    /**
     * Reloads history for the view model's current page before showing the dialog. The positive
     * button sets canSubmit to true, and the negative button does nothing.
     */
    private fun showSuccessDialog() {
        presenter.loadHistory(presenter.page)

        activity?.let { activity ->
            activity.supportFragmentManager.let {
                val dialog = InfoDialogFragment.newInstance(
                    getString(R.string.leave_success_title),
                    getString(R.string.leave_success_msg),
                    getString(R.string.leave_success_positive_btn),
                    getString(R.string.leave_success_negative_btn),
                    primaryClickListener = {
                        presenter.canSubmit.value = true
                    },
                    secondaryClickListener = { Unit },
                    imageRes = R.drawable.ic_status_checkout_succes
                )
                // The fragment's class name is used as the dialog tag.
                DialogHelper.showDialog(it, this::class.java.simpleName, dialog)
            }
        }
    }

    /**
     * Inflates through the binding so that binding and rootView refer to the same view tree.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }
}
