/*
 * Shows the driver's drop-off parcel list and lets them search, filter, scan a code into the
 * search, pick parcels and continue to the confirmation screen with the picked ones. Results
 * arrive from the activity-scoped DropOffViewModel through two LiveData streams, full and
 * filtered, and both pass through handleParcels, which switches between loading, error, empty and
 * list states. Which parcels are picked is held in each parcel's selected flag inside
 * presenter.parcels: the adapter callback writes it, the select-all checkbox bulk-changes it, and
 * updateSelectionUi reads it back to refresh the counter, total and button. A pull to refresh
 * reloads the data, sends the task-refresh broadcast and clears search, selection and filter.
 */
package com.quavivik.services.driver.view.dropoff

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ScreenName
import app.base.ViewBindingProvider
import app.dropoff.DropOffConfirmDirections
import app.dropoff.DropOffFilterSheet
import app.dropoff.DropOffParcelAdapter
import app.dropoff.DropOffParcelListener
import app.dropoff.DropOffViewModel
import app.extensions.navigateIfCurrent
import app.result.Resource
import app.result.ResourceStatus
import app.ui.binding.FragmentDropoffBinding
import app.ui3.Analytics
import analytics3.DropoffParcelOpenedEvent
import api.error.NoConnectionException
import api.error.ResponseException
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.domain.dropoff.entity.DropOffConfirmArgument
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.view.task.search.TaskScannerActivity
import app.analytics.MixpanelTracker
import androidx.navigation.fragment.NavHostFragment

class DropOffFragment: PresenterFragment<DropOffViewModel>(), ViewBindingProvider<FragmentDropoffBinding>, DropOffParcelListener {
    override lateinit var binding: FragmentDropoffBinding
    /**
     * The adapter's per-item callback is updateParcelSelection, which copies the item's state onto
     * the parcel with the same entityId in presenter.parcels.
     */
    private val adapter by lazy {
        DropOffParcelAdapter(this::updateParcelSelection)
    }
    private val mixpanelTracker: MixpanelTracker by lazy {
        MixpanelTracker()
    }

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onScanResult(it)
    }

    /**
     * The view comes from the view binding in onCreateView, so no layout resource id is used.
     */
    override fun getLayoutRes(): Int = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDropoffBinding {
        binding = FragmentDropoffBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // setRootView stores the binding root so that getRootView returns it to the framework.
        setRootView(inflateBinding(inflater, container).root)
        return getRootView()
    }

    /**
     * For the base class, the loading view is the no-connection include, while the list's own
     * progress indicator is binding.loadingView.
     */
    override val loadingView: View
        get() = binding.iNoInternetConnectionDropOff.root

    override fun setupContent() {
        super.setupContent()
        setupRecyclerView()

        // Shows a total of 0 until a selection exists.
        binding.tvTotalKoli.text = getString(R.string.dropoff_parcel_total_koli, 0)

        adapter.setSelectionListener(this)
        binding.rvParcel.adapter = adapter
        bindSelectAllListener()

        binding.swipeRefreshDropOff.setOnRefreshListener {
            refreshDropOffList()
        }
        binding.btnDropoff.setOnClickListener {
            proceedDropOffConfirm()
        }
        // A query of 3 to 50 characters triggers a search on any editor action, and a second
        // identical search when the action is IME_ACTION_SEARCH. For example, "ab" searches
        // nothing, while "abc" with the search key sends two calls.
        binding.etSearch.setOnEditorActionListener { textView, inputType, keyEvent ->
            val text = textView.text
            // search only for queries of 3 to 50 characters
            if (text.length in 3..50) {
                presenter.search(
                    query = text.toString(),
                    dropOffFilter = presenter.getDropOffFilter(),
                    validQueryLength = true
                )
                if (inputType == EditorInfo.IME_ACTION_SEARCH) {
                    presenter.search(
                        query = text.toString(),
                        dropOffFilter = presenter.getDropOffFilter(),
                        validQueryLength = true
                    )
                }
            }
            // Returns true for every action, including too-short queries, so the action counts as
            // handled.
            true
        }
        binding.etSearch.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                onSearchTextChanged(editable)
            }
        })
        binding.etSearch.setInputType(
            InputType.TYPE_CLASS_TEXT
        )
        binding.ivClearSearch.setOnClickListener {
            resetSearchText()
        }

        // The checked-change listener only selects, so deselecting everything happens here on a
        // user tap. Setting isChecked = false in code, as refreshSelectionState can, unchecks the
        // box without clearing other selections.
        binding.cbSelectAll.setOnClickListener {
            if (!binding.cbSelectAll.isChecked) {
                adapter.deselectAll()
                updateSelectionUi()
            }
        }

        binding.cvScan.setOnClickListener {
            openTaskScanner()
        }

        binding.btnFilter.setOnClickListener {
            // On apply, the new filter is stored and searched with the current text and
            // validQueryLength = true whatever the text's length, then the badge is refreshed.
            showChildDialog(
                "DIALOG_TASK_FILTER",
                DropOffFilterSheet(
                    presenter.getDropOffFilter(),
                    onFilterApply = { newFilter ->
                        presenter.setDropOffFilter(newFilter)
                        presenter.search(
                            query = binding.etSearch.text.toString(),
                            dropOffFilter = newFilter,
                            validQueryLength = true
                        )
                        updateFilterCounter()
                    }
                )
            )
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // The full list is handled with fromSearch = false and the filtered list with true, which
        // decides the empty-state texts. Both observers use viewLifecycleOwner so they stop when
        // the view is destroyed.
        presenter.parcels.observe(viewLifecycleOwner, NonNullObserver {
            handleParcels(it, false)
        })
        presenter.getFilteredParcels().observe(viewLifecycleOwner, NonNullObserver {
            handleParcels(it, true)
        })

        // A select-all event from the ViewModel triggers a full refresh, which also resets
        // selection and filter.
        presenter.selectAllEvent.observe(viewLifecycleOwner, NonNullObserver {
            refreshDropOffList()
        })
    }


    private fun openTaskScanner() {
        // Does nothing when the fragment has no activity.
        activity?.let {
            val scannerIntent = Intent(it, TaskScannerActivity::class.java)
            scanLauncher.launch(scannerIntent)
        }
    }

    private fun onScanResult(activityResult: ActivityResult) {
        // The scanned value goes into the search field, so afterTextChanged runs the search. A
        // missing extra gives "", which empties the field and triggers the empty-query search.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data = activityResult.data
            val result = data?.getStringExtra("RESULT_DATA_STT") ?: ""
            binding.etSearch.setText(result)
        }
    }

    private fun setupRecyclerView() {
        binding.rvParcel.apply {
            addItemDecoration(
                DividerItemDecoration(requireContext(), RecyclerView.VERTICAL).apply {
                    val divider = ContextCompat.getDrawable(requireContext(), R.drawable.divider_list)
                    // If the drawable can't be loaded, the decoration keeps its default divider.
                    divider?.let {
                        setDrawable(divider)
                    }
                }
            )
        }
    }

    private fun handleParcels(result: Resource<List<DropOffParcel>>, fromSearch: Boolean) {
        // A SUCCESS without data or an ERROR without an exception changes nothing, and any other
        // status is ignored.
        when (result.status) {
            ResourceStatus.SUCCESS -> {
                result.data?.let {
                    showParcels(
                        dropOffParcels = it,
                        fromSearch = fromSearch
                    )
                }
            }
            ResourceStatus.ERROR -> {
                result.exception?.let { showError(it) }
            }
            ResourceStatus.LOADING -> {
                showLoading()
            }
            else -> {
            }
        }
    }


    private fun showError(exception: ResponseException) {
        // reset selection & filter to default
        resetSelection()
        resetFilter()

        // A NoConnectionException hides the empty layout and shows the base class's loading state,
        // which is the no-connection view. Any other error shows the empty layout instead.
        if (
            exception is NoConnectionException
        ) {
            binding.layoutEmpty.isVisible = false
            showLoadingState()
        }else{
            binding.layoutEmpty.isVisible = true
        }
        binding.loadingView.visibility = View.GONE
        binding.rvParcel.visibility = View.GONE
        binding.cbSelectAll.isChecked = false
        // Stops the refresh spinner and re-enables pull-to-refresh so the user can retry.
        binding.swipeRefreshDropOff.isRefreshing = false
        binding.swipeRefreshDropOff.isEnabled = true
    }

    private fun showParcels(dropOffParcels: List<DropOffParcel>, fromSearch: Boolean) {
        binding.iNoInternetConnectionDropOff.root.isVisible = false
        binding.loadingView.visibility = View.GONE
        binding.swipeRefreshDropOff.isRefreshing = false
        binding.swipeRefreshDropOff.isEnabled = true

        // Tracking runs before the list is shown, and its check reads the previous screen name
        // before overwriting it.
        trackDropOffScreen(dropOffParcels)

        updateEmptyState(
            isEmpty = dropOffParcels.isEmpty(),
            fromSearch = fromSearch
        )
        adapter.setParcels(dropOffParcels)
        updateFilterCounter()
        // Runs last so the checkbox, counter and drop-off button match the list just set. The
        // button that showLoading disabled is only enabled again here when a selection exists.
        refreshSelectionState()
    }

    private fun showLoading() {
        binding.iNoInternetConnectionDropOff.root.isVisible = false
        binding.layoutEmpty.isVisible = false
        binding.rvParcel.visibility = View.GONE
        binding.loadingView.visibility = View.VISIBLE
        // Pull-to-refresh and drop-off stay disabled while loading.
        binding.swipeRefreshDropOff.isEnabled = false
        binding.btnDropoff.isEnabled = false
    }

    private fun updateEmptyState(isEmpty: Boolean, fromSearch: Boolean) {
        if (fromSearch) {
            binding.ivEmptyLayout.setImageResource(R.drawable.ill_badge_toko_tidak_ditemukan)
            binding.tvEmptyLayoutTitle.text = getString(R.string.dropoff_parcel_empty_search_msg_title)
            binding.tvEmptyLayoutDesc.text = getString(R.string.dropoff_parcel_empty_search_msg)
        } else {
            binding.ivEmptyLayout.setImageResource(R.drawable.ill_spot_da_drop_off_kosong)
            binding.tvEmptyLayoutTitle.text = getString(R.string.dropoff_parcel_empty_msg_title)
            binding.tvEmptyLayoutDesc.text = getString(R.string.dropoff_parcel_empty_msg)
        }
        binding.cbSelectAll.isEnabled = !isEmpty
        // The header stays visible for an empty search result but is hidden for an empty full
        // list. For example, isEmpty = true and fromSearch = false hides it, while fromSearch =
        // true shows it.
        binding.clHeader.isVisible = fromSearch || !isEmpty
        binding.layoutEmpty.isVisible = isEmpty
        binding.rvParcel.isVisible = !isEmpty
    }

    private fun trackDropOffScreen(list: List<DropOffParcel>?) {
        // The event is sent only when the previous screen was home. Writing the drop-off screen
        // afterwards stops later reloads from sending it again. For example, quantities 2 and 3
        // are sent as "5".
        if (Analytics.read("previous_screen") == ScreenName.HOME_SCREEN.value) {
            val totalQuantity = list?.sumOf { it.quantity } ?: 0
            mixpanelTracker.track(DropoffParcelOpenedEvent(totalQuantity.toString()))
        }
        Analytics.write("previous_screen", ScreenName.DROPOFF_SCREEN.value)
    }

    private fun bindSelectAllListener() {
        // Checking selects every parcel. Both checking and unchecking refresh the selection UI.
        binding.cbSelectAll.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                adapter.selectAll()
            }
            updateSelectionUi()
        }
    }

    override fun onParcelSelected(task: DropOffParcel) {
        refreshSelectionState()
    }

    private fun updateParcelSelection(selectedItem: DropOffParcel, isSelected: Boolean) {
        // If the parcel is not in presenter.parcels, or that list has no value yet, nothing is
        // changed.
        val data = presenter.parcels.getValue()?.data?.find { it.entityId == selectedItem.entityId }
        data?.selected = isSelected
    }

    private fun onSearchTextChanged(editable: Editable?) {
        // Keeps the cursor at the end after each change, including text set by the scanner.
        binding.etSearch.setSelection("$editable".length)
        binding.ivClearSearch.isVisible = "$editable".length > 0

        // A length of 3 to 50 searches with validQueryLength = true, and an empty field searches
        // with false. A length of 1, 2 or more than 50 sends no search, so the previous results
        // stay shown.
        if ((editable?.length ?: 0) in 3..50) {
            presenter.search(
                query = "$editable",
                dropOffFilter = presenter.getDropOffFilter(),
                validQueryLength = true
            )
        } else if ((editable?.length ?: 0) == 0) {
            presenter.search(
                query = "$editable",
                dropOffFilter = presenter.getDropOffFilter(),
                validQueryLength = false
            )
        }
    }

    private fun resetSearchText() {
        // Clearing fires afterTextChanged, which runs the empty-query search.
        binding.etSearch.text?.clear()
    }

    private fun refreshDropOffList() {
        presenter.loadDropOffParcels()

        RefreshTaskReceiver.sendRefreshTask()

        // Clearing the text runs the empty-query search at once, with the filter still in place,
        // because resetFilter comes after it.
        binding.etSearch.text?.clear()
        binding.etSearch.clearFocus()
        resetSelection()
        resetFilter()
    }

    private fun resetFilter() {
        presenter.resetDropOffFilter()
    }

    private fun resetSelection() {
        // If the box was checked, unchecking it fires the checked-change listener. The selection
        // UI is then updated again once deselectAll has run.
        binding.cbSelectAll.isChecked = false
        adapter.deselectAll()
        updateSelectionUi()
    }

    private fun proceedDropOffConfirm() {
        // Only the selected parcels from the full list, not the filtered one, go into the
        // confirmation argument. Nothing happens while the list has no data.
        presenter.parcels.value?.data?.let {
            val argument = DropOffConfirmArgument().apply {
                addAll(it.filter { data -> data.selected })
            }
            val action = DropOffConfirmDirections.toDropOffConfirm(argument)
            NavHostFragment.findNavController(this).navigateIfCurrent(action, R.id.dropOffFragment)
        }
    }

    private fun refreshSelectionState() {
        updateSelectionUi()
        // If setting isChecked turns the box on, the checked-change listener runs selectAll, which
        // has no effect when every parcel is already selected.
        binding.cbSelectAll.isChecked = !presenter.hasUnselectedParcels()
    }

    private fun updateSelectionUi() {
        val selectedParcels = presenter.getSelectedParcels().toMutableList()
        // Shows the selected count when any parcel is picked, otherwise the select-all label.
        binding.tvSelectAll.text = if (selectedParcels.isNotEmpty()) getString(R.string.dropoff_selected_counter, selectedParcels.size) else getString(R.string.dropoff_select_all)
        updateTotalKoli()
        binding.btnDropoff.isEnabled = presenter.getSelectedParcels().isNotEmpty()
    }

    private fun updateTotalKoli() {
        // Sums the quantities of the selected parcels. For example, two parcels with quantities 2
        // and 3 show 5.
        binding.tvTotalKoli.text = getString(R.string.dropoff_parcel_total_koli, presenter.getSelectedParcels().sumOf {
                it.quantity
        })
    }

    private fun updateFilterCounter() {
        // The badge is hidden when no filter is active.
        binding.tvFilterCounter.isVisible = presenter.getActiveFilterCount() > 0
        binding.tvFilterCounter.text = "${presenter.getActiveFilterCount()}"
    }

    override fun createPresenter(): DropOffViewModel {
        // Scoping the ViewModel to the activity lets other fragments in that activity share it.
        // Without an activity, the current presenter value is returned.
        return activity?.let { ViewModelProvider(it).get(DropOffViewModel::class.java) } ?: presenter
    }
}
