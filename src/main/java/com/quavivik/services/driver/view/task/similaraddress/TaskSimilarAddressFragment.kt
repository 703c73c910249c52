/*
 * Lists the courier tasks that share a package with the task passed in the activity's intent, lets
 * the driver select some or all of them, and sends the chosen tasks to confirmation. setupContent
 * reads the intent task and asks the shared view model to load tasks by package id. observeTasks
 * renders each result into the adapter and, on error, falls back to a lookup by the task's
 * address. Selection lives in two places, the adapter's per-task selection and the isAllSelected
 * flag driven by the checkbox, and the delivery button is refreshed from both after each change. A
 * RESULT_OK from TaskConfirmActivity finishes the host activity with the same result.
 */
package com.quavivik.services.driver.view.task.similaraddress

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.result.ResourceStatus
import app.task.confirm.TaskDisplayHelper
import app.ui.binding.TaskSimilarAddressBinding
import app.ui.requests.TaskSimilarAddressViewModel
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.task.confirm.TaskConfirmActivity
import task.list.ProductTypeResources
import task.list.TaskSelectionListener

class TaskSimilarAddressFragment : PresenterFragment<TaskSimilarAddressViewModel>(), ViewBindingProvider<TaskSimilarAddressBinding>, TaskSelectionListener {
    override lateinit var binding: TaskSimilarAddressBinding

    /**
     * Mirrors the checkbox's checked state. Only the checked-change listener writes it; select-all
     * and the delivery button read it.
     */
    private var isAllSelected = false

    private lateinit var taskDisplayHelper: TaskDisplayHelper
    /**
     * Lazy because requireActivity() throws before the fragment is attached.
     */
    private val adapter by lazy {
        ProductTypeResources(
            requireActivity(),
            origin = "SIMILAR_ADDDRESS"
        )
    }

    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * activity result API requires. Any result other than RESULT_OK leaves this screen open.
     */
    private var resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun getLayoutRes(): Int = -1

    override val emptyView: View
        get() = binding.similarContent

    override val loadingView: View
        get() = binding.noInternetConnection.root

    override val errorView: View get() = binding.unknownError.errorLayout

    override val contentView: View get() = binding.defaultPageLoading.root

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TaskSimilarAddressBinding {
        binding = TaskSimilarAddressBinding.inflate(inflater, container, false)
        return binding
    }

    override fun createPresenter(): TaskSimilarAddressViewModel {
        // Taken from the activity's store, so this is the instance TaskSimilarAddressActivity
        // created. Without an activity, the presenter property is returned instead.
        return activity?.run {
            return@run ViewModelProvider(this).get(TaskSimilarAddressViewModel::class.java)
        } ?: presenter
    }

    /**
     * Pushes isAllSelected into the adapter. The flag must already be updated, which holds for a
     * tap because the checkbox toggles, firing its checked-change listener, before its click
     * listener runs.
     */
    private fun applySelectAll() {
        val isChecked = isAllSelected
        if (!isChecked) {
            adapter.setAllSelected(false)
        } else {
            adapter.setAllSelected(true)
        }
    }

    private fun observeTasks() {
        presenter.getTaskListLiveData().observe(viewLifecycleOwner, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showContentState()
                // A success carrying null data is ignored, and the current list stays as it is.
                ResourceStatus.SUCCESS -> resource.data?.let {
                    showTasks(it)
                }
                // On error, load similar addresses by the task's address
                ResourceStatus.ERROR -> loadSimilarAddressesFromIntent()
            }
        })
    }


    private fun showTasks(data: List<CourierTask>) {
        showEmptyState()
        adapter.replaceItems(data)
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        setupSelectAllClick()
        observeTasks()
    }

    /**
     * If the intent has no task or the task has no address, nothing is requested.
     */
    private fun loadSimilarAddressesFromIntent() {
        val task = requireActivity().intent.getParcelableExtra<CourierTask>(
            "SIMILAR_ADDDRESS_PACKAGE_TASK"
        )
        task?.address?.let {
            presenter.loadSimilarAddresses(it)
        }
    }

    private fun initData() {
        val task = requireActivity().intent.getParcelableExtra<CourierTask>(
            "SIMILAR_ADDDRESS_PACKAGE_TASK"
        )
        // Throws if the intent lacks the task extra. A null entityId is sent as an empty string.
        taskDisplayHelper = TaskDisplayHelper(requireContext(), task!!)
        presenter.loadTasksByPackage(task.entityId.orEmpty())
    }

    private fun openTaskConfirm(courierTasks: List<CourierTask>) {
        val intent = Intent(context, TaskConfirmActivity::class.java)
        // The tasks travel as an array extra, so TaskConfirmActivity must read them under this
        // same key.
        intent.putExtra("BUNDLE_TASK", courierTasks.toTypedArray())
        resultLauncher.launch(intent)
    }

    override fun setupContent() {
        super.setupContent()
        initData()

        // 1) Prepare adapter + checkbox
        adapter.setListener(this)
        setupSelectAllCheckBox()

        // 2) Wire up RecyclerView
        binding.similarAddressList.adapter = adapter

        // 3) Buttons & "Select All"
        setupMultipleDeliveryButton()
        // Run once here with nothing selected, this hides the button until a task or select-all is
        // chosen.
        updateMultipleDeliveryButton()
        // Also called from onPostActivityCreated; the second call just replaces the click listener
        // with an equal one.
        setupSelectAllClick()

        // 4) Force the state to unselected
        binding.selectAllCheckBox.isSelected = false
    }

    private fun updateMultipleDeliveryButton() {
        val hasSelected = adapter.getSelectedTasks().isNotEmpty()
        // Example: no task ticked but select-all checked gives an enabled, visible button; neither
        // gives a disabled, gone one.
        binding.btnMultipleDelivery.isEnabled = hasSelected || isAllSelected
        binding.btnMultipleDelivery.visibility = if (hasSelected || isAllSelected) View.VISIBLE else View.GONE
    }

    private fun setupSelectAllCheckBox() {
        binding.selectAllCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.deleteMarkerText.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.selectAllText.visibility = if (isChecked) View.GONE else View.VISIBLE
            isAllSelected = isChecked
        }
    }

    private fun setupMultipleDeliveryButton() {
        binding.btnMultipleDelivery.setOnClickListener {
            val selectedTasks = adapter.getSelectedTasks()
            when {
                // Individual selections take precedence over select-all; with neither, the tap
                // does nothing.
                selectedTasks.isNotEmpty() -> openTaskConfirm(selectedTasks)
                isAllSelected -> openTaskConfirm(adapter.getAllTasks())
            }
        }
    }

    override fun onTaskSelected(task: CourierTask) {
        updateMultipleDeliveryButton()
        updateSelectAllCheckBox()
    }
    
    private fun updateSelectAllCheckBox() {
        // The box is checked only when no task is unselected, so an empty list also checks it.
        // Setting isChecked fires the checked-change listener, which updates isAllSelected, but
        // not the click listener, so the adapter is not re-applied.
        val allSelected = adapter.getUnselectedTasks().isEmpty()
        binding.selectAllCheckBox.isChecked = allSelected
    }

    private fun setupSelectAllClick() {
        binding.selectAllCheckBox.setOnClickListener {
            applySelectAll()
            updateMultipleDeliveryButton()
        }
    }

    companion object
}
