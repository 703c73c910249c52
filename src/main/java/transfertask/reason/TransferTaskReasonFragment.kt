/*
 * Bottom sheet in which the courier picks a transfer reason that is handed back through onSave.
 * setupViews passes the transfer type to the view model and starts loadReasons. initData observes
 * reasons: on success it fills the ReasonAdapter, and on failure it switches to the retry or error
 * view. A tap on a row stores selectedReason and may enable the submit button; submit passes the
 * stored reason to onSave and dismisses. transferTaskType is set only by the two-argument
 * constructor, so setupViews depends on that constructor having been used.
 */
package transfertask.reason

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import api.error.NoConnectionException
import api.error.ResponseException
import app.base.BasePresenterBottomSheet
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.result.ResourceStatus
import app.ui.binding.TaskDetailRejectDialogFragmentBinding
import app.util2.peekHeight
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.domain.task.entity.TransferType

class TransferTaskReasonFragment() : BasePresenterBottomSheet<TransferTaskReasonViewModel>(),
    ViewBindingProvider<TaskDetailRejectDialogFragmentBinding> {

    /**
     * onSave cannot go in the arguments, so a sheet the system re-creates has no way to hand the
     * reason back and closes itself in onCreate.
     */
    constructor(transferTaskType: TransferType, onSave: ((Reason) -> Unit)?) : this() {
        this.transferTaskType = transferTaskType
        this.onSave = onSave
    }

    private lateinit var transferTaskType: TransferType
    private var onSave: ((Reason) -> Unit)? = null

    /**
     * Built on first use, with every row tap routed to selectReason.
     */
    private val adapter: ReasonAdapter by lazy {
        ReasonAdapter(
            onItemClicked = { reason: Reason ->
                selectReason(reason)
            }
        )
    }
    override lateinit var binding: TaskDetailRejectDialogFragmentBinding
    private var selectedReason: Reason? = null

    /**
     * The base class's state slots are mapped so that the empty slot is the reason list container,
     * which is shown on success. The content slot is the loading placeholder, which is shown while
     * loading.
     */
    override fun getEmptyView(): View = binding.llRejectTaskContainer
    override fun getContentView(): View = binding.iDefaultPageLoading.loadingListView
    override fun getRetryView(): View = binding.iNoInternetConnection.root
    override fun getErrorView(): View = binding.iUnknownError.root
    /**
     * No layout id is given because onCreateView builds the view from the binding and stores it in
     * rootView.
     */
    override fun getLayoutId(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The courier opens a new sheet from the same task's reason field.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * The factory supplies the injected use case, and ViewModelProvider scopes the view model to
     * this fragment.
     */
    override fun createPresenter(): TransferTaskReasonViewModel =
        ViewModelProvider(
            this,
            TransferTaskReasonViewModelFactory()
        )[TransferTaskReasonViewModel::class.java]

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TaskDetailRejectDialogFragmentBinding {
        binding = TaskDetailRejectDialogFragmentBinding.inflate(inflater, container, false)

        return binding
    }

    override fun initData() {
        super.initData()
        presenter.reasons.observe(
            this,
            NonNullObserver {
                when (it.status) {
                    ResourceStatus.SUCCESS -> onReasonsLoaded(
                        it.data,
                        adapter
                    )
                    ResourceStatus.ERROR -> handleError(it.exception)
                    // LOADING shows the loading placeholder view.
                    ResourceStatus.LOADING -> showContent()
                    else -> Unit // do nothing
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflateBinding(inflater, container).root
        return binding.root
    }

    override fun setupViews() {
        super.setupViews()

        // Must run before loadReasons; otherwise the view model fetches with its default TF_PICKUP
        // type.
        presenter.setTransferType(transferTaskType)
        binding.vLine.visibility = View.VISIBLE
        binding.apply {
            rvReasonReject.adapter = adapter
            bottomSheetBehavior.peekHeight = requireContext().peekHeight()
            closeDialogReject.setOnClickListener { dismiss() }
            // Retry goes through presenter.onStop, which calls loadReasons again for the same
            // transfer type.
            iNoInternetConnection.btnTryAgain.setOnClickListener { presenter.onStop() }
            btnRejectTask.setOnClickListener {
                submitSelection()
            }
        }
        showTitle()
        presenter.loadReasons()
    }

    private fun handleError(exception: ResponseException?) {
        when (exception) {
            is NoConnectionException -> showRetryState()
            else -> showError(exception)
        }
    }

    private fun showTitle() {
        binding.apply {
            tvTitleReasonCancel.text = getString(
                R.string.transfer_task_reason_title
            )
        }
    }

    private fun selectReason(reason: Reason) {
        selectedReason = reason
        // A reason with id "ZZZZZ" is still stored, but it leaves the submit button as it was.
        if (reason.reasonId != "ZZZZZ") {
            binding.btnRejectTask.isEnabled = true
        }
    }

    private fun submitSelection() {
        // selectedReason is set by selectReason, which is also the only code here that enables
        // this button.
        onSave?.invoke(selectedReason!!)
        dismiss()
    }

    private fun onReasonsLoaded(reasons: List<Reason>?, adapterType: ReasonAdapter) {
        // The list container is shown before the rows are handed over; a null list leaves the
        // adapter unchanged.
        showEmptyState()
        reasons?.let { reason -> adapterType.setReasons(reason) }
    }
}
