/*
 * Bottom sheet that loads rejection reasons for a shipment and lists them. On confirm it hands the
 * chosen reason to onSave and dismisses itself. The ViewModel's reasons LiveData decides which
 * state is shown: LOADING calls showContent, SUCCESS calls showEmptyState and fills the adapter,
 * and errors go to the retry or error view. A row click in the adapter calls selectReason, which
 * records the reason and enables the reject button.
 */
package injection.binding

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
import app.pickup2.PickUpAlertViewModel
import app.pickup2.PickUpAlertViewModelFactory
import app.result.ResourceStatus
import app.ui.binding.TaskDetailRejectDialogFragmentBinding
import app.util2.getScreenHeight
import app.util2.getPeekHeight
import com.quavivik.services.driver.domain.other.entity.Reason

class RejectReasonFragment(
    private val shipmentId: String?,
    private val onSave: ((Reason) -> Unit)?
) : BasePresenterBottomSheet<RejectReasonViewModel>(),
    ViewBindingProvider<TaskDetailRejectDialogFragmentBinding> {

    override lateinit var binding: TaskDetailRejectDialogFragmentBinding
    private var selectedReason: Reason? = null
    private var reasonSelectionViewModel: PickUpAlertViewModel? = null

    override fun createPresenter(): RejectReasonViewModel {
        val modelFactory = RejectReasonViewModelFactory()
        return ViewModelProvider(this, modelFactory)[RejectReasonViewModel::class.java]
    }

    /**
     * In this sheet the empty-state view is the reasons container and the content view is the
     * loading placeholder, matching the calls made in initData.
     */
    override fun getEmptyView(): View = binding.llRejectTaskContainer

    override fun getContentView(): View = binding.iDefaultPageLoading.loadingListView

    override fun getRetryView(): View = binding.iNoInternetConnection.root

    override fun getErrorView(): View = binding.iUnknownError.root

    /**
     * The layout comes from view binding in onCreateView, not from a layout id.
     */
    override fun getLayoutId(): Int = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TaskDetailRejectDialogFragmentBinding = TaskDetailRejectDialogFragmentBinding.inflate(inflater, container, false).also { binding = it }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // inflateBinding also assigns binding, which every view getter and setupViews read
        // afterwards.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun initData() {
        super.initData()
        presenter.reasons.observe(this, NonNullObserver {
            when (it.status) {
                ResourceStatus.SUCCESS -> showReasons(it.data)
                ResourceStatus.ERROR -> handleError(it.exception)
                ResourceStatus.LOADING -> showContent()
                else -> {}
            }
        })
    }

    override fun setupViews() {
        super.setupViews()
        val pickUpAlertModelFactory = PickUpAlertViewModelFactory()
        activity?.let {
            // Scoped to the activity, so it is shared with other users of the same activity. It
            // stays null when the fragment has no activity.
            reasonSelectionViewModel = ViewModelProvider(it, pickUpAlertModelFactory)[PickUpAlertViewModel::class.java]
        }
        // A null shipmentId falls back to a fixed id, and the retry button reuses this same id.
        val id = shipmentId ?: "reason"
        presenter.loadReasons(id)
        binding.rvReasonReject.adapter = adapter
        bottomSheetBehavior.setPeekHeight(getPeekHeight(requireContext()))
        binding.svRejectReason.layoutParams.height = getScreenHeight(requireContext())
        binding.closeDialogReject.setOnClickListener {
            dismiss()
        }
        binding.iNoInternetConnection.btnTryAgain.setOnClickListener {
            presenter.loadReasons(id)
        }
        binding.btnRejectTask.setOnClickListener {
            // Requires a prior selection, because selectedReason is set and the button enabled
            // only in selectReason.
            onSave?.invoke(selectedReason!!)
            dismiss()
        }
        setTitleText()
    }

    private fun selectReason(reason: Reason, position: Int) {
        selectedReason = reason
        binding.rvReasonReject.scrollToPosition(position)

        binding.btnRejectTask.isEnabled = true
    }

    private fun setTitleText() {
        binding.tvTitleReasonCancel.text = getString(com.quavivik.services.driver.R.string.reject_request_pick_up_reason)
    }

    private fun showReasons(data: List<Reason>?) {
        // Null data still shows the container but leaves the adapter's previous list in place.
        showEmptyState()
        if (data != null) adapter.setReasons(data)
    }

    private val adapter: RejectReasonAdapter by lazy {
        RejectReasonAdapter {
            selectReason(it.first, it.second)
        }
    }

    /**
     * Only NoConnectionException leads to the retry view with its try-again button. Every other
     * exception, and null, goes to showError.
     */
    private fun handleError(exception: ResponseException?) {
        when (exception) {
            is NoConnectionException -> showRetryState()

            else -> showError(exception)
        }
    }

}
