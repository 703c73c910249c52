/*
 * A bottom sheet that loads reject reasons for the current subscription queue task, lets the
 * driver pick one and submits the cancellation. setupViews links the activity-scoped
 * SubscriptionViewModel and then starts loading the reasons. initData observes two LiveData
 * streams from the presenter: reasons switches between the loading, list and offline views, and
 * result drives the blocking loading dialog, the error snackbar or finishing the activity. A row
 * click stores the reason and enables the submit button, and submitting sends that reason's id and
 * text.
 */
package app.driver.reason

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.base.BasePresenterBottomSheet
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.result.Resource
import app.result.ResourceStatus
import app.ui.binding.TaskDetailRejectDialogFragmentBinding
import app.util2.ErrorMessageHelper
import app.util2.getPeekHeight
import app.util2.getScreenHeight
import api.error.NoConnectionException
import api.error.ResponseException
import com.google.android.material.snackbar.Snackbar
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.widget.CustomIconDialog
import subscription.SubscriptionViewModel

class SubscriptionRejectReasonFragment :
    BasePresenterBottomSheet<SubscriptionRejectReasonViewModel>(),
    ViewBindingProvider<TaskDetailRejectDialogFragmentBinding> {

    companion object {
        /**
         * Passed through submitReject, echoed back in the SUCCESS resource and then handed to
         * activity.setResult.
         */
        private const val REJECT_RESULT = 1001
    }

    /**
     * Row clicks from the adapter go to setSelectedReason, which is the only place the submit
     * button gets enabled.
     */
    private val reasonAdapter by lazy {
        ReasonAdapter {
            setSelectedReason(it)
        }
    }
    override lateinit var binding: TaskDetailRejectDialogFragmentBinding
    private var selectedReason: Reason? = null
    /**
     * One shared dialog instance: it is shown when a submit goes LOADING and dismissed on SUCCESS
     * or in showSubmitError.
     */
    private val loadingDialog by lazy {
        CustomIconDialog.newIconDialog(
            R.drawable.ic_ill_badge_driver_avatar, "",
            isLoading = true,
            cancelableWhenTouchOutside = true,
            isTransparant = true
        )
    }

    /**
     * No layout id, because onCreateView inflates the view through the binding instead.
     */
    override fun getLayoutId() = View.NO_ID

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TaskDetailRejectDialogFragmentBinding {
        // The binding is kept in the property so the view helpers below can reach it;
        // attachToParent is false because the fragment system attaches the root.
        binding = TaskDetailRejectDialogFragmentBinding.inflate(inflater, container, false)
        return binding
    }

    override fun initData() {
        super.initData()
        // Each reasons status maps to exactly one view state: loading placeholder, list or error.
        presenter.reasons.observe(this, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showLoading()
                ResourceStatus.SUCCESS -> showReasons(resource.data)
                ResourceStatus.ERROR -> showLoadError(resource.exception)
            }
        })
        presenter.result.observe(this, NonNullObserver { handleResult(it) })
    }

    override fun createPresenter(): SubscriptionRejectReasonViewModel {
        return ViewModelProvider(this, SubscriptionRejectReasonViewModelFactory())
            .get(SubscriptionRejectReasonViewModel::class.java)
    }

    /**
     * rootView is set from the binding root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun setupViews() {
        super.setupViews()
        // This must run before loadReasons: currentTask in the ViewModel is lazy and reads
        // parentViewModel on first access, so a null parent at that point makes every later load
        // and submit do nothing.
        initViewModel()
        presenter.loadReasons()
        binding.rvReasonReject.adapter = reasonAdapter
        binding.tvTitleReasonCancel.text = getString(R.string.reject_reason)
        bottomSheetBehavior.peekHeight = getPeekHeight(requireContext())
        // The scroll view is sized to the full screen height while the sheet first peeks at
        // getPeekHeight.
        binding.svRejectReason.layoutParams.height = getScreenHeight(requireContext())

        binding.closeDialogReject.setOnClickListener(this::onCloseClick)
        binding.iNoInternetConnection.btnTryAgain.setOnClickListener(this::onRetryClick)
        binding.btnRejectTask.setOnClickListener(this::onSubmitClick)
    }

    // region View Helper

    private fun showSnackbar(message: String, isSuccess: Boolean) {
        // Anchored to the coordinator inside the sheet; isSuccess only picks the background
        // drawable.
        Snackbar.make(binding.coordinatorErrorIndicator, message, Snackbar.LENGTH_LONG).run {
            if (isSuccess) {
                view.setBackgroundResource(R.drawable.success_bg_snackbar)
            } else {
                view.setBackgroundResource(R.drawable.failed_bg_snackbar)
            }

            // The cast relies on the snackbar view sitting in a CoordinatorLayout. It is moved to
            // the top with fixed pixel margins, since setMargins takes pixels.
            val layoutParams = view.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.gravity = Gravity.TOP

            layoutParams.setMargins(60, 40, 60, 0)
            this.view.layoutParams = layoutParams
            this.show()
        }
    }

    private fun setViewsVisible(isVisible: Boolean, vararg views: View) {
        views.forEach {
            it.isVisible = isVisible
        }
    }

    // endregion

    // region View Action Handler

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onRetryClick(view: View) = presenter.loadReasons()

    private fun onSubmitClick(view: View) {
        // Nothing is sent until a reason has been picked; a null reason text is sent as an empty
        // note.
        selectedReason?.let {
            presenter.submitReject(it.reasonId, it.reason ?: "", REJECT_RESULT)
        }
    }

    // endregion

    // region View Related Methods

    private fun showLoadingDialog() {
        // Disabled so the same reject cannot be sent twice while the request runs; showSubmitError
        // turns it back on.
        binding.btnRejectTask.isEnabled = false
        // The dialog is shown only while the fragment is attached to an activity.
        activity?.supportFragmentManager?.let {
            loadingDialog.show(it, SubscriptionRejectReasonFragment::class.java.simpleName)
        }
    }

    private fun showLoading() {
        // Retry is disabled while a load is in flight and re-enabled by showReasons or
        // showLoadError.
        binding.iNoInternetConnection.btnTryAgain.isEnabled = false
        setViewsVisible(false, binding.iNoInternetConnection.root, binding.vLineButton, binding.llRejectTask)
        setViewsVisible(true, binding.iDefaultPageLoading.loadingListView)
    }

    private fun showReasons(reasons: List<Reason>?) {
        setViewsVisible(true, binding.vLineButton, binding.llRejectTask)
        setViewsVisible(false, binding.iDefaultPageLoading.loadingListView, binding.iNoInternetConnection.root)
        // The list container is hidden for a null or empty result, but the submit area stays
        // visible.
        setViewsVisible(
            reasons.isNullOrEmpty().not(),
            binding.llRejectTaskContainer
        )
        binding.iNoInternetConnection.btnTryAgain.isEnabled = true

        // A null list leaves the adapter's previous items in place.
        reasons?.let { reasonAdapter.setItems(it) }
    }

    private fun showSubmitError(exception: ResponseException) {
        binding.btnRejectTask.isEnabled = true
        loadingDialog.dismiss()
        showSnackbar(
            when (exception) {
                is NoConnectionException -> getString(R.string.please_check_your_connection)
                else -> ErrorMessageHelper.extractErrorMessage(exception.response.message)
            },
            false
        )
    }

    private fun showLoadError(exception: ResponseException?) {
        setViewsVisible(false, binding.iDefaultPageLoading.loadingListView)
        val errorText = ErrorMessageHelper.extractErrorMessage(exception?.response?.message)
        binding.iNoInternetConnection.btnTryAgain.isEnabled = true
        // Only NoConnectionException swaps in the offline panel. Any other error, including a null
        // exception, keeps the current views and shows a snackbar.
        when (exception) {
            is NoConnectionException -> {
                setViewsVisible(true, binding.iNoInternetConnection.root)
                setViewsVisible(false, binding.llRejectTaskContainer, binding.vLineButton, binding.llRejectTask)
            }
            else -> {
                showSnackbar(errorText, false)
            }
        }
    }

    // endregion

    // region Logic Related Methods

    private fun initViewModel() {
        // Scoped to the activity, so this is the same instance the host screen uses; the ViewModel
        // reads the current task from it.
        presenter.parentViewModel = ViewModelProvider(requireActivity()).get(SubscriptionViewModel::class.java)
    }

    private fun handleResult(resource: Resource<Int>) {
        when (resource.status) {
            ResourceStatus.LOADING -> showLoadingDialog()
            ResourceStatus.SUCCESS -> {
                loadingDialog.dismiss()
                val code = resource.data

                // The result code is set only when present, but the activity is finished either
                // way, which closes the whole screen and not just this sheet.
                code?.let { activity?.setResult(it) }
                activity?.finish()
            }

            ResourceStatus.ERROR -> {
                // An ERROR without an exception leaves the loading dialog up and the button
                // disabled.
                resource.exception?.let {
                    showSubmitError(it)
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun setSelectedReason(reason: Reason) {
        selectedReason = reason
        // Any pick, including picking again, enables submit; the latest pick wins.
        binding.btnRejectTask.isEnabled = true
    }

    // endregion
}
