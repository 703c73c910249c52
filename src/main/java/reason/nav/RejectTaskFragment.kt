/*
 * Bottom sheet where the courier picks a reason for rejecting a task and confirms it.
 * TaskRejectViewModel, used as the presenter, supplies reasons as a LiveData resource, and
 * initData maps each status to a loading, list, retry or error view. A successful result fills the
 * ReasonListAdapter. Selection callbacks from the adapter store the chosen reason both here and in
 * the parent TaskConfirmViewModel, and they switch the reject button on or off. Saving writes the
 * reason and note to the parent, calls onSave and closes the sheet.
 */
package reason.nav

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import api.error.NoConnectionException
import api.error.ResponseException
import app.base.BasePresenterBottomSheet
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.result.ResourceStatus
import app.task.confirm.TaskConfirmViewModel
import app.ui.binding.TaskDetailRejectDialogFragmentBinding
import app.util2.getPeekHeight
import app.util2.getScreenHeight
import com.quavivik.services.driver.domain.other.entity.Reason

class RejectTaskFragment() : BasePresenterBottomSheet<TaskRejectViewModel>(),
    ViewBindingProvider<TaskDetailRejectDialogFragmentBinding> {

    /**
     * onSave and the parent view model cannot go in the arguments, so a sheet the system
     * re-creates has neither and closes itself in onCreate.
     */
    constructor(
        onSave: ((Reason, String) -> Unit)? = null,
        viewModelParent: TaskConfirmViewModel,
        isCodReject: Boolean = false
    ) : this() {
        this.onSave = onSave
        this.viewModelParent = viewModelParent
        this.isCodReject = isCodReject
    }

    private var onSave: ((Reason, String) -> Unit)? = null
    /**
     * Gives the adapter its note text and receives the selected reason and note; it must be set
     * before reasonAdapter is first used.
     */
    lateinit var viewModelParent: TaskConfirmViewModel
    private var isCodReject: Boolean = false

    /**
     * Latest reason reported by the adapter, read by saveReason.
     */
    private var selectedReason: Reason? = null

    private var otherReasonInput: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates cannot hand the reason back, so it closes; the courier
        // opens a new one from the same reason field.
        if (savedInstanceState != null) dismiss()
    }

    override fun createPresenter(): TaskRejectViewModel {
        val factory = TaskDetailRejectViewModelFactory()
        return ViewModelProvider(this, factory)[TaskRejectViewModel::class.java]
    }

    /**
     * The "empty" view here is the reject container holding the list, so showing the empty state
     * in applyReasons reveals the reasons.
     */
    override fun getEmptyView(): View = binding.llRejectTaskContainer

    /**
     * The "content" view is the loading placeholder, which initData shows while the result is
     * LOADING.
     */
    override fun getContentView(): View = binding.iDefaultPageLoading.loadingListView

    override fun getRetryView(): View = binding.iNoInternetConnection.root

    override fun getErrorView(): View = binding.iUnknownError.root

    override fun getLayoutId(): Int = -1

    /**
     * Lazy, so the adapter is built on first access in setupViews, after the constructor has
     * assigned viewModelParent.
     */
    private val reasonAdapter by lazy { createReasonAdapter() }

    private fun createReasonAdapter(): ReasonListAdapter {
        return ReasonListAdapter(
            onItemClicked = {
                onReasonSelected(it)
            },
            setEnableButtonSave = {
                setSubmitEnabled(it)
            },
            viewModel = viewModelParent
        )
    }

    override lateinit var binding: TaskDetailRejectDialogFragmentBinding

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TaskDetailRejectDialogFragmentBinding {
        binding = TaskDetailRejectDialogFragmentBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun initData() {
        super.initData()
        // Observed with this fragment as lifecycle owner. onReasonResult splits ERROR into the
        // retry or the error view, and any status not listed is ignored.
        presenter.getReasons().observe(this, NonNullObserver { result ->
            run {
                when (result.status) {
                    ResourceStatus.SUCCESS -> applyReasons(result.data, reasonAdapter)
                    ResourceStatus.ERROR -> onReasonResult(result.exception)
                    ResourceStatus.LOADING -> showContent()
                    else -> {
                        // do nothing
                    }
                }
            }
        })
    }

    override fun setupViews() {
        super.setupViews()
        initViewModel()
        // The loading flag comes from the activity's task isAllowCodReject and is false when
        // either the source or its task value is null.
        val isCheckLoading = presenter.getTaskDetailSource()?.courierTaskLiveData?.value?.isAllowCodReject ?: false
        presenter.setLoading(isCheckLoading)
        presenter.setReloadPending(true)
        presenter.setForceFetch(isCodReject)
        // Called after the source and flags are set; the retry button makes the same call.
        presenter.onStop()

        with(binding) {
            rvReasonReject.adapter = reasonAdapter

            // Peek and list heights come from the screen helpers, so the reason scroll area is as
            // tall as the screen.
            bottomSheetBehavior.setPeekHeight(
getPeekHeight(requireContext()))
            svRejectReason.layoutParams.height = getScreenHeight(requireContext())

            closeDialogReject.setOnClickListener { dismiss() }
            iNoInternetConnection.btnTryAgain.setOnClickListener { presenter.onStop() }
            btnRejectTask.setOnClickListener { saveReason() }
            bindRejectTitle()
        }
    }

    /**
     * Stores the activity-scoped TaskConfirmViewModel, which bindRejectTitle and the loading flag
     * in setupViews read.
     */
    private fun initViewModel() {
        presenter.setTaskDetailSource(ViewModelProvider(
            requireActivity()
        ).get(TaskConfirmViewModel::class.java))
    }

    private fun onReasonSelected(reason: Reason) {
        selectedReason = reason
        viewModelParent.selectedReason = reason
        // Reasons other than "ZZZZZ" enable the button at once; for that id the button state is
        // left to the adapter's setSubmitEnabled calls.
        if (reason.reasonId != "ZZZZZ") {
            binding.btnRejectTask.isEnabled = true
        }
    }

    private fun setSubmitEnabled(isEnable: Boolean) {
        binding.btnRejectTask.isEnabled = isEnable
    }

    /**
     * Note and reason are written into the parent before onSave, so the parent holds them even
     * when onSave is null; the sheet is dismissed afterwards.
     */
    private fun saveReason() {
        viewModelParent.noteEditable = otherReasonInput?.text
        viewModelParent.selectedReason = selectedReason
        onSave?.invoke(selectedReason!!, otherReasonInput?.text.toString())
        dismiss()
    }

    /**
     * The list is shown before the null check, so a null result still reveals the container with
     * whatever rows the adapter already held.
     */
    private fun applyReasons(reason: List<Reason>?, adapterType: ReasonListAdapter) {
        showEmptyState()
        if (reason != null) {
            adapterType.submitReasons(reason)
        }
    }

    private fun onReasonResult(exception: ResponseException?) {
        if (exception is NoConnectionException) {
            showRetryState()
        } else {
            showError(exception)
        }
    }

    private fun bindRejectTitle() {
        val data = presenter.getTaskDetailSource()?.courierTaskLiveData?.value
        if (data != null) {
            with(data) {
                // Branches are tried in order, so a pick-up or bundle task gets the pick-up title
                // even when it is also COD with isAllowCodReject. Without task data the title is
                // left unchanged.
                binding.tvTitleReasonCancel.text = when {
                    isPickUp() || isBundle() -> getString(
                        com.quavivik.services.driver.R.string.reject_pick_up_reason
                    )
                    isAllowCodReject && isCOD -> getString(
                        com.quavivik.services.driver.R.string.task_rejected_choose_reason_cod
                    )
                    else -> getString(com.quavivik.services.driver.R.string.task_dex_choose_reason)
                }
            }
        }
    }
}
