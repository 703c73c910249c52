/*
 * Lets the user build, edit and submit a set of transfer tasks, each of which moves a group of
 * work items to one courier. All state lives in the activity-scoped CourierTaskViewModel:
 * transferTasks, the pool allCourierTasks and filteredTasks. Every change to that state is
 * followed by replaceTasks or addTasks on the adapter. Row callbacks open child dialogs or
 * activities, and their results come back through three result launchers that merge, reassign or
 * replace work lists. Submitting needs a reason on every transfer; the confirm dialog starts
 * submitTransfer, and submitResponseLiveData then drives the loading dialog, the error snackbar or
 * the activity result and finish.
 */
package com.quavivik.services.driver.view.transfertask

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.result.ResourceStatus
import app.transfertask.TransferTaskFinishDialogFragment
import app.ui.binding.FragmentTransferTaskFinishBinding
import app.ui3.ProgressDialogFragment
import app.ui3.SnackBarUtils
import app.util2.ErrorMessageHelper
import api.error.ResponseException
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.dialog.ConfirmationDialog
import com.quavivik.services.driver.R
import com.quavivik.services.driver.data.task.entity.SubmitTransferTaskResponse
import com.quavivik.services.driver.data.task.entity.TransferTaskCourier
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.CourierTaskFilter
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.domain.task.entity.TransferTask
import com.quavivik.services.driver.view.account.AccountFragment
import com.quavivik.services.driver.view.transfertask.changeCourier.ChangeCourierActivity
import com.quavivik.services.driver.view.transfertask.multiple.MultipleTransferTaskActivity
import transfertask.CourierTaskViewModel
import transfertask.TransferTaskAdapter
import transfertask.reason.TransferTaskReasonFragment

/**
 * The fragment is its own binding provider: inflateBinding stores the binding that every other
 * method reads, so nothing may touch binding before onCreateView has run.
 */
class TransferTaskFinishFragment : PresenterFragment<CourierTaskViewModel>(),
    ViewBindingProvider<FragmentTransferTaskFinishBinding> {

    /**
     * Set by changePICCallback before the courier picker opens; handleCourierSelected finds it
     * again in presenter.transferTasks with ==.
     */
    private var selectedTask: TransferTask? = null
    /**
     * Tells applySelectedTasks which transfer receives a returned work-item selection. A value
     * that matches no transferId changes nothing, though the adapter is still refreshed.
     */
    private var selectedTransferId: Int? = null
    /**
     * A new instance is created on each LOADING status and dismissed on SUCCESS or ERROR.
     */
    private var loadingDialog: ProgressDialogFragment? = null

    override lateinit var binding: FragmentTransferTaskFinishBinding

    /**
     * Lazy because requireContext needs an attached fragment, and because the four callbacks are
     * declared below this property, so an eager initializer would read them before they are
     * assigned.
     */
    private val adapter: TransferTaskAdapter by lazy {
        TransferTaskAdapter(
            requireContext(),
            openReasonCallback,
            deleteCallback,
            changePICCallback,
            changeWorkItemCallback
        )
    }
    /**
     * Result code 2290 returns a work-item selection for an existing transfer. Result code 2291
     * returns a new transfer plus a replacement pool. Any other code is ignored.
     */
    private val multipleLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            StartActivityForResult()
        ) { activityResult ->
            if (activityResult.resultCode == 2290) {
                // Each cast throws ClassCastException if the array holds anything other than
                // CourierTask.
                val selectedTasks =
                    activityResult.data?.getParcelableArrayExtra("TASK_SELECTED")
                        ?.map { it as CourierTask }

                // getIntExtra gives -1 when the extra is absent; the value is null only when the
                // result has no data.
                selectedTransferId = activityResult.data?.getIntExtra("TASK_SELECTED_TRANSFER_ID", -1)
                selectedTasks?.let { applySelectedTasks(it) }
            } else if (activityResult.resultCode == 2291) {
                val selectedTransferTasks =
                    activityResult.data?.getParcelableArrayExtra("TASK_SELECTED")
                        ?.map { it as TransferTask }

                val allTasks =
                    activityResult.data?.getParcelableArrayExtra("TASK_ALL_INTENT")
                        ?.map { it as CourierTask }
                // Only the first returned transfer is added, and first() throws on an empty array.
                selectedTransferTasks?.let { addSingleTask(it.first()) }
                // The pool is replaced after the transfer is added, so later calls to
                // collectSelectableTasks and openMultipleTransfer see the returned list.
                allTasks?.let {
                    presenter.allCourierTasks.clear()
                    presenter.allCourierTasks.addAll(it)
                }

                // Only this branch rechecks submit, because adding a transfer can change whether
                // every transfer has a reason.
                updateSubmitEnabled()
            }
        }

    /**
     * Only RESULT_OK with a COURIER_SELECTED parcel reaches handleCourierSelected. On cancel,
     * selectedTask keeps its value but is not read.
     */
    private val changePICLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.getParcelableExtra<TransferTaskCourier>("COURIER_SELECTED")
                    ?.let { it ->
                        handleCourierSelected(it)
                    }
            }
        }

    private val taskSelectionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val selectedTasks = activityResult.data
                    ?.getParcelableArrayExtra("TASK_SELECTED")
                    ?.map { it as CourierTask }
                selectedTasks?.let { applySelectedTasks(it) }
            }
        }

    private val deleteCallback: (TransferTask) -> Unit = { task ->
        showDeleteDialog(task)
    }

    private val openReasonCallback: (TransferTask) -> Unit = { task ->
        showReasonDialog(task)
    }

    private val changePICCallback: (TransferTask) -> Unit = { task ->
        selectedTask = task
        if (activity != null) {
            val intent = Intent(context, ChangeCourierActivity::class.java)
            // Transfers marked isPickup ask the picker for PICK_UP couriers; all other transfers
            // ask for DELIVERY couriers.
            val taskType = if (task.isPickup) {
                TaskType.PICK_UP
            } else {
                TaskType.DELIVERY
            }
            intent.putExtra(
                "TASK_FILTER_INTENT",
                CourierTaskFilter(taskType.piority)
            )
            changePICLauncher.launch(intent)
        }
    }

    /**
     * Starts the selection list with this transfer's current items first. The result returns
     * through taskSelectionLauncher to applySelectedTasks, which uses selectedTransferId to find
     * this transfer.
     */
    private val changeWorkItemCallback: (TransferTask) -> Unit = { task ->
        selectedTransferId = task.transferId
        val intent = Intent(context, TransferTaskSelectionListActivity::class.java)
        val availableTasks = collectSelectableTasks(task)
        intent.putExtra("TASK_ALL_INTENT", availableTasks.toTypedArray())
        intent.putExtra("TASK_SELECTED_INTENT", task.listTransferDetail.toTypedArray())
        activity?.let { taskSelectionLauncher.launch(intent) }
    }

    /**
     * Sends the whole pool and the current transfers so the screen can offer items not yet
     * assigned; its result is handled by multipleLauncher.
     */
    private fun openMultipleTransfer(isPickup: Boolean) {
        val intent = Intent(requireActivity(), MultipleTransferTaskActivity::class.java)
        intent.putExtra("TASK_ALL_INTENT", presenter.allCourierTasks.toTypedArray())
        intent.putExtra("TASK_SELECTED_INTENT", presenter.transferTasks.toTypedArray())
        intent.putExtra("MULTIPLE_IS_PICKUP", isPickup)
        multipleLauncher.launch(intent)
    }

    private fun openTransferTaskType() {
        val title = getString(R.string.transfer_task_home_title)
        // The type picker's callback supplies isPickup, which opens the multiple-transfer screen.
        showChildDialog(title, TransferTaskTypeFragment { isPickup ->
            openMultipleTransfer(isPickup)
        })
    }

    /**
     * There are three outcomes. Say A (pickup, courier 5, 2 items) gets courier 7. If no transfer
     * has courier 7, A simply takes courier 7's details. If the first transfer with courier 7 is a
     * delivery, A still just takes those details. If that transfer B is a pickup with 3 items, B
     * absorbs A's items (totalWork 5) and A is removed. Picking the current courier changes
     * nothing, but the list is still refreshed.
     */
    private fun handleCourierSelected(courier: TransferTaskCourier) {
        val taskCur = presenter.transferTasks?.firstOrNull {
            it == selectedTask
        }

        taskCur?.let {
            if (courier.courierId.toString() != selectedTask?.courierId) {
                var isDelete = false

                // Only the first transfer already held by the chosen courier is compared.
                presenter.transferTasks?.firstOrNull {
                    it.courierId == courier.courierId.toString()
                }?.also { task ->
                    if (task.isPickup != taskCur.isPickup) {
                        presenter.transferTasks?.firstOrNull { it == selectedTask }?.apply {
                            this.courierName = courier.courierName
                            this.courierId = courier.courierId.toString()
                            this.courierPhoneNumber = courier.courierPhoneNumber
                        }
                    } else {
                        // The target's items come first, then the moved items; totals are
                        // recomputed from the merged list, with koli summed from quantity.
                        val combinedList = task.listTransferDetail + taskCur.listTransferDetail

                        task.apply {
                            totalWork = combinedList.size
                            totalKoli = combinedList.sumOf { it.quantity }
                            this.courierName = courier.courierName
                            this.courierId = courier.courierId.toString()
                            this.courierPhoneNumber = courier.courierPhoneNumber
                            listTransferDetail = combinedList
                        }

                        // The merged-away transfer is dropped. isDelete then skips the plain
                        // reassignment below, because taskCur no longer exists.
                        presenter.transferTasks?.remove(taskCur)

                        isDelete = true
                    }
                }

                // Covers the case where no transfer had the chosen courier; in the other-type case
                // it sets the same three fields again.
                if (!isDelete) {
                    presenter.transferTasks?.firstOrNull { it == selectedTask }?.apply {
                        this.courierName = courier.courierName
                        this.courierId = courier.courierId.toString()
                        this.courierPhoneNumber = courier.courierPhoneNumber
                    }
                }
            }
        }

        adapter.replaceTasks(presenter.transferTasks)
        // The add row hides once the transfer count reaches presenter.maximumMultiple.
        binding.llAddTransferTask.visibility =
            if ((presenter.transferTasks?.size ?: 0) >= presenter.maximumMultiple) View.GONE else View.VISIBLE
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTransferTaskFinishBinding {
        val viewBinding =
            FragmentTransferTaskFinishBinding.inflate(inflater, container, false)
        // The binding is assigned before it is returned because the lateinit field is read
        // everywhere else.
        binding = viewBinding
        return viewBinding
    }

    override fun setupContent() {
        super.setupContent()
        // Vertical scrolling is turned off, so the list itself never scrolls.
        binding.rvTaskTransferPreview.layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.rvTaskTransferPreview.setHasFixedSize(true)
        binding.rvTaskTransferPreview.adapter = adapter

        // Runs before updateSubmitEnabled so the button state reflects the transfer just added or
        // overwritten.
        addCourierTransfer()

        updateSubmitEnabled()

        binding.btnFinishTransferTask.setOnClickListener {
            showChildDialog(
                "DIALOG_SUBMIT_TRANSFER_TASK",
                TransferTaskFinishDialogFragment(dialogCallback, "FINISH_CONFIRM")
            )
        }

        binding.llAddTransferTask.visibility = if (
            (presenter.transferTasks?.size ?: 0) >= presenter.maximumMultiple
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // onAddClick checks the limit again, so the click is ignored even if the row is visible.
        binding.btnAddMore.setOnClickListener {
            onAddClick()
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        // The fragment is the lifecycle owner; statuses other than SUCCESS, ERROR and LOADING are
        // ignored.
        presenter.submitResponseLiveData.observe(this, NonNullObserver {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    handleSubmitResult(it.data)
                }

                ResourceStatus.ERROR -> {
                    it.exception?.let { exception -> handleSubmitError(exception) }
                }

                ResourceStatus.LOADING -> {
                    showSubmitLoading()
                }

                else -> {
                    // NOP
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun createPresenter(): CourierTaskViewModel {
        // Using the activity's ViewModel shares transfer state with the hosting activity. With no
        // activity, the existing presenter property is returned.
        return activity?.let { ViewModelProvider(it).get(CourierTaskViewModel::class.java) }
            ?: this.presenter
    }

    override fun getLayoutRes(): Int {
        // Returns -1 because the view comes from view binding in onCreateView, not from a layout
        // id.
        return -1
    }

    private fun removeTransferTask(task: TransferTask) {
        // The transfer's items leave the pool as well, so they can no longer be offered for
        // selection.
        presenter.allCourierTasks.removeAll(task.listTransferDetail)

        presenter.transferTasks?.remove(task)

        binding.llAddTransferTask.visibility =
            if ((presenter.transferTasks?.size ?: 0) >= presenter.maximumMultiple) View.GONE else View.VISIBLE

        presenter.transferTasks?.let {
            if (it.isNotEmpty()) {
                adapter.replaceTasks(it)
                updateSubmitEnabled()
            } else {
                // Deleting the last transfer finishes the activity without setting a result.
                // Nothing happens here if transferTasks is null.
                requireActivity().finish()
            }
        }
    }

    /**
     * Builds the selection list: the target's items, then pool items of matching type not held by
     * any same-type transfer, matched by entityId. Example: target pickup [a,b], another pickup
     * transfer [c], pool pickup a,b,c,d plus delivery e; the held items are a,b,c, so the result
     * is [a,b,d].
     */
    private fun collectSelectableTasks(targetTask: TransferTask): List<CourierTask> {
        val orderedTasks = mutableListOf<CourierTask>()
        val selectedTaskIds = mutableListOf<CourierTask>()

        orderedTasks.addAll(targetTask.listTransferDetail)
        presenter.transferTasks?.forEach { transferTask ->
            if (targetTask.isPickup == transferTask.isPickup) {
                selectedTaskIds += transferTask.listTransferDetail
            }
        }

        // Pickup targets accept PICK_UP and PICKUP_GROUP priorities; delivery targets accept only
        // DELIVERY.
        presenter.allCourierTasks.filter { task ->
            (targetTask.isPickup && task.taskType.piority == TaskType.PICK_UP.piority) || (targetTask.isPickup && task.taskType.piority == TaskType.PICKUP_GROUP.piority) || (!targetTask.isPickup && task.taskType.piority == TaskType.DELIVERY.piority)
        }.forEach { task ->
            if (selectedTaskIds.none { it.entityId == task.entityId }) {
                orderedTasks += task
            }
        }

        return orderedTasks
    }

    /**
     * Builds a transfer task from presenter.transferCourier and presenter.filteredTasks. When
     * transfers already exist, the last one is overwritten and renumbered instead of a new one
     * being appended. For example, ids [0, 1] become [0, 2], with id 2 holding the new courier and
     * work list.
     */
    private fun addCourierTransfer() {
        val courierTransfer = presenter.transferCourier
        val tempWorkList = presenter.filteredTasks

        if (courierTransfer != null && tempWorkList != null) {
            // Ids start at 0 and otherwise follow the last transfer's id; for example, a last id
            // of 4 gives 5.
            val nextTempId = if (presenter.transferTasks.isNullOrEmpty()) {
                0
            } else {
                presenter.transferTasks?.last()?.transferId?.plus(1) ?: 0
            }
            val totalWorkItem = tempWorkList.size
            val totalKoli = tempWorkList.sumOf { it.quantity }
            // The type comes from the first work item only; an empty list counts as not pickup.
            val isPickup = tempWorkList.firstOrNull()?.let { it.isPickUp() || it.isBundle() } ?: false
            val nextTransferTask = TransferTask(
                transferId = nextTempId,
                courierName = courierTransfer.courierName,
                courierId = courierTransfer.courierId.toString(),
                courierPhoneNumber = courierTransfer.courierPhoneNumber,
                totalWork = totalWorkItem,
                totalKoli = totalKoli,
                courierTypeValid = courierTransfer.courierTypeValid,
                listTransferDetail = tempWorkList,
                isPickup = isPickup
            )
            // An empty work list adds nothing and only refreshes the adapter.
            if (tempWorkList.isNotEmpty()) {
                if (presenter.transferTasks.orEmpty().isNotEmpty()) {
                    val lastTaskId = presenter.transferTasks?.last()?.transferId
                    // The lookup picks the first transfer that carries the last transfer's id. Its
                    // isPickup and reason are left as they were.
                    val editTransferTask =
                        presenter.transferTasks?.first { it.transferId == lastTaskId }

                    editTransferTask?.apply {
                        this.transferId = nextTempId
                        this.courierName = courierTransfer.courierName
                        this.courierId = courierTransfer.courierId.toString()
                        this.courierPhoneNumber = courierTransfer.courierPhoneNumber
                        this.totalWork = tempWorkList.size
                        this.totalKoli = tempWorkList.sumOf { it.quantity }
                        this.courierTypeValid = courierTransfer.courierTypeValid
                        this.listTransferDetail = tempWorkList
                    }

                    adapter.replaceTasks(presenter.transferTasks.orEmpty())
                } else {
                    // Nothing is added when transferTasks is null.
                    presenter.transferTasks?.add(nextTransferTask)
                    adapter.replaceTasks(presenter.transferTasks.orEmpty())
                }
            } else {
                adapter.replaceTasks(presenter.transferTasks.orEmpty())
            }
        }
    }

    private fun addSingleTask(transferTask: TransferTask) {
        presenter.transferTasks?.add(transferTask)
        // Appends one row instead of rebuilding the whole adapter list.
        adapter.addTasks(listOf(transferTask))

        binding.llAddTransferTask.visibility =
            if ((presenter.transferTasks?.size ?: 0) >= presenter.maximumMultiple) View.GONE else View.VISIBLE
    }

    /**
     * For example, with two transfers where one has a null reason, the button stays disabled until
     * that reason is chosen.
     */
    private fun updateSubmitEnabled() {
        if (presenter.transferTasks.orEmpty().isNotEmpty()) {
            binding.btnFinishTransferTask.isEnabled =
                presenter.transferTasks.orEmpty().all { taks ->
                    taks.reason != null
                }
        } else {
            binding.btnFinishTransferTask.isEnabled = false
        }
    }

    /**
     * Replaces the work items of the transfer with id selectedTransferId and recomputes its
     * totals.
     */
    private fun applySelectedTasks(selectedTasks: List<CourierTask>) {
        val currentTask = presenter.transferTasks?.firstOrNull { it.transferId == selectedTransferId }

        var updateCurrentWorkItem = false
        // When that transfer still holds all of filteredTasks, filteredTasks is replaced by the
        // selection so addCourierTransfer reads the edited list. An empty filteredTasks always
        // matches.
        if (currentTask?.listTransferDetail
                ?.containsAll(presenter.filteredTasks) == true
        ) updateCurrentWorkItem = true

        if (updateCurrentWorkItem) {
            presenter.filteredTasks.clear()
            presenter.filteredTasks.addAll(selectedTasks)
        }

        currentTask?.apply {
            totalWork = selectedTasks.size
            totalKoli = selectedTasks.sumOf { it.quantity }
            listTransferDetail = selectedTasks
        }

        adapter.replaceTasks(presenter.transferTasks.orEmpty())
    }

    private fun handleSubmitError(error: ResponseException) {
        loadingDialog?.dismiss()
        // Re-enables the button that showSubmitLoading disabled, so the user can retry.
        binding.btnFinishTransferTask.isEnabled = true

        // The inherited handleNetworkError reports whether it already handled the error; a
        // snackbar is shown only when it did not.
        val isError = handleNetworkError(error)

        if (!isError) {
            SnackBarUtils.show(
                binding.rootLayout,
                requireContext(),
                ErrorMessageHelper.extractErrorMessage(error.response.message)
            )
        }
    }

    private fun showSubmitLoading() {
        showLoadingDialog()
        binding.btnFinishTransferTask.isEnabled = false
    }

    /**
     * Null data only dismisses the loading dialog. Each message maps to its own activity result
     * code, and unknown messages use the same code as a confirmed success.
     */
    private fun handleSubmitResult(data: SubmitTransferTaskResponse?) {
        loadingDialog?.dismiss()
        data?.let {
            when (data.message) {
                "success" -> {
                    // The success dialog reports back with FINISH_SUCCESS, and handleFinishAction
                    // then finishes the activity.
                    showChildDialog(
                        "DIALOG_SUBMIT_TRANSFER_TASK_SUCCESS",
                        TransferTaskFinishDialogFragment(dialogCallback, "FINISH_SUCCESS")
                    )
                }
                "partial_error" -> {
                    requireActivity().setResult(50)
                    requireActivity().finish()
                }
                "fully_error" -> {
                    requireActivity().setResult(100)
                    requireActivity().finish()
                }
                else -> {
                    requireActivity().setResult(
                        69
                    )
                    requireActivity().finish()
                }
            }
        }
    }

    private fun onAddClick() {
        if ((presenter.transferTasks?.size ?: 0) >= presenter.maximumMultiple) {
            return
        }

        openTransferTaskType()
    }

    /**
     * The task must still be in transferTasks; otherwise indexOf gives -1 and the indexed lookup
     * throws.
     */
    private fun showReasonDialog(task: TransferTask) {
        showChildDialog(
            "DIALOG_TRANSFER_TASK_REASON",
            TransferTaskReasonFragment(presenter.getTransferType(task)) { reason ->
                presenter.transferTasks[presenter.transferTasks.indexOf(task)].reason = reason
                adapter.setReason(reason)
                // The check runs after each reason is chosen, so choosing the last missing reason
                // enables submit.
                updateSubmitEnabled()
            }
        )
    }

    private fun showDeleteDialog(task: TransferTask) {
        activity?.let {
            val title = getString(R.string.transfer_task_delete_title)
            val content = getString(R.string.transfer_task_delete_content)
            val positiveText = getString(R.string.transfer_task_delete_positive_button)
            val negativeText = getString(R.string.transfer_task_delete_negative_button)

            // Only the positive button deletes; cancelling or the negative button keeps the
            // transfer.
            val dialog = ConfirmationDialog.builder.build(
                title = title,
                body = content,
                cancelable = true,
                positiveText = positiveText,
                negativeText = negativeText,
                positiveListener = {
                    removeTransferTask(task)
                },
                singleButton = false
            )

            dialog.show(it.supportFragmentManager, AccountFragment::class.java.simpleName)
        }
    }

    /**
     * The dialog is created and shown first, then its callback is attached; the callback calls
     * markLoaded when onLoadSuccess fires.
     */
    private fun showLoadingDialog() {
        val loadingText = getString(R.string.loading)
        loadingDialog = ProgressDialogFragment.FACTORY.newInstance(loadingText)
        activity?.let {
            loadingDialog?.show(
                it.supportFragmentManager,
                TransferTaskFinishFragment::class.java.simpleName
            )
        }
        loadingDialog?.setLoadSuccessCallback(object : ProgressDialogFragment.LoadSuccessCallback {
            override fun onLoadSuccess() {
                loadingDialog?.markLoaded()
            }
        })
    }

    private fun submitTransferTask() {
        // Sends every current transfer; the outcome returns through submitResponseLiveData.
        presenter.submitTransfer(presenter.transferTasks.orEmpty())
    }

    private val dialogCallback: (String) -> Unit = { identifier ->
        handleFinishAction(identifier)
    }

    /**
     * FINISH_CONFIRM comes from the confirm dialog and starts the submit. FINISH_SUCCESS comes
     * from the success dialog and finishes the activity. Any other identifier is ignored.
     */
    private fun handleFinishAction(action: String) {
        if (action == "FINISH_CONFIRM") {
            submitTransferTask()
        } else if (action == "FINISH_SUCCESS") {
            requireActivity().setResult(69)
            requireActivity().finish()
        }
    }
}
