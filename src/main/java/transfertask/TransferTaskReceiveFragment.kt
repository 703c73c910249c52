/*
 * Shows the receiver's side of the transfer task list, one page at a time, from a
 * TransferTaskViewModel that belongs to the host activity. Each load comes back through the
 * receiver list LiveData, and handleState turns each status into loader, list, empty or error
 * views. Page 1 replaces the rows and later pages are appended, so the page number the view model
 * holds decides how every result is drawn. Rows open the detail screen, and its result either
 * finishes the host activity (accept) or reloads the list with a snackbar.
 */
package transfertask

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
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
import app.ui.binding.ReceiveTaskBinding
import app.util2.ButtonStatus
import app.util2.ContactLauncher
import app.util2.ErrorMessageHelper
import app.util2.MapNavigator
import app.util2.SnackbarHelper
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.ActorTransferTask
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.transfertask.detail.TransferTaskDetailActivity

class TransferTaskReceiveFragment : PresenterFragment<TransferTaskViewModel>(),
    ViewBindingProvider<ReceiveTaskBinding> {

    override lateinit var binding: ReceiveTaskBinding

    /**
     * Built on first use in setupContent; each row callback is routed to one of the private
     * handlers below.
     */
    private val adapter: TransferTaskListAdapter by lazy {
        TransferTaskListAdapter(
            onClicked = { task -> openTransferTaskDetail(task) },
            onLocationClicked = { task -> openCourierMap(task) },
            onCallClicked = { phone -> dialPhone(phone) },
            onTooltipTimeLimitClicked = { task -> showTimeLimitTooltip(task) }
        )
    }

    /**
     * Registered while the fragment is constructed, since AndroidX only allows this before the
     * fragment reaches CREATED.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onActivityResult(it)
    }

    private fun showTimeLimitTooltip(data: ActorTransferTask) {
        activity?.supportFragmentManager?.let {
            // The transfer group id is used as the dialog's tag, and the message differs for the
            // requester and the receiver.
            FragmentDialogHelper.show(
                it, data.transferTaskGroupId,
                ConfirmationDialog.newInstance(
                    title = getString(R.string.transfer_task_tooltip_time_limit_title),
                    message = getString(
                        if (data.isRequester()) {
                            R.string.transfer_task_tooltip_time_limit_requester_message
                        } else {
                            R.string.transfer_task_tooltip_time_limit_receiver_message
                        }
                    )
                )
            )
        }
    }

    /**
     * The view comes from the binding in onCreateView instead of a layout resource id.
     */
    override fun getLayoutRes(): Int = -1

    /**
     * The view model is scoped to the activity, so the task list and page number are shared with
     * whatever else asks the same provider.
     */
    override fun createPresenter(): TransferTaskViewModel =
        activity?.let {
            ViewModelProvider(it).get(TransferTaskViewModel::class.java)
        } ?: presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // inflateBinding assigns the binding field, so binding.root is ready to return on the next
        // line.
        setRootView(inflateBinding(inflater, container).root)
        return binding.root
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ReceiveTaskBinding {
        binding = ReceiveTaskBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        // Tied to the view lifecycle, so results stop arriving once the view is destroyed.
        presenter.getReceiverTaskListLiveData().observe(viewLifecycleOwner, NonNullObserver {
            handleState(it)
        })
    }

    override fun setupContent() {
        super.setupContent()

        binding.rvTask.adapter = adapter

        binding.swipeRefresh.setOnRefreshListener {
            reloadFirstPage()
        }

        reloadFirstPage()
    }

    private fun handleState(res: Resource<List<ActorTransferTask>>) {
        when (res.status) {
            ResourceStatus.LOADING -> showLoading()
            ResourceStatus.SUCCESS -> showSuccess(res)
            // Even on error the list is redrawn from the data the resource carries, or from an
            // empty list when it has none.
            ResourceStatus.ERROR -> {
                showError(res.exception)
                showTransferTasks(res.data ?: listOf())
            }
            else -> {
            }
        }
    }

    private fun showSuccess(res: Resource<List<ActorTransferTask>>) {
        binding.loadingView.visibility = View.GONE
        binding.pbLoadingBottom.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false
        binding.swipeRefresh.isEnabled = true
        showTransferTasks(res.data ?: listOf())
    }

    private fun showError(exception: ResponseException?) {
        binding.loadingView.visibility = View.GONE
        binding.pbLoadingBottom.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false
        binding.swipeRefresh.isEnabled = true

        // When the base class handles it as a network error, no snackbar is added.
        if (handleNetworkError(exception)) return

        activity?.let {
            SnackbarHelper.showSnackbar(
                ErrorMessageHelper.extractErrorMessage(exception?.response?.message),
                ButtonStatus.FAILED,
                it
            )
        }
    }

    private fun showLoading() {
        // Pull to refresh is turned off during a load so a second load cannot start, and
        // showSuccess or showError turns it back on.
        binding.swipeRefresh.isEnabled = false
        // On page 1 the scroll listeners are cleared before one new listener is added, so repeated
        // reloads never stack listeners. A full-screen loader then replaces the list. Later pages
        // keep the rows visible with a spinner at the bottom.
        if (presenter.getReceiverPage() == 1) {
            binding.rvTask.clearOnScrollListeners()
            // Loads the next page once the list is scrolled to its end
            binding.rvTask.addOnScrollListener(object :
                EndlessScrollListener() {
                override fun onLoadMore() {
                    fetchTasks(false)
                }
            })

            binding.loadingView.visibility = View.VISIBLE
            binding.rvTask.visibility = View.GONE
            binding.layoutEmpty.visibility = View.GONE
        } else {
            binding.pbLoadingBottom.visibility = View.VISIBLE
            binding.rvTask.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
        }
    }

    private fun showTransferTasks(list: List<ActorTransferTask>) {
        binding.rvTask.visibility = View.VISIBLE
        binding.layoutEmpty.visibility = View.GONE
        // Page 1 replaces the adapter's rows and any later page appends to them.
        if (presenter.getReceiverPage() == 1) {
            adapter.replaceTasks(list)
        } else {
            adapter.addTasks(list)
        }
        updateEmptyState()
    }

    private fun updateEmptyState() {
        var isEmpty = false

        // Only page 1 can count as empty. For example, page 1 with no tasks shows layoutEmpty, but
        // a page 2 with no tasks keeps the rows already shown.
        if (presenter.getReceiverPage() == 1) {
            // Reads the LiveData's current value instead of the drawn list, and a missing value or
            // missing data counts as empty.
            isEmpty =
                presenter.getReceiverTaskListLiveData().value?.data?.isEmpty()
                    ?: true
        }

        binding.rvTask.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.layoutEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun reloadFirstPage() {
        presenter.setReceiverPage(1)
        fetchTasks(true)
    }

    /**
     * A refresh resets to page 1 first; otherwise the load uses whatever page the view model now
     * holds, which is the path the endless scroll listener takes.
     */
    private fun fetchTasks(isRefresh: Boolean) {
        if (isRefresh) {
            presenter.setReceiverPage(1)
            presenter.loadReceiverTaskList()
        } else if (!isRefresh) {
            presenter.loadReceiverTaskList()
        }
    }

    private fun openTransferTaskDetail(task: ActorTransferTask) {
        val intent = Intent(requireActivity(), TransferTaskDetailActivity::class.java)
        intent.putExtra("BUNDLE_DATA", task)
        resultLauncher.launch(intent)
    }

    private fun openCourierMap(courierTask: CourierTask) {
        MapNavigator.openMaps(
            requireActivity(),
            courierTask.address,
            courierTask.latitude,
            courierTask.longitude
        )
    }

    private fun dialPhone(phoneNumber: String) {
        activity?.let {
            // A number that PhoneNumber cannot parse is dialled exactly as given.
            val number = PhoneNumber.parse(phoneNumber)?.toInternationalFormat() ?: phoneNumber
            ContactLauncher.dialNumber(number, it)
        }
    }

    private fun onActivityResult(result: ActivityResult) {
        // Any result other than RESULT_OK, or one without a "BUNDLE_DATA" string, is ignored.
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data?.getStringExtra("BUNDLE_DATA")
        if (data != null) {
            handleActionResult(data, result.data?.getParcelableExtra("BUNDLE_RETURN"))
        }
    }

    private fun handleActionResult(data: String, response: SuccessResponse?) {
        // The list is reloaded from page 1 after every handled action, whichever action it was.
        presenter.setActive(true)
        reloadFirstPage()
        // "ACCEPT" passes the same extras up as the host activity's result and finishes it; any
        // other value stays here and shows the reject success snackbar.
        if (data == "ACCEPT") {
            activity?.let {
                val intent = Intent()
                intent.putExtra("BUNDLE_DATA", data)
                intent.putExtra("BUNDLE_RETURN", response)
                it.setResult(Activity.RESULT_OK, intent)
                it.finish()
            }
        } else {
            requireContext().makeSnackbar(
                viewGroup = binding.container,
                message = getString(R.string.transfer_task_reject_success),
                imageStartResource = R.drawable.ics_f_check_circle_white,
                messageType = MessageType.SUCCESS
            )
        }
    }
}
