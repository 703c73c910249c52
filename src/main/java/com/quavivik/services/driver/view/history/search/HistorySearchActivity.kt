/*
 * Runs a search screen over task history. Once the search field holds three or more characters,
 * the text goes to the view model either as a normal history search or as an ignored-history
 * search, chosen by the HISTORY_SEARCH_TYPE intent extra. onPreInit subscribes to two view-model
 * streams, and their loading, success and error states drive the list adapter, the
 * swipe-to-refresh control and the empty, retry and error views. onObserveData wires the toolbar,
 * search field, clear icon and refresh gesture. Retries, refreshes and item clicks read back the
 * shared queryText and searchType, and a tapped result opens HistoryDetailActivity with extras
 * that depend on that type.
 */
package com.quavivik.services.driver.view.history.search

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.history.HistoryList
import app.history.TaskHistory
import app.result.ResourceStatus
import app.ui.binding.HistorySearchBinding
import app.util2.DateUtil
import app.util2.subscribeSafely

import api.error.NoConnectionException
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding3.view.touches
import api.error.ResponseException

import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import com.quavivik.services.driver.view.history.detail.HistoryDetailActivity

import history.search.HistorySearchViewModel
import history.search.HistorySearchViewModelFactory

import history2.HistoryAdapter

class HistorySearchActivity : BaseViewModelActivity<HistorySearchViewModel>(),
    ViewBindingProvider<HistorySearchBinding> {

    private val adapter by lazy { HistoryAdapter(this, onItemClicked = ::onHistoryClicked) }
    /**
     * The branches below handle "HISTORY_SEARCH_NORMAL" or "HISTORY_SEARCH_NOT_ACCEPT"; any other
     * value read from the intent matches neither branch, so searches and clicks then do nothing.
     */
    private var searchType: String = "HISTORY_SEARCH_NORMAL"
    /**
     * Holds the last query of three or more characters seen by the text watcher; the retry buttons
     * and pull-to-refresh search with it again.
     */
    private var queryText = ""
    private val drawableEndIndex = 2

    override lateinit var binding: HistorySearchBinding

    override fun createViewModel(): HistorySearchViewModel {
        val factory = HistorySearchViewModelFactory()
        return ViewModelProvider(this, factory).get(HistorySearchViewModel::class.java)
    }

    /**
     * Stores the binding in the lateinit field before returning it, so every later access to
     * binding depends on setupContentView having called this first.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HistorySearchBinding {
        val historySearchBinding = HistorySearchBinding.inflate(inflater)
        binding = historySearchBinding
        return binding
    }
    override fun getEmptyView(): View = binding.rvHistoryList
    override fun getContentView(): View = binding.loadingView.loadingView
    override fun getRetryView(): View = binding.noInternetConnection.root
    override fun getErrorView(): View = binding.unknownErrorSearch.root

    private fun showEmptyAndSearch(textQuery: String) {
        binding.emptyHistorySearch.root.isVisible = true
        dispatchSearch(textQuery, 1)
    }

    private fun setupUnknownErrorRetry() {
        binding.unknownErrorSearch.btnTryAgainError.setOnClickListener {
            dispatchSearch(queryText, 1)
        }
    }

    private fun setupNoInternetRetry() {
        binding.noInternetConnection.btnTryAgain.setOnClickListener {
            dispatchSearch(queryText, 1)
        }
    }

    private fun setupSearchIcon() {
        val searchIcon = ContextCompat.getDrawable(this, R.drawable.ic_search)
        binding.svHistorySearch.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null)
    }

    /**
     * Page 1 replaces the adapter contents and later pages append, so the view model's page must
     * already match the page just loaded. The footer that onLoading shows for later pages is
     * hidden, and refresh is stopped and re-enabled. Exactly one of the empty view and the list is
     * shown, depending on whether any items are displayed.
     */
    private fun bindHistoryPage(historyList: HistoryList) {
        showEmptyState()
        if (viewModel.page == 1) {
            adapter.setItems(historyList.data)
        } else {
            adapter.appendItems(historyList.data)
        }
        adapter.setFooterVisible(false)
        binding.swipeRefreshTask.isRefreshing = false
        binding.swipeRefreshTask.isEnabled = true
        binding.emptyHistorySearch.root.isVisible = adapter.displayedItems.isNullOrEmpty()
        binding.rvHistoryList.isVisible = adapter.displayedItems.isNotEmpty()
    }

    /**
     * Does the same as bindHistoryPage for a bare list from the history stream, except that
     * showEmptyState runs after the adapter update rather than before it.
     */
    private fun bindHistoryList(list: List<TaskHistory>) {
        if (viewModel.page == 1) {
            adapter.setItems(list)
        } else {
            adapter.appendItems(list)
        }
        showEmptyState()
        adapter.setFooterVisible(false)
        binding.swipeRefreshTask.isRefreshing = false
        binding.swipeRefreshTask.isEnabled = true
        binding.emptyHistorySearch.root.isVisible = adapter.displayedItems.isNullOrEmpty()
        binding.rvHistoryList.isVisible = adapter.displayedItems.isNotEmpty()
    }

    /**
     * Only the ignored-history search takes a page, and it is always given 1 here; the normal
     * search takes just the query.
     */
    private fun dispatchSearch(query: String, page: Int) {
        when (searchType) {
            "HISTORY_SEARCH_NORMAL" -> searchNormal(query)
            "HISTORY_SEARCH_NOT_ACCEPT" -> searchIgnoredHistory(query, 1)
        }
    }

    private fun searchNormal(query: String) {
        viewModel.searchHistory(query)
    }

    fun isDrawableEndTouched(textView: TextView, motionEvent: MotionEvent): Boolean {
        val drawableEnd = textView.compoundDrawables[drawableEndIndex]
        // compoundDrawables is ordered left, top, right, bottom, so index 2 is the end icon. A
        // touch counts when its X lies within the icon width plus right padding of the view's
        // right edge; with width 1000, icon 48 and padding 16, that is X >= 936.
        return drawableEnd != null && motionEvent.x >= (textView.width - drawableEnd.bounds.width() - textView.paddingRight)
    }

    private fun searchIgnoredHistory(query: String, page: Int) {
        viewModel.loadIgnoredHistory(query, page)
    }

    /**
     * Routes an adapter click by searchType. Normal results pass the task id and a selected date,
     * while ignored results pass the shipment id instead and no date.
     */
    private fun onHistoryClicked(history: TaskHistory) {
        when (searchType) {
            "HISTORY_SEARCH_NORMAL" -> openNormalDetail(history)
            "HISTORY_SEARCH_NOT_ACCEPT" -> openIgnoredDetail(history)
        }
    }

    private fun openNormalDetail(history: TaskHistory) {
        // If timeHistory doesn't parse as an ISO date, the selected date falls back to
        // DateUtil.getTodayDate() instead of the yyyy-MM-dd form of the parsed value.
        val calendar = DateUtil.parseIsoDateOrNull(history.timeHistory)
        val selectedDate = calendar?.let {
            DateUtil.formatDate(
                it, "yyyy-MM-dd"
            )
        } ?: DateUtil.getTodayDate()

        val intent = Intent(this, HistoryDetailActivity::class.java).apply {
            putExtra("HISTORY_IS_IGNORE_REJECT", false)
            putExtra("HISTORY_TASK_ID", history.taskId)
            putExtra("HISTORY_SELECTED_DATE", selectedDate)
            putExtra("HISTORY_TIME", history.timeHistory)
            putExtra("HISTORY_STATUS", history.statusHistory.piority)
        }

        startActivity(intent)
    }

    private fun openIgnoredDetail(history: TaskHistory) {
        val intent = Intent(this, HistoryDetailActivity::class.java).apply {
            putExtra("HISTORY_IS_IGNORE_REJECT", true)
            putExtra("HISTORY_IGNORE_AND_REJECT_ID", history.shipmentId)
            putExtra("HISTORY_TIME", history.timeHistory)
            putExtra("HISTORY_STATUS", history.statusHistory.piority)
        }

        startActivity(intent)
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater, null).root)
    }

    override fun isPickUpActive(): Boolean = true

    /**
     * The touch stream below consumes touches on the end icon without calling performClick, which
     * is what this lint suppression covers.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onObserveData() {
        super.onObserveData()

        // A missing extra, or a null intent, falls back to the normal search.
        searchType = intent?.getStringExtra("HISTORY_SEARCH_TYPE") ?: "HISTORY_SEARCH_NORMAL"

        binding.rvHistoryList.adapter = adapter
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.swipeRefreshTask.setOnRefreshListener {
            showEmptyAndSearch(queryText)
        }
        // Refresh stays off until the field holds at least three characters; the text watcher and
        // the success and error handlers turn it back on.
        binding.swipeRefreshTask.isEnabled = false

        setupSearchIcon()

        binding.svHistorySearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // INFO: Implementation not needed
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // INFO: Implementation not needed
            }

            // Runs on every edit. An empty field shows only the search icon and disables refresh,
            // while a non-empty one adds the clear icon at the end, which the touch stream checks
            // for. Any change that leaves three or more characters stores the text and searches
            // page 1 at once, so typing the third letter of "ABC" searches "ABC". Shorter text
            // only disables refresh and leaves the previous results on screen.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.isEmpty()) {
                        binding.swipeRefreshTask.isRefreshing = false
                        binding.swipeRefreshTask.isEnabled = false
                        setupSearchIcon()
                    } else {
                        val clearTextIcon = ContextCompat.getDrawable(this@HistorySearchActivity, R.drawable.ic_clear_text)
                        val searchIcon = ContextCompat.getDrawable(this@HistorySearchActivity, R.drawable.ic_search)
                        binding.svHistorySearch.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, clearTextIcon, null)
                    }

                    if (s.length >= 3) {
                        binding.swipeRefreshTask.isEnabled = true
                        queryText = s.toString()
                        dispatchSearch(s.toString(), 1)
                    } else {
                        binding.swipeRefreshTask.isEnabled = false
                    }
                }
            }
        })

        // Clears the query when the clear icon at the end of the field is tapped
        addDisposable(
            binding.svHistorySearch.touches { isDrawableEndTouched(binding.svHistorySearch, it) }
                .filter { it.action == MotionEvent.ACTION_UP }
                .subscribeSafely { binding.svHistorySearch.text?.clear() }
        )

        // Pressing search on the keyboard shows the empty view and searches again for a query of
        // three or more characters. Returning true marks every editor action as handled, not only
        // IME_ACTION_SEARCH.
        binding.svHistorySearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = binding.svHistorySearch.text.toString()
                if (query.length >= 3) {
                    showEmptyAndSearch(query)
                }
            }
            true
        }

        // Upper-cases typed and pasted input, so every query sent to the view model is upper case.
        binding.svHistorySearch.filters = arrayOf(InputFilter.AllCaps())
        showEmptyState()
    }

    /**
     * No layout resource id is given; setupContentView sets the content from the inflated binding
     * instead.
     */
    override fun getLayoutResId(): Int = -1

    override fun onPreInit() {
        super.onPreInit()
        // Both streams share the same loading and error handling and differ only in the success
        // binder. The search stream delivers a HistoryList, and the history stream delivers a
        // plain list of TaskHistory.
        viewModel.getSearchResult().observe(this, NonNullObserver { res ->
            when (res.status) {
                ResourceStatus.LOADING -> {
                    onLoading()
                }

                ResourceStatus.SUCCESS -> {
                    res.data?.let(::bindHistoryPage)
                }

                ResourceStatus.ERROR -> {
                    handleError(res.exception)
                }

                else -> {
                    // Do Nothing
                }
            }
        })

        viewModel.getHistoryList().observe(this, NonNullObserver { res ->
            when (res.status) {
                ResourceStatus.LOADING -> {
                    onLoading()
                }

                ResourceStatus.SUCCESS -> {
                    res.data?.let(::bindHistoryList)
                }

                ResourceStatus.ERROR -> {
                    handleError(res.exception)
                }

                else -> {
                    // Do Nothing
                }
            }
        })
    }

    /**
     * Page 1 switches to the data state through showDataState; later pages keep the current list
     * and show the adapter's footer instead.
     */
    private fun onLoading() {
        binding.emptyHistorySearch.root.isVisible = false
        if (viewModel.page == 1) {
            showDataState()
        } else {
            adapter.setFooterVisible(true)
        }
    }

    /**
     * Stops the refresh spinner and re-enables pull-to-refresh, so the user can also retry by
     * gesture. Setting the retry button's listener on each error replaces the previous one, so
     * repeated errors don't stack handlers, and both retries search page 1 with queryText.
     */
    private fun handleError(exception: ResponseException?) {
        binding.swipeRefreshTask.isRefreshing = false
        binding.swipeRefreshTask.isEnabled = true
        when (exception) {
            is NoConnectionException -> {
                showRetryState()
                setupNoInternetRetry()
            }

            else -> {
                showErrorState(exception)
                setupUnknownErrorRetry()
            }
        }
    }

    companion object
}
