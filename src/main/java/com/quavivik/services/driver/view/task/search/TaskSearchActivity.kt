/*
 * Lets a courier find tasks by typing or by scanning a code. While the user types it shows a
 * suggestion dropdown, and once a search is submitted it shows a paged result list. Typing goes
 * through onQueryChanged to viewModel.searchFirstPage, and its results come back on
 * searchTasksLiveData to fill the suggestion adapter. Submitted searches go through searchTask to
 * viewModel.searchPage, and their results come back on pagedTasksLiveData to fill the task
 * adapter. The shared page and query fields tie together endless scrolling, refresh resets and the
 * loading UI: page 1 replaces the list, while later pages append to it. The flags
 * isAutoSuggestActive, isSuggestionLoading and barcodeMode decide when suggestions may open or be
 * requested, and which analytics event each outcome reports.
 */
package com.quavivik.services.driver.view.task.search

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.base.EndlessRecyclerListener
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.extensions.dashIfBlank
import app.home.HomeViewModelFactory
import app.home.TaskHomeViewModel
import app.result.ResourceStatus
import app.task.search.TaskListAdapter
import app.task.search.TaskSearchAdapter
import app.task.search.TaskSearchViewModel
import app.task.search.TaskSearchViewModelFactory
import app.ui.binding.ActivityTaskSearchBinding
import app.util2.DurationFormatter
import app.util2.KeyboardUtils
import app.util2.LocationHelper
import app.util2.MaskTextWatcher
import app.util2.SnackBarHelper

import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import com.quavivik.services.driver.view.task.detail.TaskDetailActivity
import com.quavivik.services.driver.widget.topsnackbar.TopSnackBar

import api.error.NoConnectionException
import api.error.ResponseException

import analytics.search.ScanBarcodeAction
import analytics.search.ScanFailureAction
import analytics.search.ScanSuccessAction
import analytics.search.TextFailureAction
import analytics.search.TextInputAction
import analytics.search.TextSuccessAction

import app.analytics.AnalyticsEvent
import app.analytics.MixpanelTracker

/**
 * Screen to search courier tasks by typed query or scanned barcode
 */
class TaskSearchActivity : BaseViewModelActivity<TaskSearchViewModel>(), ViewBindingProvider<ActivityTaskSearchBinding> {

    /**
     * Main View Binding of TaskSearchActivity
     */
    override lateinit var binding: ActivityTaskSearchBinding

    /**
     * Boolean if performed search is by barcode scanner
     */
    private var barcodeMode = false

    /**
     * EditText's TextWatcher
     */
    private val textWatcher by lazy {
        // Uses an empty mask; after the base handling it calls the same onQueryChanged handler as
        // the listener attached in onObserveData, and being lazy it is built only on first access.
        object : MaskTextWatcher(binding.iEditTextSearch.textInputEditText, "", false) {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                onQueryChanged(s)
            }
        }
    }

    /**
     * Tracker to track on-going user action
     */
    private val eventBus by lazy { MixpanelTracker() }

    /**
     * Adapter for the search result list
     */
    private val taskAdapter by lazy {
        // Tapping a task opens its detail screen, the countdown callback receives a time limit for
        // the onboarding dialog, and the timer callback may request a freeze for that task.
        TaskSearchAdapter(this, { openTaskDetail(it) }, openAppEvent = null, { openCountdownDialog(it) }, { updateTaskTimer(it) })
    }

    /**
     * Adapter for the search suggestion list
     */
    private val suggestionAdapter by lazy {
        // Picking a suggestion closes the dropdown, puts the task's entityId (dashIfBlank) in the
        // field and runs a full search. The flag is cleared after setText, so the suggestion
        // response that setText triggers through onQueryChanged arrives with the flag false and
        // does not reopen the dropdown.
        TaskListAdapter { task ->
            updateSuggestionVisibility(false)

            val value = task.entityId.dashIfBlank()
            binding.iEditTextSearch.textInputEditText.setText(value)
            isAutoSuggestActive = false

            trackSearchEvent(SearchType.INPUT, value)
            searchTask(value)
        }
    }

    /**
     * To listen to scroll event and load the task in next page
     */
    private val scrollListener by lazy {
        // The cast throws if rvTasks has no LinearLayoutManager. Storing nextPage in page makes
        // the loading UI and handleTasks treat the response as an append, and the request reuses
        // the last submitted query rather than the field's current text.
        val linearLayoutManager = binding.rvTasks.layoutManager as LinearLayoutManager
        EndlessRecyclerListener(linearLayoutManager, onLoad = { nextPage ->
            page = nextPage
            viewModel.searchPage(query, page, getCurrentLatitude(), getCurrentLongitude())
        })
    }

    /**
     * Store current search's page
     */
    private var page = 1

    /**
     * Stores current search query
     */
    private var query: String = ""

    /**
     * To check whether current state of EditText's input will trigger the search suggestion
     */
    private var isAutoSuggestActive = true

    /**
     * Boolean flag, live with suggestion's state.
     * Will be true whenever suggestion is loading
     * and become false once a suggestion result or error arrives
     */
    private var isSuggestionLoading = false

    /**
     * Register scan activity for result
     */
    private val launcherScanActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Clearing the flag before setText keeps the suggestion request triggered by setText
            // from opening the dropdown. A missing extra gives an empty query, which searchTask
            // rejects with its minimum-length snackbar. Passing true switches barcodeMode on, so
            // the later success or failure is logged as a scan event.
            isAutoSuggestActive = false
            val query = result.data?.getStringExtra("RESULT_DATA_STT") ?: ""
            binding.iEditTextSearch.textInputEditText.setText(query)
            trackSearchEvent(SearchType.INPUT, query, true)
            searchTask(query)
        }
    }

    /**
     * Closes this screen when the task detail screen returns
     */
    private val launcherDetailActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any return from the detail screen, whatever its result code, closes this screen too.
        finish()
    }

    /**
     * Override this function to create ViewModel
     */
    override fun createViewModel(): TaskSearchViewModel {
        // ViewModelProvider scoped to this activity hands back the same instance across
        // configuration changes.
        val factory = TaskSearchViewModelFactory()
        return ViewModelProvider(this, factory)[TaskSearchViewModel::class.java]
    }

    /**
     * Sets up the lists and the view listeners
     */
    override fun onObserveData() {
        super.onObserveData()
        binding.suggestList.adapter = suggestionAdapter
        binding.rvTasks.adapter = taskAdapter
        binding.rvTasks.addOnScrollListener(scrollListener)
        binding.iEditTextSearch.textInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onQueryChanged(s)
            }
        })
        // Returning true consumes every editor action, not only search.
        binding.iEditTextSearch.textInputEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val queryEdt = binding.iEditTextSearch.textInputEditText.text.toString()
                trackSearchEvent(SearchType.INPUT, queryEdt)
                searchTask(queryEdt)
            }
            true
        }
        binding.closeButton.setOnClickListener { finish() }
        binding.tvScannerRed.setOnClickListener { openScannerActivity() }
        // Runs a full search with whatever text is currently in the field.
        binding.seeAllText.setOnClickListener {
            updateSuggestionVisibility(false)
            val queryTxt = binding.iEditTextSearch.textInputEditText.text.toString()
            trackSearchEvent(SearchType.INPUT, queryTxt)
            searchTask(queryTxt)
        }
        binding.vSuggestBackground.setOnClickListener {
            updateSuggestionVisibility(false)
        }
        binding.swipeRefresh.setOnRefreshListener {
            // Reruns the last submitted query from page 1; before any search the query is empty,
            // so searchTask only stops the spinner and shows the minimum-length message.
            searchTask(query)
        }
        binding.iEditTextSearch.textInputEditText.setOnClickListener {
            // Reopens the dropdown only when the last suggestion response left items in the
            // adapter.
            if (suggestionAdapter.itemCount > 0) {
                updateSuggestionVisibility(true)
            } else {
                updateSuggestionVisibility(false)
            }
        }
        resetInputType()
    }

    /**
     * Inflates the binding and sets its root as content view
     */
    override fun setupContentView() {
        // inflateBinding assigns the binding field, which every lazy property and listener reads,
        // so this must run before any of them is touched.
        setContentView(inflateBinding(layoutInflater).root)
    }

    /**
     * Observes the view model data
     */
    override fun onPreInit() {
        super.onPreInit()
        // The LOADING state relies on page to choose between the full-screen loader and the footer
        // spinner; a SUCCESS with null data is ignored.
        viewModel.pagedTasksLiveData.observe(this@TaskSearchActivity, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> setLoading(true)
                ResourceStatus.SUCCESS -> resource.data?.let { handleTasks(it) }
                ResourceStatus.ERROR -> handleError(resource.exception)
                else -> {}
            }
        })

        viewModel.searchTasksLiveData.observe(this@TaskSearchActivity, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showLoadingIndicator()
                ResourceStatus.SUCCESS -> resource.data?.let { handleSuggestions(it) }
                ResourceStatus.ERROR -> handleSuggestionError(resource.exception)
                else -> {}
            }
        })
        // A true value restarts paging: page goes back to 1 and the endless listener's counters
        // are reset, so scrolling asks for page 2 again.
        viewModel.refreshStateLiveData.observe(this@TaskSearchActivity, NonNullObserver { shouldRefresh ->
            if (shouldRefresh) {
                page = 1
                scrollListener.reset()
            }
        })

        // disposable must be assigned before it is observed; if it were still null, the safe calls
        // would skip the observer silently.
        setupViewModel()
        viewModel.disposable?.getUpdateLive()?.observe(this@TaskSearchActivity, NonNullObserver { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                // Each successful update broadcasts a task refresh.
                RefreshTaskReceiver.sendRefreshTask()
            }
        })
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ActivityTaskSearchBinding {
        binding = ActivityTaskSearchBinding.inflate(inflater)
        return binding
    }

    /**
     * Getter to get currently opened activity is pick up
     */
    override fun isPickUpActive(): Boolean {
        return true
    }

    /**
     * No layout resource, the content view comes from the binding
     */
    override fun getLayoutResId(): Int {
        return -1
    }

    /**
     * Setup HomeViewModel
     */
    private fun setupViewModel() {
        // The TaskHomeViewModel stored in disposable is later used for task freezing and for the
        // quick-onboarding flag.
        val factory = HomeViewModelFactory(MixpanelTracker())
        viewModel.disposable = ViewModelProvider(this@TaskSearchActivity, factory)[TaskHomeViewModel::class.java]
    }

    /**
     * Private function to update UI's visibility (Loading, or Done)
     */
    private fun setLoading(isLoading: Boolean) {
        // On page 1 the full-screen loader and the list swap visibility, while later pages only
        // toggle the adapter footer. Whatever the branch set, the empty-state view ends hidden
        // here, and updateEmptyState decides it once results or an error arrive.
        if (page == 1) {
            binding.iDefaultLoading.root.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.rvTasks.visibility = if (!isLoading) View.VISIBLE else View.GONE
            binding.iEmptyTasksSearch.root.visibility = if (!taskAdapter.isEmpty()) View.VISIBLE else View.GONE
        } else {
            taskAdapter.setFooterLoading(isLoading)
        }
        updateSuggestionVisibility(false)
        binding.iEmptyTasksSearch.root.visibility = View.GONE
    }

    /**
     * Private function to update UI's visibility for search suggestion
     */
    private fun updateSuggestionVisibility(isVisible: Boolean) {
        binding.cvSuggestion.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.vSuggestBackground.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Handle on query changed
     */
    private fun onQueryChanged(s: Editable?) {
        // Keeps the cursor at the end, including after setText from a suggestion or a scan.
        binding.iEditTextSearch.textInputEditText.setSelection(s.toString().length)

        binding.seeAllText.text = "${getString(R.string.task_search_see_all)} $s"

        // Suggestions start at three characters: "ab" requests nothing, "abc" requests the first
        // page at the current location. A keystroke arriving while a request is pending sends
        // nothing; instead it clears the loading flag and hides the dropdown without a snackbar,
        // so the next keystroke can request again.
        if ((s?.length ?: 0) >= 3) {
            if (!isSuggestionLoading) {
                viewModel.searchFirstPage(s.toString(), getCurrentLatitude(), getCurrentLongitude())
            } else {
                handleSuggestionError(null)
            }
        }
    }

    /**
     * Handle result of Suggested task
     */
    private fun handleSuggestions(tasks: List<CourierTask>) {
        isSuggestionLoading = false

        // An empty response hides the dropdown and the results list and shows the empty state; a
        // non-empty one opens the dropdown only while isAutoSuggestActive is true.
        if (tasks.isEmpty()) {
            binding.suggestLoading.visibility = View.GONE
            updateSuggestionVisibility(false)
            binding.iEmptyTasksSearch.root.visibility = View.VISIBLE
            binding.rvTasks.visibility = View.GONE
        } else {
            binding.suggestLoading.visibility = View.GONE
            if (isAutoSuggestActive) {
                updateSuggestionVisibility(true)
            }
            binding.iEmptyTasksSearch.root.visibility = View.GONE
        }

        // Updated in both branches, so a later tap on the field sees the latest item count.
        suggestionAdapter.setItems(tasks)
    }

    /**
     * Handle Error of getting suggestion
     */
    private fun handleSuggestionError(exception: ResponseException?) {
        isSuggestionLoading = false
        binding.suggestLoading.visibility = View.GONE
        updateSuggestionVisibility(false)
        exception?.let { showErrorMessage(it) }
    }

    /**
     * Do Suggestion loading
     */
    private fun showLoadingIndicator() {
        // Sets the flag that makes onQueryChanged skip new suggestion requests until a result or
        // an error clears it.
        isSuggestionLoading = true
        binding.suggestLoading.visibility = View.VISIBLE
        updateSuggestionVisibility(false)
    }

    /**
     * Handle search task
     */
    private fun handleTasks(tasks: List<CourierTask>) {
        // page 1 replaces the list and later pages append to it. The success event takes its text
        // or scan type from barcodeMode as set by the last input.
        setLoading(false)
        if (page == 1) {
            taskAdapter.replaceItems(tasks)
        } else {
            taskAdapter.appendItems(tasks)
        }
        updateEmptyState()
        binding.swipeRefresh.isRefreshing = false

        trackSearchEvent(SearchType.SUCCESS)
    }

    /**
     * Handle error of task search
     */
    @Suppress("LongMethod", "ComplexMethod")
    private fun handleError(exception: ResponseException?) { // NOSONAR ComplexMethod && LongMethod
        setLoading(false)
        // A failure on page 1 clears the list, while a failure on a later page keeps the loaded
        // items visible.
        if (page == 1) {
            taskAdapter.replaceItems(emptyList())
        } else {
            binding.rvTasks.visibility = View.VISIBLE
        }
        updateEmptyState()
        binding.swipeRefresh.isRefreshing = false
        showErrorMessage(exception)

        // The analytics message prefers the server message id, then the exception message, and is
        // empty when the exception is null.
        val errorMessage = exception?.response?.message?.id ?: exception?.localizedMessage ?: ""

        trackSearchEvent(SearchType.FAILED, errorMessage)
    }

    /**
     * Private function to show Error message on snackbar
     */
    private fun showErrorMessage(exception: ResponseException?) {
        // A NoConnectionException shows a fixed connection hint. Other errors use the server
        // message id, then the exception message, then a default text, which is also what a null
        // exception gets.
        val message = if (exception is NoConnectionException) {
            getString(R.string.please_check_your_connection)
        } else {
            exception?.response?.message?.id
                ?: exception?.localizedMessage
                ?: getString(R.string.default_unknown_error)
        }
        showSnackBar(message)
    }

    /**
     * Tracking user actions on this page
     */
    @Suppress("LongMethod", "ComplexMethod")
    private fun trackSearchEvent(type: SearchType, input: String = "", byBarcode: Boolean = false) { // NOSONAR ComplexMethod
        // Only INPUT events change barcodeMode; SUCCESS and FAILED inherit it. A scan is therefore
        // logged as ScanBarcodeAction and then ScanSuccessAction or ScanFailureAction.
        if (type == SearchType.INPUT && byBarcode) {
            barcodeMode = true
        } else if (type == SearchType.INPUT && (byBarcode.not())) {
            barcodeMode = false
        }

        val event: AnalyticsEvent? = when {
            type == SearchType.INPUT && barcodeMode -> ScanBarcodeAction(input)
            type == SearchType.SUCCESS && barcodeMode -> ScanSuccessAction()
            type == SearchType.FAILED && barcodeMode -> ScanFailureAction(input)
            type == SearchType.INPUT && barcodeMode.not() -> TextInputAction(input)
            type == SearchType.SUCCESS && barcodeMode.not() -> TextSuccessAction()
            type == SearchType.FAILED && barcodeMode.not() -> TextFailureAction(input)
            else -> null
        }

        event?.let { eventBus.track(it) }
    }

    /**
     * Resets the input type of EditText
     */
    private fun resetInputType() {
        binding.iEditTextSearch.textInputEditText.inputType = InputType.TYPE_CLASS_TEXT
    }

    /**
     * Function to show SnackBar
     */
    private fun showSnackBar(message: String) {
        SnackBarHelper.showErrorSnackBar(binding.coordinatorPickUpIndicator, this, message, TopSnackBar.LENGTH_LONG)
    }

    /**
     * Get Current Latitude or return 0.0 as default value
     */
    private fun getCurrentLatitude(): Double {
        // Falls back to 0.0 when no current location is available, and the same applies to
        // longitude.
        return LocationHelper.getCurrentLocation()?.latitude ?: 0.0
    }

    /**
     * Get Current Longitude or return 0.0 as default value
     */
    private fun getCurrentLongitude(): Double {
        return LocationHelper.getCurrentLocation()?.longitude ?: 0.0
    }

    /**
     * Call API to search task from field query
     */
    private fun searchTask(query: String) {
        // A query shorter than three characters shows an info snackbar for 3000 ms and stops the
        // refresh spinner, leaving page and query unchanged. Otherwise page is reset and query is
        // stored before the request, so scrolling and swipe refresh reuse it.
        if (query.length >= 3) {
            page = 1
            this.query = query
            viewModel.requestRefresh(true)
            viewModel.searchPage(query, page, getCurrentLatitude(), getCurrentLongitude())
        } else {
            SnackBarHelper.showInfoSnackBar(
                binding.coordinatorPickUpIndicator,
                this,
                getString(R.string.task_search_minimum_query_to_fetch),
                3000
            )
            binding.swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Requests freezing the task when it is neither marketplace nor dedicated and has no shipper hash
     */
    private fun updateTaskTimer(courierTask: CourierTask) {
        val latitude = LocationHelper.getCurrentLocation()?.latitude ?: 0.0
        val longitude = LocationHelper.getCurrentLocation()?.longitude ?: 0.0
        // A freeze is requested only for a task that is not marketplace, not dedicated and has no
        // shipper hash; nothing happens while disposable is null.
        if (!courierTask.isMarketplace() && courierTask.shipperHash.isNullOrEmpty() && !courierTask.isDedicated) {
            viewModel.disposable?.loadFreezeTask(courierTask.taskId, latitude, longitude)
        }
    }

    /**
     *  Setting Count down Dialog onboarding progress
     */
    private fun openCountdownDialog(timeLimit: Long) {
        // Shows a full-screen dialog with the formatted time limit. Each of the three exits, the
        // frame tap, the close button or a cancel, marks quick onboarding as shown. Calling
        // dismiss() does not fire the cancel listener, so each exit marks it once.
        val dialog = Dialog(this, R.style.full_screen_dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.quick_count_down_fragment)
        val btClose = dialog.findViewById<View>(R.id.tvCloseOnCountDown) as ImageView
        val frButton = dialog.findViewById<View>(R.id.frameLayout) as FrameLayout
        val tvCountDownTitle = dialog.findViewById<View>(R.id.tvCountTitleOnboarding) as TextView
        tvCountDownTitle.text = DurationFormatter.formatShort(timeLimit)

        frButton.setOnClickListener {
            dialog.dismiss()
            viewModel.disposable?.setQuickOnboardingShown()
        }

        btClose.setOnClickListener {
            dialog.dismiss()
            viewModel.disposable?.setQuickOnboardingShown()
        }

        dialog.setOnCancelListener {
            viewModel.disposable?.setQuickOnboardingShown()
        }

        // Window sizing is applied after setContentView, so the dialog fills the screen.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.setFormat(PixelFormat.TRANSLUCENT)
        @Suppress("MagicNumber")
        dialog.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        dialog.show()
    }

    /**
     * Open task detail page
     */
    private fun openTaskDetail(task: CourierTask) {
        val intent = Intent(this, TaskDetailActivity::class.java).apply {
            // Sends the task as a one-element array under the "BUNDLE_TASK" key.
            putExtra("BUNDLE_TASK", arrayOf(task))
        }
        launcherDetailActivity.launch(intent)
    }

    /**
     * Open scanner activity
     */
    private fun openScannerActivity() {
        val intent = Intent(this, TaskScannerActivity::class.java)
        launcherScanActivity.launch(intent)
    }

    /**
     * Handle Empty Search Result
     */
    private fun updateEmptyState() {
        // The empty state shows exactly when the adapter is empty, and it also reveals the scanner
        // button, which this method never hides again.
        binding.iEmptyTasksSearch.root.visibility = if (taskAdapter.isEmpty()) View.VISIBLE else View.GONE
        if (binding.iEmptyTasksSearch.root.visibility == View.VISIBLE) {
            binding.tvScannerRed.visibility = View.VISIBLE
        }

        binding.rvTasks.visibility = if (taskAdapter.hasItems()) View.VISIBLE else View.GONE

        // After results or an error, the keyboard is hidden and the one-second timer that
        // re-enables auto-suggest is started.
        KeyboardUtils.hideKeyboard(this)
        startCountdown()
    }

    /**
     * Start countdown timer
     */
    private fun startCountdown() {
        // A single 1000 ms tick; when it finishes, suggestion responses may open the dropdown
        // again. Each call starts a new timer and none is cancelled.
        object : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                isAutoSuggestActive = true
            }
        }.start()
    }

    /**
     * Type of Search
     */
    enum class SearchType {
        /**
         * INPUT sets the text or scan mode, and SUCCESS and FAILED report the outcome of the
         * search.
         */
        INPUT, SUCCESS, FAILED
    }

    companion object
}
