/*
 * Bottom sheet that loads reschedule reasons through the activity-scoped
 * ReschedulePickUpViewModel, lists them, and hands the chosen one to onSave. setupViews starts the
 * load, and initData observes presenter.reasons and switches between the base class's state views
 * by status. Tapping an item stores it as presenter.selectedReason and enables the choose button.
 * Confirming passes that reason to onSave and dismisses the sheet. A no-connection error shows a
 * retry view whose button starts the load again.
 */
package app.reschedule2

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
import app.ui.binding.RescheduleReasonDialogBinding
import app.util2.screenHeight
import app.util2.peekHeight
import shipment.model.RescheduleReason

class ReasonBottomSheet(
    private val onSave: ((RescheduleReason) -> Unit)? = null
) : BasePresenterBottomSheet<ReschedulePickUpViewModel>(),
    ViewBindingProvider<RescheduleReasonDialogBinding> {

    override lateinit var binding: RescheduleReasonDialogBinding
    private val reasonAdapter by lazy {
        RescheduleReasonAdapter(
            onItemClicked = { onItemClicked(it) }
        )
    }

    private fun showReasons(reason: List<RescheduleReason>?) {
        // On success the view from getEmptyView, llContainer, is shown, and the adapter is filled
        // only when the list is not null.
        showEmptyState()
        reason?.let {
            reasonAdapter.setItems(it)
        }
    }

    /**
     * NoConnectionException shows the retry view, which is the no-internet layout whose button calls
     * retry. Any other error shows the unknown-error view.
     */
    private fun handleError(exception: ResponseException?) {
        if (exception is NoConnectionException) {
            showRetryState()
        } else {
            showError(exception)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onRetryClicked(view: View) {
        presenter.loadReasons()
    }

    private fun onConfirmClicked(view: View) {
        // With no reason selected the tap does nothing and the sheet stays open.
        presenter.selectedReason?.let {
            onSave?.invoke(it)
            dismiss()
        }
    }

    private fun onItemClicked(reason: RescheduleReason) {
        presenter.selectedReason = reason
        // reason is never null, so any tap enables the button.
        binding.btnChoose.isEnabled = presenter.selectedReason != null
    }

    override fun createPresenter(): ReschedulePickUpViewModel {
        // Taken from the activity's ViewModelProvider, so the reasons and the selection are shared
        // with any other fragment that gets this ViewModel from the same activity.
        return activity?.let {
            ViewModelProvider(
                it
            ).get(ReschedulePickUpViewModel::class.java)
        } ?: presenter
    }

    override fun getEmptyView(): View {
        return binding.llContainer
    }

    override fun getContentView(): View {
        return binding.loadingState.loadingListView
    }

    override fun getRetryView(): View {
        return binding.noInternet.container
    }

    override fun getErrorView(): View {
        return binding.unknownError.container
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RescheduleReasonDialogBinding {
        binding = RescheduleReasonDialogBinding.inflate(
            inflater,
            container,
            false
        )
        return binding
    }

    override fun initData() {
        super.initData()
        presenter.reasons.observe(this, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> showReasons(resource.data)
                ResourceStatus.ERROR -> handleError(resource.exception)
                // While loading, the view from getContentView, the loading list view, is shown.
                ResourceStatus.LOADING -> showContent()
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

    override fun setupViews() {
        super.setupViews()
        // Loading starts here, and the result is delivered through presenter.reasons.
        presenter.loadReasons()
        binding.rvRescheduleReason.adapter = reasonAdapter
        bottomSheetBehavior.apply {
            setPeekHeight(requireContext().peekHeight())
        }
        // The scroll view is sized to the full screen height, while the sheet first opens at the
        // peek height.
        binding.svRescheduleReason.layoutParams.height = requireContext().screenHeight()

        binding.closeDialog.setOnClickListener { onCloseClicked(it) }
        // Retry reuses loadReasons, so the same LOADING, SUCCESS or ERROR path follows.
        binding.noInternet.btnTryAgain.setOnClickListener { onRetryClicked(it) }
        binding.btnChoose.setOnClickListener { onConfirmClicked(it) }
    }

    override fun getLayoutId(): Int {
        return -1
    }
}
