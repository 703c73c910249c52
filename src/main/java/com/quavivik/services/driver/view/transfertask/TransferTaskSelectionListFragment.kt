/*
 * Shows a selectable list of courier tasks and turns the user's choice into an activity result or
 * a move to courier choice. Task data comes from the presenter's taskListLiveData and
 * filteredTaskListLiveData observers and goes into bindTaskList. bindTaskList drops tasks that are
 * already in a transfer when needed, resets the selection unless a search is active, and hands the
 * list to the TaskGroupMapper adapter. The presenter holds the shared state: the mode flags
 * isFilterByMode, isDeliveryMode and isSearchActive, the transferTasks and allCourierTasks lists,
 * the current filters and selectedTasks. Search text, the filter sheet, the scanner result and
 * pull-to-refresh all call back into the presenter, whose LiveData then redraws the list.
 * setupContent wires the views, onPostActivityCreated registers the observers, and the confirm
 * button picks one of four outcomes from the mode flags.
 */
package com.quavivik.services.driver.view.transfertask

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import api.error.NoConnectionException
import app.base.NonNullObserver
import app.ui.binding.TransferTaskSelectionListBinding
import app.util2.MapNavigator
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.CourierTaskFilter
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.domain.task.entity.TransferTask
import com.quavivik.services.driver.view.task.search.TaskScannerActivity
import androidx.navigation.fragment.NavHostFragment
import task.list.CourierTaskFilterSheet

class TransferTaskSelectionListFragment : app.base.PresenterFragment<transfertask.CourierTaskViewModel>(), app.base.ViewBindingProvider<TransferTaskSelectionListBinding>, task.list.TaskSelectionListener {
    /**
     * Stores the inflated binding in the binding property before returning it, so the view getters
     * and every setup method can use it afterwards; onCreateView relies on this.
     */
    override fun inflateBinding(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?): TransferTaskSelectionListBinding {
        binding = app.ui.binding.TransferTaskSelectionListBinding.inflate(inflater, container, false)
        return binding
    }

    override val emptyView: View
        get() = binding.rvTask

    override val contentView: View
        get() = binding.loadingView

    override val loadingView: View
        get() = binding.noInternetConnection.root

    override val errorView: View
        get() = binding.unknownError.root

    override fun getLayoutRes(): Int {
        return -1
    }

    /**
     * Uses the activity's ViewModelProvider, so the view model is shared with the hosting activity
     * and outlives this fragment's view.
     */
    override fun createPresenter(): transfertask.CourierTaskViewModel {
        return activity?.run {
            ViewModelProvider(this).get(transfertask.CourierTaskViewModel::class.java)
        } ?: presenter
    }

    /**
     * Registered in a property initializer because registerForActivityResult has to be called
     * before the fragment is created. On RESULT_OK the "RESULT_DATA_STT" extra is written into the
     * search box, and that text change starts a search through afterTextChanged.
     */
    private var speechResultLauncher: ActivityResultLauncher<android.content.Intent> = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
        { result ->
            if (result.resultCode == android.app.Activity.RESULT_OK) {
                // A missing extra becomes an empty string, which clears the field;
                // onSearchTextChanged then republishes the unsearched list.
                val keyword = result.data
                    ?.getStringExtra("RESULT_DATA_STT")
                ?: ""
                binding.etSearch.setText(keyword)
            }
        }
    )

    override lateinit var binding: app.ui.binding.TransferTaskSelectionListBinding

    /**
     * The same instance is passed to the filter sheet and changed in place when a filter is
     * applied, so the chosen values stay for as long as this fragment exists.
     */
    private val defaultFilter: CourierTaskFilter = CourierTaskFilter()

    /**
     * Created lazily on first use in setupContent. Row navigation clicks go to navigateToTask, and
     * selection toggles go to setTaskSelected.
     */
    private val adapter: transfertask.TaskGroupMapper by lazy {
        transfertask.TaskGroupMapper(
            onNavigateClick = this::navigateToTask,
            onSelectedChange = this::setTaskSelected
        )
    }

    companion object {
    }

    private fun openCourierChooser() {
        NavHostFragment.findNavController(this)
            .navigate(
                navigation.TransferTaskSelectionDirections.gotoChooseCourier()
            )
    }

    /**
     * Hands the task's address and coordinates to MapNavigator; requireActivity throws if the
     * fragment is no longer attached.
     */
    private fun navigateToTask(task: CourierTask) {
        MapNavigator.openMaps(
            requireActivity(),
            task.address,
            task.latitude,
            task.longitude
        )
    }

    /**
     * The outcome depends on the presenter's mode flags: filter-by without delivery builds a
     * TransferTask; filter-by with delivery returns the selection plus selectedTransferId;
     * delivery alone returns the selection with RESULT_OK; any other combination opens the courier
     * chooser.
     */
    private fun setupConfirmButton() {
        binding.btnSelect.setOnClickListener {
            presenter.apply {
                // Copies the current selection so that later selection changes do not alter what
                // is returned.
                filteredTasks = selectedTasks.toMutableList()
                if (isFilterByMode && !isDeliveryMode) {
                    // Local copies of the presenter properties allow smart casts on mutable
                    // properties in the null check below.
                    val filteredTasks = filteredTasks
                    val transferCourier = transferCourier

                    if (filteredTasks != null && transferCourier != null) {
                        // The new id is the last transfer's id plus one, or 0 when there are none
                        // yet; for example, a last transferId of 4 gives 5. The task count is the
                        // selection size and the quantity is the sum of each task's quantity, e.g.
                        // quantities 2, 3 and 1 give 6.
                        val transferTask = TransferTask(
                            if (transferTasks.isEmpty()) {
                                0
                            } else {
                                transferTasks.last().transferId + 1
                            },
                            transferCourier.courierName,
                            transferCourier.courierId.toString(),
                            transferCourier.courierPhoneNumber,
                            filteredTasks.size,
                            filteredTasks.sumBy { task -> task.quantity },
                            courierTypeValid = transferCourier.courierTypeValid,
                            isPickup = filteredTasks.first().isPickUp() || filteredTasks.first().isBundle(),
                            listTransferDetail = filteredTasks
                        )

                        requireActivity().also { ctx ->
                            val resultIntent = android.content.Intent().apply {
                                // Sends back the new transfer together with the full
                                // allCourierTasks list under result code 2291.
                                putExtra("TASK_SELECTED", arrayOf(transferTask))
                                putExtra("TASK_ALL_INTENT", allCourierTasks.toTypedArray())
                            }
                            ctx.setResult(
                                2291,
                                resultIntent
                            )
                            requireActivity().finish()
                        }
                    }
                } else if (isFilterByMode && isDeliveryMode) {
                    requireActivity().also { ctx ->
                        val resultIntent = android.content.Intent().apply {
                            putExtra("TASK_SELECTED", filteredTasks.toTypedArray())
                            putExtra("TASK_SELECTED_TRANSFER_ID", selectedTransferId)
                        }
                        ctx.setResult(
                            2290,
                            resultIntent
                        )
                        requireActivity().finish()
                    }
                } else if (isDeliveryMode) {
                    requireActivity().also { ctx ->
                        val resultIntent = android.content.Intent().apply {
                            putExtra("TASK_SELECTED", filteredTasks.toTypedArray())
                        }
                        // -1 is the value of Activity.RESULT_OK.
                        ctx.setResult(
                            -1,
                            resultIntent
                        )
                        requireActivity().finish()
                    }
                } else {
                    openCourierChooser()
                }
            }
        }
    }

    private fun showFilterDialog() {
        // False when the list is missing or empty; otherwise true only if some task is a PICK_UP
        // or PICKUP_GROUP task. The sheet receives this value through isTransferTaskFilter.
        val hasPickupTask = presenter.taskListLiveData.value?.data?.isNotEmpty()
            ?.takeIf { it == true }
            ?.let {
                presenter.taskListLiveData.value?.data?.any { task: CourierTask ->
                    task.taskType == TaskType.PICK_UP || task.taskType == TaskType.PICKUP_GROUP
                }
            }
            ?: false

        showChildDialog(
            key = "DIALOG_TASK_FILTER",
            dialogFragment = CourierTaskFilterSheet(
                defaultFilter,
                isJagopackFilterActivate = true,
                isLandpackFilterActivate = true,
                onFilterApply = { task ->
                    defaultFilter.apply {
                        // The task type is taken from the presenter's current filter, not from the
                        // sheet's result, so applying the sheet never changes the task type.
                        taskType = presenter.filterLiveData.value?.taskType
                        sortType = task.sortType
                        productType = task.productType
                        orderType = task.orderType
                        minQuantity = task.minQuantity
                        maxQuantity = task.maxQuantity
                        minWeight = task.minWeight
                        maxWeight = task.maxWeight
                    }
                    updateFilterCounter(defaultFilter)
                    applyFilter(defaultFilter)
                },
                isTransferTaskFilter = Pair(true, hasPickupTask)
            )
        )
    }

    /**
     * Shows the badge only when at least one filter group is active.
     */
    private fun updateFilterCounter(
        data: CourierTaskFilter
    ) {
        val count = countActiveFilters(
            data = data
        )
        if (count == 0) {
            binding.tvFilterCounter.visibility = View.GONE
        } else {
            binding.tvFilterCounter.text = count.toString()
            binding.tvFilterCounter.visibility = View.VISIBLE
        }
    }

    /**
     * Counts filter groups, not fields: a quantity range or a weight range counts once even when
     * both ends are set, and taskType is never counted. For example, a sortType with minQuantity
     * and maxQuantity set gives 2.
     */
    private fun countActiveFilters(data: CourierTaskFilter): Int {
        var count = 0
        if (!data.sortType.isNullOrEmpty()) count++
        if (!data.productType.isNullOrEmpty()) count++
        if (!data.orderType.isNullOrEmpty()) count++
        if (!data.minQuantity.isNullOrEmpty() || !data.maxQuantity.isNullOrEmpty()) count++
        if (!data.minWeight.isNullOrEmpty() || !data.maxWeight.isNullOrEmpty()) count++
        return count
    }

    private fun applyFilter(filter: CourierTaskFilter) {
        presenter.apply {
            // Set before setFilter because the filterLiveData observer branches on this flag. When
            // it is true, the observer refilters the current list locally instead of calling
            // loadTasks.
            isTaskSelectionMode = true
            setFilter(filter)
        }
    }

    override fun setupContent() {
        super.setupContent()
        // In filter-by mode the "courierId" and "isPickup" arguments choose the starting list.
        // getBoolean returns false when the key is missing, so the inner block runs whenever
        // courierId is present. Delivery mode preselects that courier's transfer tasks; otherwise
        // the courier filter is narrowed to pickup or delivery priority.
        if (presenter.isFilterByMode) {
            arguments?.getString("courierId")?.let { courierId ->
                arguments?.getBoolean("isPickup")?.let { isPickup ->
                    if (presenter.isDeliveryMode) {
                        selectCourierTasks(
                            courierId,
                            isPickup
                        )
                    } else {
                        val filter = presenter.courierFilter
                        filter.taskType = if (isPickup) {
                            TaskType.PICK_UP.piority
                        } else {
                            TaskType.DELIVERY.piority
                        }
                        presenter.selectionEnabled = true
                        presenter.setFilter(filter)
                    }
                }
            }
        }

        adapter.setTaskSelectionListener(this)
        binding.rvTask.adapter = adapter

        setupSelectAllCheckbox()
        setupConfirmButton()

        // isSearchActive is later passed to bindTaskList as isDirectTransfer. While the field has
        // focus, incoming lists therefore keep the current selection instead of resetting it.
        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.tvFilterTitle.visibility = View.GONE
                presenter.isSearchActive = true
            } else {
                binding.tvFilterTitle.visibility = View.VISIBLE
                presenter.isSearchActive = false
            }
        }

        // Pull-to-refresh is turned off in delivery mode.
        binding.swTransferTask.isEnabled = !presenter.isDeliveryMode

        binding.swTransferTask.setOnRefreshListener {
            presenter.loadTasks()
            // Clearing the text fires afterTextChanged with an empty value, and clearing focus
            // sets isSearchActive back to false.
            binding.etSearch.text?.clear()
            binding.etSearch.clearFocus()
        }

        binding.etSearch.addTextChangedListener(
            object : android.text.TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    onSearchTextChanged(s)
                }
            }
        )

        binding.etSearch.setOnEditorActionListener { v, actionId, _ ->
            val query = v.text
            // Queries shorter than 3 or longer than 50 characters are consumed without searching,
            // the same bounds onSearchTextChanged uses.
            if (v.text.length !in 3..50) return@setOnEditorActionListener true
            arguments?.let {
                val isPickup = it.getBoolean("isPickup")
                presenter.searchTasks(query.toString(), isPickup)
            }
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                arguments?.let {
                    val isPickup = it.getBoolean("isPickup")
                    presenter.searchTasks(query.toString(), isPickup)
                }
            }
            return@setOnEditorActionListener true
        }

        binding.etSearch.setInputType(InputType.TYPE_CLASS_TEXT)
        // Clears the query and shows the current task list again through the courier filter.
        binding.ivClearSearch.setOnClickListener {
            binding.etSearch.text?.clear()
            presenter.taskListLiveData.value?.data?.let {
                presenter.publishFilteredSearch(it, presenter.courierFilter)
            }
        }

        binding.cvScan.setOnClickListener {
            openScanner()
        }

        // Only unchecking by the user clears the selection. Code that sets isChecked fires the
        // checked-change listener but not this click listener. So when updateSelectAllState
        // unchecks the box after one task is deselected, for example going from 5 selected tasks
        // to 4, the remaining 4 stay selected.
        binding.cbSelectAll.setOnClickListener {
            val isSelectAllChecked = binding.cbSelectAll.isChecked
            if (!isSelectAllChecked) {
                adapter.clearSelection()
                updateSelectedCounter()
                updateConfirmButton()
            }
        }

        binding.btnFilter.setOnClickListener {
            showFilterDialog()
        }
    }

    private fun setupSelectAllCheckbox() {
        // Checking the box selects every task. Both checking and unchecking refresh the counter
        // label and the confirm button.
        binding.cbSelectAll.setOnCheckedChangeListener { _, _ ->
            if (binding.cbSelectAll.isChecked) {
                adapter.selectAll()
            }
            updateSelectedCounter()
            updateConfirmButton()
        }
    }

    /**
     * Opens TaskScannerActivity; its result is handled by speechResultLauncher and ends up in the
     * search field.
     */
    private fun openScanner() {
        activity?.let {
            speechResultLauncher.launch(android.content.Intent(it, TaskScannerActivity::class.java))
        }
    }

    /**
     * In filter-by mode without delivery, tasks whose entityId is already in any existing transfer
     * are left out. For example, transfers holding A and B with an incoming list of A, C and D
     * shows C and D. The empty state is decided on this reduced list, not on the incoming one.
     */
    private fun bindTaskList(listCourierTask: List<CourierTask>, isDirectTransfer: Boolean) {
        val currentListTransfer = mutableListOf<CourierTask>()
        if (presenter.isFilterByMode && !presenter.isDeliveryMode) {
            val listTransferDetail = mutableListOf<CourierTask>()
            presenter.transferTasks.forEach { task ->
                listTransferDetail.addAll(task.listTransferDetail)
            }
            listCourierTask.forEach { task ->
                if (listTransferDetail.none { it.entityId == task.entityId }) {
                    currentListTransfer.add(task)
                }
            }
        } else {
            currentListTransfer.addAll(listCourierTask)
        }
        binding.swTransferTask.isRefreshing = false
        // A search-driven update keeps the user's selection; any other update clears it.
        if (!isDirectTransfer) {
            resetSelection()
        }
        showEmptyState()
        updateEmptyState(currentListTransfer.isEmpty())
        adapter.submitTasks(currentListTransfer)
    }

    /**
     * Any error clears the selection and hides the select-all row. A NoConnectionException gets
     * the network error handling, and every other error, including a null one, shows the general
     * error state.
     */
    private fun showError(exception: api.error.ResponseException?) {
        binding.swTransferTask.isRefreshing = false
        binding.llSelectAll.visibility = View.GONE
        binding.cbSelectAll.isChecked = false
        resetSelection()
        if (exception is NoConnectionException) {
            handleNetworkError(exception)
        } else {
            showErrorState(exception)
        }
    }

    /**
     * Preselects the tasks of the transfer that belongs to courierId; nothing happens when no
     * transfer matches. A transfer with a single task marks and uses its own task object. With
     * more tasks, the matching entries in allCourierTasks of the requested kind are marked, so the
     * published objects are the ones the rest of the list uses.
     */
    private fun selectCourierTasks(
        courierId: String,
        isPickup: Boolean
    ) {
        val taskList = presenter.transferTasks.find { transferTask -> transferTask.courierId == courierId }
        taskList?.let { task ->
            task.listTransferDetail?.let { data ->
                if (data.size == 1) {
                    data.forEach { it.isSelected = true }
                    presenter.publishFilteredTasks(
                        filterTasksByPickup(
                            listTask = data,
                            isPickup = isPickup
                        )
                    )
                } else {
                    val selectedTask = mutableListOf<CourierTask>()
                    val listTask = presenter.allCourierTasks.filter { courier ->
                        if (isPickup) courier.taskType.piority == TaskType.PICK_UP.piority || courier.taskType.piority == TaskType.PICKUP_GROUP.piority else courier.taskType.piority == TaskType.DELIVERY.piority
                    }
                    listTask.forEach {
                        if (data.filter { detail -> detail.entityId == it.entityId }.isNotEmpty()) {
                            it.isSelected = true
                            selectedTask.add(it)
                        }
                    }
                    presenter.publishFilteredTasks(filterTasksByPickup(listTask = selectedTask, isPickup = isPickup))
                }
            }
        }
    }

    /**
     * Returns listTask followed by every task in allCourierTasks of the requested kind that is not
     * in a transfer with the same isPickup. For example, with listTask [A], pickup transfers
     * holding A and B, and pickup tasks A, B and C, the result is [A, C]. Tasks already given to
     * other transfers therefore stay hidden.
     */
    private fun filterTasksByPickup(listTask: List<CourierTask>, isPickup: Boolean): List<CourierTask> {
        val newTasks = mutableListOf<CourierTask>()
        newTasks.addAll(listTask)

        val selectedTasks = mutableListOf<CourierTask>()
        presenter.transferTasks.forEach {
            if (it.isPickup == isPickup) {
                selectedTasks.addAll(it.listTransferDetail)
            }
        }

        val newList = mutableListOf<CourierTask>()
        presenter.allCourierTasks
            .filter { t ->
                if (isPickup) {
                    t.taskType.piority == TaskType.PICK_UP.piority || t.taskType.piority == TaskType.PICKUP_GROUP.piority
                } else {
                    t.taskType.piority == TaskType.DELIVERY.piority
                }
            }.forEach {
                newList.add(it)
            }

        newList.forEach { collection ->
            if (selectedTasks.none { task -> task.entityId == collection.entityId }) {
                newTasks.add(collection)
            }
        }

        return newTasks
    }

    private fun resetSelection() {
        binding.cbSelectAll.isChecked = false
        adapter.clearSelection()
        updateSelectedCounter()
        updateConfirmButton()
    }

    /**
     * The refresh button in the action view reloads the courier list, not the task list.
     */
    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: android.view.MenuInflater) {
        inflater.inflate(R.menu.refresh_menu, menu)
        val refreshMenu = menu.findItem(R.id.menuRefresh)
        refreshMenu?.isVisible = true
        refreshMenu?.actionView?.findViewById<android.widget.ImageButton>(R.id.btnRefresh)
            ?.also {
                it.setOnClickListener {
                    presenter.loadCourierList()
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // rootView is set for the base class before the binding's root is returned.
        rootView = inflateBinding(inflater, container).root
        return binding.root
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        presenter.apply {
            // In task selection mode a filter change is applied locally to the current task list;
            // otherwise it triggers a full loadTasks.
            filterLiveData.observe(viewLifecycleOwner, NonNullObserver { filter ->
                if (isTaskSelectionMode) {
                    taskListLiveData.value
                        ?.data
                        ?.also { taskList ->
                            publishFilteredSearch(taskList, filter)
                        }
                } else {
                    loadTasks()
                }
            })

            // Each result is first passed through the courier filter. On success, allCourierTasks
            // is replaced outside filter-by mode. In filter-by mode it is merged: old entries
            // whose entityId is not in the new result stay, and the new result is appended. For
            // example, old A, B, C with new B' and D gives A, C, B', D.
            taskListLiveData.observe(viewLifecycleOwner, NonNullObserver { res ->
                var currentListTransfer: List<CourierTask>? = null
                res.data?.let { listCourierTask ->
                    currentListTransfer = presenter.filterTasks(presenter.courierFilter, listCourierTask)
                }

                when (res.status) {
                    app.result.ResourceStatus.ERROR -> {
                        showError(res.exception)
                    }

                    app.result.ResourceStatus.SUCCESS -> {
                        currentListTransfer?.also {
                            if (!presenter.isFilterByMode) {
                                allCourierTasks.clear()
                                allCourierTasks.addAll(it)
                            } else {
                                val updatedCourierTask = mutableListOf<CourierTask>()
                                presenter.allCourierTasks.forEach { collection ->
                                    if (it.filter { detail -> detail.entityId == collection.entityId }.isEmpty()) {
                                        updatedCourierTask.add(collection)
                                    }
                                }
                                updatedCourierTask.addAll(it)
                                allCourierTasks.clear()
                                allCourierTasks.addAll(updatedCourierTask)
                            }
                            // selectionEnabled is turned off again after each successful load.
                            presenter.selectionEnabled = false
                            bindTaskList(it, presenter.isSearchActive)
                        }
                    }

                    app.result.ResourceStatus.LOADING -> {
                        binding.layoutEmpty.visibility = View.GONE
                        showContentState()
                    }

                    else -> {}
                }
            })

            // Results here only redraw the list and never change allCourierTasks.
            filteredTaskListLiveData.observe(viewLifecycleOwner, NonNullObserver { res ->
                when (res.status) {
                    app.result.ResourceStatus.ERROR -> {
                        showError(res.exception)
                    }

                    app.result.ResourceStatus.SUCCESS -> {
                        res.data?.let { listCourierTask ->
                            presenter.selectionEnabled = false
                            bindTaskList(listCourierTask, presenter.isSearchActive)
                        }
                    }

                    app.result.ResourceStatus.LOADING -> {
                        binding.layoutEmpty.visibility = View.GONE
                        showContentState()
                    }

                    else -> {}
                }
            })
        }
    }

    /**
     * Called by the adapter after a row's selection changes; it keeps the counter, the confirm
     * button and the select-all box in step with the adapter.
     */
    override fun onTaskSelected(task: CourierTask) {
        updateSelectedCounter()
        updateConfirmButton()
        updateSelectAllState()
    }

    /**
     * Copies the adapter's selection flag onto the task with the same entityId in
     * taskListLiveData's current data, so lists republished from that data keep the flag. It does
     * nothing when there is no data or no match.
     */
    private fun setTaskSelected(task: CourierTask, isSelected: Boolean) {
        presenter.taskListLiveData.value?.data?.find { it.entityId == task.entityId }?.isSelected = isSelected
    }

    private fun onSearchTextChanged(editable: Editable?) {
        // Keeps the cursor at the end, which matters when the text is set from code, such as a
        // scanner result.
        binding.etSearch.setSelection(editable.toString().length)
        binding.ivClearSearch.visibility = if (editable.toString().isNotEmpty()) View.VISIBLE else View.GONE
        // Lengths outside 3..50 do not search. An empty field shows the current list again through
        // the courier filter, while 1 or 2 characters leave the list as it is.
        if (editable?.length ?: 0 !in 3..50) {
            if ((editable?.length ?: 0) == 0) {
                presenter.taskListLiveData.value
                    ?.data
                    ?.also { taskList ->
                        presenter.apply {
                            publishFilteredSearch(taskList, courierFilter)
                        }
                    }
            }
            return
        }
        // The pickup flag for the search comes from the "isPickup" argument in filter-by mode,
        // from isPickupMode in delivery mode, and otherwise from the courier filter's taskType.
        // PICK_UP and PICKUP_GROUP count as pickup, and a null taskType skips the search.
        if (presenter.isFilterByMode) {
            arguments?.let {
                val isPickup = it.getBoolean("isPickup")
                presenter.searchTasks(
                    editable.toString(),
                    isPickup
                )
            }
        } else {
            if (presenter.isDeliveryMode) {
                presenter.searchTasks(editable.toString(), presenter.isPickupMode)
            } else {
                val taskType = presenter.courierFilter.taskType
                taskType?.also {
                    val isPickup = taskType == TaskType.PICK_UP.piority || taskType == TaskType.PICKUP_GROUP.piority
                    if (isPickup) {
                        presenter.searchTasks(editable.toString(), true)
                    } else {
                        presenter.searchTasks(editable.toString(), false)
                    }
                }
            }
        }
    }

    private fun updateConfirmButton() {
        binding.btnSelect.isEnabled = presenter.selectedTasks.isNotEmpty()
    }

    private fun updateSelectedCounter() {
        val selectedItems = presenter.selectedTasks.toMutableList()
        // Shows the selected count when anything is selected, and the select-all label otherwise.
        binding.tvSelectAll.text = if (selectedItems.isNotEmpty()) {
            getString(
                com.quavivik.services.driver.R.string.transfer_task_selected_counter,
                selectedItems.size
            )
        } else {
            getString(com.quavivik.services.driver.R.string.transfer_task_select_all)
        }
    }

    private fun updateSelectAllState() {
        val selectedItems = adapter.getUnselectedTasks()
        // Checked only when the adapter reports no unselected tasks, which is also the case for an
        // empty list. Setting it fires the checked-change listener, so a checked box also calls
        // selectAll.
        binding.cbSelectAll.isChecked = selectedItems.isEmpty()
    }

    /**
     * An empty list hides the select-all row and the list and shows the empty layout; a non-empty
     * list does the reverse.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        binding.llSelectAll.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.rvTask.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.layoutEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }
}
