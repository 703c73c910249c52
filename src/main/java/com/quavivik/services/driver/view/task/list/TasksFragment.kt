/*
 * Shows a paged, reorderable list of courier tasks, driven by a TaskHomeViewModel shared at
 * activity scope. Results from keyOrderLiveData2 go through handleTasksResult to the loading,
 * success and error view states. On page 1 the adapter's items are replaced; later pages are
 * appended. The presenter's pageIndex is the shared state behind that choice and behind which
 * loading indicator shows. An endless-scroll listener loads further pages. Swipe-refresh, results
 * returned from the detail or similar-address screens, and a false drop-off-shown signal all reset
 * to page 1 and reload. Dragging a task suspends paging and swipe-refresh until the drop sends the
 * new position.
 */
package com.quavivik.services.driver.view.task.list

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.home.HomeFragment
import com.quavivik.services.driver.view.task.detail.TaskDetailActivity
import com.quavivik.services.driver.view.task.similaraddress.TaskSimilarAddressActivity
import app.result.EndlessScrollListener
import app.result.Resource
import app.result.ResourceStatus
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.binding.FragmentTasksBinding
import task.list.ProductTypeResources
import task.list.TaskDragStartListener
import task.list.TaskSelectionListener
import task.list.TaskSwipeCallback
import app.util2.ButtonStatus
import app.util2.DurationFormatter
import app.util2.ErrorMessageHelper
import app.util2.LocationHelper
import app.util2.MapNavigator
import app.util2.SnackbarHelper
import app.home.TaskHomeViewModel

class TasksFragment :
    PresenterFragment<TaskHomeViewModel>(),
    ViewBindingProvider<FragmentTasksBinding>,
    TaskSelectionListener,
    TaskDragStartListener {

    /**
     * Assigned in setupContent; until then onDragStart does nothing.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Mirrors the presenter's from-filter live data and decides whether an empty result shows the
     * filter-specific empty view or the plain one.
     */
    private var fromFilter = false

    companion object {
        var filterActive: Boolean = true
    }

    /**
     * Reloads everything when the detail screen returns result code 2003 or RESULT_OK; any other
     * code, such as a cancel, leaves the list as is.
     */
    private val detailLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == 2003 || result.resultCode == Activity.RESULT_OK) {
                reloadAll()
            }
        }

    /**
     * Unlike the detail launcher, only RESULT_OK triggers a full reload here.
     */
    private val similarAddressLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                reloadAll()
            }
        }

    /**
     * Lazy because requireActivity() needs the fragment attached; it is first touched in
     * setupContent or showTaskList.
     */
    private val adapter: ProductTypeResources by lazy {
        ProductTypeResources(
            context = requireActivity(),
            openTaskDetail = { courierTask ->
                this.openTaskDetail(courierTask)
            },
            openSimilarAddress = this::goToSimilarAddressPage,
            showCountDownDialog = { timeLeftInMillis ->
                this.showCountDownDialog(timeLeftInMillis)
            },
            updateLocation = { courierTask ->
                updateTaskLocation(courierTask)
            },
            navigateToAddress = { courierTask ->
                navigateToAddress(courierTask)
            },
            isFilterEnable = true,
            onMoveTask = { itemToMove, beforeTask, afterTask ->
                binding.rvTasks.addOnScrollListener(object : EndlessScrollListener() {
                    // Runs after a drop. It restores the paging that onDragStart removed by
                    // clearing scroll listeners. Reaching the list end loads the next page without
                    // resetting pageIndex.
                    override fun onLoadMore() {
                        reloadTasks(false)
                    }
                })
                binding.swipeRefreshTask.isEnabled = true
                moveTask(itemToMove, beforeTask, afterTask)
            },
            listener = this@TasksFragment
        )
    }

    /**
     * With refresh true, pageIndex is forced to 1 before loading. With false, the presenter loads
     * whatever page pageIndex already holds; for example, after setupViews that is page 1.
     */
    private fun reloadTasks(refresh: Boolean) {
        if (refresh) {
            presenter.pageIndex = 1
            presenter.reloadTaskDetail(requireContext())
        } else if (!refresh) {
            presenter.reloadTaskDetail(requireContext())
        }
    }

    private fun updateTaskLocation(courierTask: CourierTask) {
        // Without a known location, both coordinates fall back to 0.0.
        val latitude = LocationHelper.currentLocation?.latitude ?: 0.0
        val longitude = LocationHelper.currentLocation?.longitude ?: 0.0
        // A freeze request is sent only for tasks that are not marketplace, have a null or empty
        // shipperHash, and are not dedicated; other tasks are ignored.
        if (!courierTask.isMarketplace() && courierTask.shipperHash.isNullOrEmpty() && !courierTask.isDedicated) {
            presenter.loadFreezeTask(
                currentLongitude = longitude,
                currentLatitude = latitude,
                taskId = courierTask.taskId
            )
        }
    }

    private fun navigateToAddress(courierTask: CourierTask) {
        MapNavigator.openMaps(
            requireActivity(),
            courierTask.address,
            courierTask.latitude,
            courierTask.longitude
        )
    }

    private fun moveTask(
        itemToMove: CourierTask,
        beforeTaskId: CourierTask?,
        afterTaskId: CourierTask?
    ) {
        // Either neighbour may be null, and is then passed on as a null id.
        presenter.updateDragTask(itemToMove.taskId, beforeTaskId?.taskId, afterTaskId?.taskId)
    }

    // Resets paging and reloads the tasks, filter flag, drop-off parcels and transfer count
    private fun reloadAll() {
        presenter.pageIndex = 1
        reloadTasks(true)
        presenter.setFilterFlag()
        presenter.loadDropOffParcels()
        presenter.loadTransferTaskCount()
    }

    /**
     * Every way of closing this dialog marks quick onboarding as shown. These are an overlay tap,
     * the close icon, or a cancel such as back. dismiss() does not fire the cancel listener, so
     * the two click handlers call the presenter themselves.
     */
    private fun showCountDownDialog(totalTimeLimit: Long) {
        val dialog = Dialog(requireActivity(), R.style.full_screen_dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.quick_count_down_fragment)

        val imgCloseOnCount: ImageView = dialog.findViewById(R.id.tvCloseOnCountDown)
        val fOverlay: FrameLayout = dialog.findViewById(R.id.frameLayout)
        val tvTitleOnboarding: TextView = dialog.findViewById(R.id.tvCountTitleOnboarding)

        tvTitleOnboarding.text = DurationFormatter.formatShort(totalTimeLimit)

        fOverlay.setOnClickListener {
            dialog.dismiss()
            presenter.setQuickOnboardingShown()
        }

        imgCloseOnCount.setOnClickListener {
            dialog.dismiss()
            presenter.setQuickOnboardingShown()
        }

        dialog.setOnCancelListener {
            presenter.setQuickOnboardingShown()
        }

        // Set after setContentView so the dialog fills the screen; the transparent background lets
        // the overlay layout show through.
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog.window?.setFormat(PixelFormat.TRANSLUCENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()
    }

    private fun goToSimilarAddressPage(courierTask: CourierTask) {
        val intent = Intent(activity, TaskSimilarAddressActivity::class.java).apply {
            putExtra("SIMILAR_ADDDRESS_PACKAGE_TASK", courierTask)
        }
        similarAddressLauncher.launch(intent)
    }

    private fun openTaskDetail(courierTask: CourierTask) {
        val intent = Intent(activity, TaskDetailActivity::class.java).apply {
            // The task is wrapped in a one-element array under this key.
            putExtra("BUNDLE_TASK", arrayOf(courierTask))
        }
        detailLauncher.launch(intent)
    }

    private fun handleTasksResult(res: Resource<List<CourierTask>>) {
        when (res.status) {
            ResourceStatus.SUCCESS -> showTasks(res)
            ResourceStatus.ERROR -> {
                binding.taskLoading.root.visibility = View.GONE
                binding.pbLoadingBottom.visibility = View.GONE
                binding.swipeRefreshTask.isRefreshing = false
                binding.swipeRefreshTask.isEnabled = true
                // The snackbar appears only when the exception carries a response, its extracted
                // message is not "item is null", and errorId is not -1; otherwise the error is
                // silent.
                res.exception?.response?.let { response ->
                    val errorStr = ErrorMessageHelper.extractErrorMessage(response.message)
                    if (errorStr != "item is null" && response.errorId != -1) {
                        SnackbarHelper.showSnackbar(
                            ErrorMessageHelper.extractErrorMessage(
                                response.message
                            ),
                            ButtonStatus.FAILED,
                            requireActivity()
                        )
                    }
                }

                // Even on error, any data in the resource is still rendered; null data becomes an
                // empty list, so the empty view logic still runs.
                showTaskList(res.data ?: emptyList())
            }

            ResourceStatus.LOADING -> showLoading()
            else -> {
            }
        }
    }

    private fun showTasks(res: Resource<List<CourierTask>>) {
        binding.taskLoading.root.visibility = View.GONE
        binding.pbLoadingBottom.visibility = View.GONE
        binding.swipeRefreshTask.isRefreshing = false
        binding.swipeRefreshTask.isEnabled = true
        showTaskList(res.data ?: emptyList())
    }

    private fun showLoading() {
        // Disabled while loading so a pull cannot start a second load; the success and error paths
        // re-enable it.
        binding.swipeRefreshTask.isEnabled = false
        // Page 1 shows the full-screen loader and hides the list. It also replaces the scroll
        // listeners with a single fresh endless listener. Later pages keep the list visible and
        // show only the bottom spinner.
        if (presenter.pageIndex == 1) {
            binding.rvTasks.clearOnScrollListeners()
            binding.rvTasks.addOnScrollListener(object : EndlessScrollListener() {
                override fun onLoadMore() {
                    reloadTasks(false)
                }
            })
            binding.taskLoading.root.visibility = View.VISIBLE
            binding.rvTasks.visibility = View.GONE
            binding.taskEmpty.root.visibility = View.GONE
        } else {
            binding.pbLoadingBottom.visibility = View.VISIBLE
            binding.rvTasks.visibility = View.VISIBLE
            binding.taskEmpty.root.visibility = View.GONE
        }
    }

    private fun showTaskList(taskList: List<CourierTask>) {
        binding.rvTasks.visibility = View.VISIBLE
        binding.taskEmpty.root.visibility = View.GONE

        presenter.refreshLocalTasks()

        // Page 1 replaces the adapter content, so a refresh drops stale rows; any other page
        // appends.
        if (presenter.pageIndex == 1) {
            adapter.replaceItems(taskList)
        } else {
            adapter.appendItems(taskList)
        }

        // Emptiness is judged from the presenter's live data, not from taskList.
        updateEmptyViews(fromFilter)
        openPendingTask()
    }

    /**
     * The pending entity id is used once. The first task with a matching entityId has its detail
     * opened, and the id is cleared whether or not a match was found.
     */
    private fun openPendingTask() {
        val tasks = presenter.keyOrderLiveData2.value?.data
        val pendingEntityId = presenter.taskTypeParam

        if (tasks != null && pendingEntityId != null) {
            val task = tasks.find { it.entityId == pendingEntityId }
            task?.let { openTaskDetail(it) }
        }

        presenter.taskTypeParam = null
    }

    private fun updateEmptyViews(isFromFilter: Boolean) {
        // Only page 1 can show an empty state; for example, page 1 with 0 tasks shows it. A later
        // page always counts as having data, so an empty appended page keeps the existing list
        // visible.
        val hasData = if (presenter.pageIndex == 1) {
            (presenter.keyOrderLiveData2.value?.data?.size ?: 0) > 0
        } else {
            true
        }

        val showData = if (hasData) View.VISIBLE else View.GONE
        val showEmpty = if (!hasData) View.VISIBLE else View.GONE

        // A filtered empty result uses taskEmptyFilter; otherwise taskEmpty is used. The other
        // empty view is always hidden.
        if (isFromFilter) {
            binding.rvTasks.visibility = showData
            binding.taskEmpty.root.visibility = View.GONE
            binding.taskEmptyFilter.root.visibility = showEmpty
        } else {
            binding.rvTasks.visibility = showData
            binding.taskEmpty.root.visibility = showEmpty
            binding.taskEmptyFilter.root.visibility = View.GONE
        }
    }

    override fun getLayoutRes() = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTasksBinding {
        // The binding is stored here before any other access; reading the lateinit property
        // earlier would throw.
        binding = FragmentTasksBinding.inflate(inflater, container, false)
        return binding
    }

    override lateinit var binding: FragmentTasksBinding

    override fun setupViews() {
        super.setupViews()
        // Each view setup starts again from the first page.
        presenter.pageIndex = 1
        reloadTasks(false)
    }

    override fun setupContent() {
        super.setupContent()
        adapter.setListener(this)
        binding.rvTasks.adapter = adapter
        // Drags and swipes go through this helper, which drives the adapter through
        // TaskSwipeCallback; onDragStart starts drags on it.
        val swipeCallback = TaskSwipeCallback(adapter)
        itemTouchHelper = ItemTouchHelper(swipeCallback).apply {
            attachToRecyclerView(binding.rvTasks)
        }
        binding.swipeRefreshTask.setOnRefreshListener {
            // A pull-to-refresh resets to page 1 and reloads the filter flag, drop-off parcels and
            // transfer count as well as the tasks.
            reloadAll()
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        presenter.getFromFilterLive().observe(viewLifecycleOwner, NonNullObserver {
            fromFilter = it
        })
        presenter.keyOrderLiveData2.observe(viewLifecycleOwner, NonNullObserver { handleTasksResult(it) })
        presenter.getUpdateLive().observe(
            viewLifecycleOwner,
            NonNullObserver {
                // Only a successful update broadcasts a task refresh; loading and error states are
                // ignored.
                if (it.status == ResourceStatus.SUCCESS) {
                    RefreshTaskReceiver.sendRefreshTask()
                }
            }
        )

        presenter.getDropOffShownLive().observe(
            viewLifecycleOwner,
            NonNullObserver {
                // A false value triggers a full reload; true does nothing.
                if (!it) {
                    reloadAll()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating through inflateBinding assigns binding before the view is returned.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun onDragStart(viewHolder: RecyclerView.ViewHolder) {
        // During a drag, scroll paging and swipe-refresh are switched off so reordering is not
        // interrupted; the adapter's onMoveTask turns them back on.
        itemTouchHelper?.let {
            viewHolder?.let { holder ->
                binding.rvTasks.clearOnScrollListeners()
                binding.swipeRefreshTask.isEnabled = false
                binding.swipeRefreshTask.isRefreshing = false
                it.startDrag(holder)
            }
        }
    }

    override fun createPresenter(): TaskHomeViewModel {
        return activity?.run {
            // Activity scope lets this fragment share the ViewModel with the activity's other
            // fragments.
            ViewModelProvider(this).get(TaskHomeViewModel::class.java)
        } ?: presenter
    }

    /**
     * Forwards to the parent HomeFragment with false; when there is no parent fragment, nothing
     * happens.
     */
    override fun onTaskSelected(task: CourierTask) {
        (parentFragment as HomeFragment?)?.handleTaskSelected(false)
    }
}
