/*
 * Lists the courier's transfer tasks with paging, pull-to-refresh, an empty state and error
 * snackbars. A TransferTaskViewModel scoped to the host activity drives the screen. Its task-list
 * LiveData sends LOADING, SUCCESS and ERROR resources to handleState, and the view model's page
 * number decides whether results replace or extend the adapter. Row taps open the detail screen,
 * maps, the dialer or a tooltip. The propose button opens a type picker that leads to the
 * selection list, and results from the selection and detail screens trigger reloads and snackbars.
 * Each resume checks location services again and offers to open the settings.
 */
package transfertask

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import api.common.PhoneNumber
import api.common.SuccessResponse
import api.error.ResponseException
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.dialog.ConfirmationDialog
import dialog.FragmentDialogHelper
import app.result.EndlessScrollListener
import app.result.Resource
import app.result.ResourceStatus
import app.snackbar.MessageType
import app.snackbar.makeSnackbar
import app.ui.binding.TransferTaskBinding
import app.util2.ButtonStatus
import app.util2.ContactLauncher
import app.util2.DeviceStateChecker
import app.util2.ErrorMessageHelper
import app.util2.MapNavigator
import app.util2.SnackbarHelper
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.ActorTransferTask
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.FilterTaskType
import com.quavivik.services.driver.view.transfertask.TransferTaskSelectionListActivity
import com.quavivik.services.driver.view.transfertask.TransferTaskTypeFragment
import com.quavivik.services.driver.view.transfertask.detail.TransferTaskDetailActivity
import com.quavivik.services.driver.widget.CustomIconDialog

class TransferTaskFragment :
    PresenterFragment<TransferTaskViewModel>(),
    ViewBindingProvider<TransferTaskBinding> {

    // SECTION: state
    private val fragmentTag = TransferTaskFragment::class.java.toString()

    // SECTION: binding
    override lateinit var binding: TransferTaskBinding
    override fun getLayoutRes(): Int = -1

    // SECTION: adapter
    private val adapterLazy =
        lazy {
            // Built lazily on first use, which is in setupContent. The four callbacks send row
            // interactions back into this fragment's private handlers.
            TransferTaskListAdapter(
                onClicked = { task ->
                    openTaskDetail(task)
                },
                onLocationClicked = { courierTask ->
                    openCourierLocation(courierTask)
                },
                onCallClicked = { phoneNumber ->
                    dialPhone(phoneNumber)
                },
                onTooltipTimeLimitClicked = { task ->
                    showTimeLimitTooltip(task)
                },
            )
        }
    private val adapter by adapterLazy

    // SECTION: activity result launchers
    private val locationSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
    }

    // result codes returned by the selection list screen
    private val taskSelectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == 50) {
            presenter.updateFilterEvents(50)
            presenter.setActive(true)
        }
        if (result.resultCode == 69) {
            reloadFirstPage()
            presenter.setActive(true)
        }
        if (result.resultCode == 100) {
            presenter.updateFilterEvents(100)
            presenter.setActive(true)
        }
    }

    private val taskDetailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra gives null, which showCancelResult handles in its fallback branch
            // with an empty error message.
            val reason = result.data?.getParcelableExtra<SuccessResponse>(
                "BUNDLE_RETURN",
            )
            showCancelResult(reason)
        }
    }

    // SECTION: ViewBindingProvider override functions
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TransferTaskBinding {
        binding = TransferTaskBinding.inflate(inflater, container, false)
        return binding
    }

    override fun setupContent() {
        super.setupContent()
        // The adapter is attached before the first load, so the first results have somewhere to
        // go.
        binding.rvTask.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener(::onRefreshSwipe)
        reloadFirstPage()
        binding.btnProposeTransferTask.setOnClickListener { onHomeTitleClick(it) }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so
        // handleState never touches a binding that has been torn down.
        presenter.getTaskListLiveData().observe(viewLifecycleOwner, NonNullObserver { handleState(it) })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is inflated and assigned here, and the other methods that read binding rely
        // on this having run first.
        setRootView(inflateBinding(inflater, container).root)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the location settings screen triggers the
        // check again.
        checkLocationPermission()
    }

    override fun createPresenter(): TransferTaskViewModel {
        // ViewModelProvider keyed on the activity returns the same instance to anything else using
        // that activity as owner. It falls back to the current presenter only when no activity is
        // attached.
        return activity?.let {
            ViewModelProvider(it).get(TransferTaskViewModel::class.java)
        } ?: presenter
    }

    // SECTION: internal methods

    private fun reloadFirstPage() {
        presenter.setTaskListPage(1)
        loadTasks(true)
    }

    private fun loadTasks(isRefresh: Boolean) {
        when {
            isRefresh -> {
                presenter.setTaskListPage(1)
                presenter.loadTaskList()
            }
            // Does not reset the page number, unlike the refresh branch, so the view model's
            // current page is loaded.
            !isRefresh -> {
                presenter.loadTaskList()
            }
        }
    }

    /**
     * Swipe refresh is turned off while any page loads. A first-page load also replaces the scroll
     * listener, so only one paging listener stays attached.
     */
    private fun showLoading() {
        binding.swipeRefresh.isEnabled = false
        if (presenter.getTaskListPage() == 1) {
            binding.rvTask.clearOnScrollListeners()
            // The listener asks for more tasks through loadTasks(false), which leaves the page
            // number for the view model to handle.
            binding.rvTask.addOnScrollListener(
                object : EndlessScrollListener() {
                    override fun onLoadMore() {
                        loadTasks(false)
                    }
                },
            )
            binding.loadingView.visibility = View.VISIBLE
            binding.rvTask.visibility = View.GONE
            binding.layoutEmpty.visibility = View.GONE
        } else {
            binding.pbLoadingBottom.visibility = View.VISIBLE
            binding.rvTask.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
        }
    }

    private fun showSuccess(response: Resource<List<ActorTransferTask>>) {
        binding.loadingView.visibility = View.GONE
        binding.pbLoadingBottom.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false
        binding.swipeRefresh.isEnabled = true
        // Null data is treated as an empty page, so the views are still updated and the empty
        // state can appear.
        showTasks(response.data ?: emptyList())
    }

    private fun handleError(exception: ResponseException?) {
        binding.loadingView.visibility = View.GONE
        binding.pbLoadingBottom.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false
        binding.swipeRefresh.isEnabled = true
        // When the network error handler has taken the error, no snackbar is shown. Either way the
        // loading indicators are already cleared.
        if (handleNetworkError(exception)) return

        activity?.apply {
            SnackbarHelper.showSnackbar(
                message = ErrorMessageHelper.extractErrorMessage(
                    exception?.response?.message,
                ),
                buttonStatus = ButtonStatus.FAILED,
                context = this,
            )
        }
    }

    private fun showTasks(taskList: List<ActorTransferTask>) {
        binding.rvTask.visibility = View.VISIBLE
        binding.layoutEmpty.visibility = View.GONE
        // Page 1 replaces the adapter contents, and any later page appends to them. For example,
        // after page 2 finishes loading, its tasks follow those of page 1.
        if (presenter.getTaskListPage() == 1) {
            adapter.replaceTasks(taskList)
        } else {
            adapter.addTasks(taskList)
        }
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // The empty view appears only on page 1 with zero or null data in the latest LiveData
        // value. An empty page 3 keeps the list showing the earlier pages.
        val isShowEmpty =
            presenter.getTaskListPage() == 1 && (presenter.getTaskListLiveData().value?.data?.size ?: 0) == 0
        binding.rvTask.visibility = when (isShowEmpty) {
            true -> View.GONE
            else -> View.VISIBLE
        }
        binding.layoutEmpty.visibility = when (isShowEmpty) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun handleState(resource: Resource<List<ActorTransferTask>>) {
        when (resource.status) {
            ResourceStatus.LOADING -> showLoading()
            ResourceStatus.SUCCESS -> showSuccess(resource)
            ResourceStatus.ERROR -> {
                handleError(resource.exception)
                // An error resource may still carry data, and it is shown after the error
                // handling, so earlier results are not wiped by a failed load.
                showTasks(resource.data ?: emptyList())
            }
        }
    }

    private fun dialPhone(phoneNumber: String) {
        activity?.let {
            // When parsing fails, the number is dialled exactly as received instead of in
            // international format.
            val parsedPhone = PhoneNumber.parse(phoneNumber)
            ContactLauncher.dialNumber(
                number = parsedPhone?.toInternationalFormat() ?: phoneNumber,
                activity = it,
            )
        }
    }

    private fun openCourierLocation(data: CourierTask) {
        MapNavigator.openMaps(
            activity = requireActivity(),
            address = data.address,
            lat = data.latitude,
            lng = data.longitude,
        )
    }

    private fun openLocationSettings() {
        val positionNetworkIntent = Intent(
            Settings.ACTION_LOCATION_SOURCE_SETTINGS,
        )
        locationSettingsLauncher.launch(positionNetworkIntent)
    }

    private fun checkLocationPermission() {
        // Both providers off gives the access prompt. Exactly one off gives the high-accuracy
        // prompt. Both on shows nothing. Both prompts open the location settings screen.
        if (DeviceStateChecker.isGpsEnabled(requireContext()).not() &&
            DeviceStateChecker.isNetworkEnabled(requireContext()).not()
        ) {
            showPermissionDialog(getString(R.string.request_location_access)) {
                onPermissionClick(it)
            }
            return
        }

        if (
            DeviceStateChecker.isGpsEnabled(requireContext()).not() ||
            DeviceStateChecker.isNetworkEnabled(requireContext()).not()
        ) {
            showPermissionDialog(getString(R.string.request_location_high_accuracy)) {
                onHighAccuracyClick(it)
            }
            return
        }
    }

    /**
     * A null title becomes an empty message. The negative button finishes the host activity.
     */
    private fun showPermissionDialog(title: String?, positiveOnClickListener: View.OnClickListener) {
        showDialog(
            requireActivity().supportFragmentManager,
            fragmentTag,
            CustomIconDialog.newTypedButtonDialog(
                alertContent = title ?: "",
                alertIcon = R.drawable.caution,
                positiveContent = getString(R.string.dialog_button_berikan),
                negativeContent = getString(R.string.dialog_button_abaikan),
                positiveOnClickListener = positiveOnClickListener,
                negativeOnClickListener = { finishActivity(it) },
                buttonType = 2,
            ),
        )
    }

    private fun showTimeLimitTooltip(task: ActorTransferTask) {
        activity?.supportFragmentManager?.let {
            FragmentDialogHelper.showDialog(
                it,
                task.transferTaskGroupId,
                ConfirmationDialog.newInstance(
                    title = getString(R.string.transfer_task_tooltip_time_limit_title),
                    message = when (task.isRequester()) {
                        true -> getString(
                            R.string.transfer_task_tooltip_time_limit_requester_message,
                        )
                        else -> getString(
                            R.string.transfer_task_tooltip_time_limit_receiver_message,
                        )
                    },
                ),
            )
        }
    }

    private fun finishActivity(view: View) {
        activity?.finish()
    }

    private fun onHighAccuracyClick(view: View) {
        openLocationSettings()
    }

    private fun onPermissionClick(view: View) {
        openLocationSettings()
    }

    private fun onRefreshSwipe() {
        reloadFirstPage()
    }

    private fun onHomeTitleClick(view: View) {
        // The picker reports a Boolean choice: true means pickup, false means delivery.
        val dialogFragment = TransferTaskTypeFragment {
            openSelectionList(it)
        }
        showChildDialog(getString(R.string.transfer_task_home_title), dialogFragment)
    }

    private fun openSelectionList(isPickup: Boolean) {
        val intent = Intent(requireActivity(), TransferTaskSelectionListActivity::class.java)
        if (isPickup) {
            // The filter type travels as its string name under "BUNDLE_DATA", and the selection
            // screen's result comes back through taskSelectionLauncher.
            intent.putExtra("BUNDLE_DATA", FilterTaskType.PICKUP.toString())
        } else {
            intent.putExtra("BUNDLE_DATA", FilterTaskType.DELIVERY.toString())
        }
        taskSelectionLauncher.launch(intent)
    }

    private fun openTaskDetail(value: ActorTransferTask) {
        val taskDetailIntent = Intent(
            requireActivity(),
            TransferTaskDetailActivity::class.java,
        ).apply {
            putExtra("BUNDLE_DATA", value)
        }
        // The result comes back through taskDetailLauncher, which only acts on RESULT_OK.
        taskDetailLauncher.launch(taskDetailIntent)
    }

    private fun showCancelResult(response: SuccessResponse?) {
        // Marks the presenter active and reloads page 1 before showing the snackbar, so the list
        // reflects the cancellation.
        presenter.setActive(true)
        reloadFirstPage()
        val message: String
        val backgroundType: MessageType
        val iconType: Int
        // Known message keys choose the text, colour and icon. Only "success" uses the success
        // style. Any other value, or a null response, is shown as-is (empty when null) in the
        // error style.
        when (response?.message) {
            "partial_error" -> {
                message = getString(R.string.transfer_task_cancel_partial_error)
                backgroundType = MessageType.ERROR
                iconType = R.drawable.ics_f_warning_circle
            }
            "fully_error" -> {
                message = getString(R.string.transfer_task_cancel_fully_error)
                backgroundType = MessageType.ERROR
                iconType = R.drawable.ics_f_warning_circle
            }
            "success" -> {
                message = getString(R.string.transfer_task_cancel_success)
                backgroundType = MessageType.SUCCESS
                iconType = R.drawable.ics_f_check_circle_white
            }
            else -> {
                message = response?.message.orEmpty()
                backgroundType = MessageType.ERROR
                iconType = R.drawable.ics_f_warning_circle
            }
        }
        requireContext().makeSnackbar(
            viewGroup = binding.rootFrame,
            message = message,
            imageStartResource = iconType,
            messageType = backgroundType,
        )
    }
}
