/*
 * Lets the user choose which shipments of a pickup to include, either from a list of bundles that
 * each hold shipments or from a flat list of marketplace groups, both read from intent extras. The
 * adapter callback and the mark-all checkbox flip pick flags directly on those intent objects,
 * then push the lists into the view model, whose live-data observers recompute the save button and
 * the mark-all state. A text search, which the barcode scanner can fill, narrows what the adapter
 * shows. On save it either returns counts and selected lists to the caller or opens the reschedule
 * screen with the picked raw ids.
 */
package com.quavivik.services.driver.view.task.confirm

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.ScreenName
import app.base.ViewBindingProvider
import app.task.confirm.TaskConfirmViewModel
import app.task.confirm.TaskDetailViewModelFactory
import app.ui.binding.UpdateQuantityBinding
import app.courier.task2.TaskBundleAdapter
import app.ui3.Analytics
import app.analytics.MixpanelTracker
import app.util2.SpanTextHelper
import app.util2.subscribeSafely
import analytics.event.PickupChecklistSubmittedEvent
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.TaskBundle
import com.quavivik.services.driver.domain.task.entity.TaskGroupMP
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import com.quavivik.services.driver.view.reschedule.ReschedulePickUpActivity
import com.quavivik.services.driver.view.task.search.TaskScannerActivity
import schedulers.AppSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Two flags steer every branch: isReschedule picks the reschedule flow, and whether shipmentList
 * is non-null picks bundle mode over group mode for search and mark-all.
 */
class UpdateQuantityActivity : BaseViewModelActivity<TaskConfirmViewModel>(),
    ViewBindingProvider<UpdateQuantityBinding> {

    /**
     * Whatever the reschedule screen returns, this screen reports result code 2003 to its own
     * caller and closes.
     */
    private val rescheduleActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            setResult(2003)
            finish()
        }
    private val scanToolActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only a successful scan is used; cancelling leaves the search text untouched.
            if (it.resultCode == Activity.RESULT_OK) {
                // Putting the scanned value into the search field drives the text-change search
                // pipeline; a missing extra becomes an empty string, which shows the unfiltered
                // list.
                val checkedQr = it.data?.getStringExtra("RESULT_DATA_STT") ?: ""
                binding.edtSearchPackage.setText(checkedQr)
            }
        }

    /**
     * The layout is not taken from this id; the view is inflated through the view binding in
     * setupContentView.
     */
    override fun getLayoutResId(): Int = -1

    private val adapter by lazy {
        // The adapter reports the new checked state, the shipment id and the group id of a toggled
        // row, which updateShipmentList matches against the intent lists.
        TaskBundleAdapter { isChecked, shipmentId, groupId ->
            updateShipmentList(isChecked, shipmentId, groupId)
        }
    }

    private val isReschedule by lazy {
        intent.getBooleanExtra("IS_BUNDLE_RESCHEDULE", false)
    }

    private val bundleDatas by lazy {
        // Each parcelable is cast to CourierTask; when the extra is absent this is null and
        // createViewModel uses the factory-less provider.
        intent.getParcelableArrayExtra("BUNDLE_TASK")?.toList()?.map { it as CourierTask }
    }

    /**
     * Bundle mode input; its shipment objects are mutated in place for selection and passed on as
     * the result.
     */
    private val shipmentList by lazy {
        intent.getParcelableArrayListExtra<TaskBundle>("BUNDLE_SHIPMENT_LIST")
    }

    /**
     * Group mode input, mutated in place like shipmentList.
     */
    private val shipmentListMarketplace by lazy {
        intent.getParcelableArrayListExtra<TaskGroupMP>("BUNDLE_SHIPMENT_LIST_MARKETPLACE")
    }

    private val mixpanelTracker by lazy { MixpanelTracker() }

    override lateinit var binding: UpdateQuantityBinding

    override fun onPreInit() {
        super.onPreInit()
        // Save is enabled from the picked count across the view model's bundles, while mark-all
        // compares picked against total over the bundles the adapter currently holds. Example:
        // adapter bundles of 2 and 3 shipments with all 5 picked checks mark-all; with 4 picked it
        // is unchecked.
        viewModel.taskBundlesLiveData.observe(this, NonNullObserver { tasbundles ->
            var packageQuantity = 0
            tasbundles.forEach {
                packageQuantity += it.shipmentList?.filter { drId -> drId.isPickedUp }?.count()
                    ?: Integer.valueOf(0)
            }

            var bundlePacketQuantity = 0
            adapter.bundles.forEach {
                bundlePacketQuantity += it.shipmentList?.filter { drId -> drId.isPickedUp }?.count()
                    ?: Integer.valueOf(0)
            }

            var bundleTotal = 0
            adapter.bundles.forEach {
                bundleTotal += it.shipmentList?.count() ?: Integer.valueOf(0)
            }

            // Mark-all is driven here only in bundle mode; group mode sets it in the other
            // observer.
            if (shipmentList != null) {
                binding.cbxMarkAll.isChecked = bundlePacketQuantity == bundleTotal
            }

            binding.btnSave.isEnabled = packageQuantity > 0
        })

        // In reschedule mode the total counts only groups available for reschedule, so 4 groups of
        // which 3 are reschedulable and those 3 picked leave mark-all checked.
        viewModel.taskGroupsLiveData.observe(this, NonNullObserver { groups ->
            val listCheckedShipment = groups.filter { drId -> drId.isPickedUp }
            val packageQuantity = listCheckedShipment.count()

            val listCheckedAdapter = adapter.groups.filter { drId -> drId.isPickedUp }
            val groupQuantity = listCheckedAdapter.count()

            if (shipmentListMarketplace != null) {
                val listShipmentCheckAdapter = adapter.groups
                val groupTotal =
                    if (isReschedule) listShipmentCheckAdapter.filter { it.isAvailableReschedule }.count()
                    else listShipmentCheckAdapter.count()

                binding.cbxMarkAll.isChecked = (groupQuantity == groupTotal)
            }

            // Save needs at least one picked group, whatever the mode.
            binding.btnSave.isEnabled = packageQuantity > 0
        })
    }

    override fun onObserveData() {
        super.onObserveData()
        setSupportActionBar(binding.toolBarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(
            if (isReschedule)
                R.string.reschedule_pick_up_update_quantity_title
            else
                R.string.task_confirm_update_quantity_title
        )
        binding.edtSearchPackage.visibility = View.VISIBLE
        binding.dividerSearch.visibility = if (isReschedule) View.VISIBLE else View.GONE

        adapter.rescheduleMode = isReschedule
        // Rows are editable only when the first passed CourierTask reports isBundle; no task data
        // means not editable.
        adapter.editable = bundleDatas?.firstOrNull()?.isBundle() ?: false

        binding.shipmentList.adapter = adapter

        // The same list reference goes to both the adapter and the view model, so flags set later
        // on shipmentList are what both work from.
        shipmentList?.let {
            adapter.showBundles(it)
            viewModel.setTaskBundles(it)
        }

        shipmentListMarketplace?.let { list ->
            adapter.showGroupList(list)
            viewModel.setTaskGroups(list)

            // When no group can be rescheduled, a disabled checkbox image is shown instead of
            // mark-all.
            if (isReschedule) {
                binding.imgCheckboxDisable.visibility =
                    if (list.find { it.isAvailableReschedule } == null) View.VISIBLE else View.GONE
                binding.cbxMarkAll.visibility =
                    if (binding.imgCheckboxDisable.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }

        binding.cbxMarkAll.setOnClickListener(this::onCheckAllClicked)

        binding.rescheduleInformation.visibility = if (isReschedule) View.VISIBLE else View.GONE
        binding.informationTitle.visibility = if (isReschedule) View.GONE else View.VISIBLE
        binding.updateQuantityInformation.visibility = if (isReschedule) View.GONE else View.VISIBLE
        binding.updateQuantityInformation2.visibility = if (isReschedule) View.GONE else View.VISIBLE

        // Input is upper-cased and capped at 100 characters, matching the upper bound checked in
        // the search maps.
        binding.edtSearchPackage.filters = arrayOf(
            InputFilter.AllCaps(),
            InputFilter.LengthFilter(100)
        )

        binding.btnSave.also {
            it.text = getString(
                if (isReschedule) R.string.general_next_uppercase
                else R.string.confirm_new_password_button
            )
            it.setOnClickListener(this::onNextClicked)
        }

        binding.ivScanBarcode.also {
            it.visibility = if (isReschedule) View.GONE else View.VISIBLE
            it.setOnClickListener(this::onScanClicked)
        }

        // Search is wired for bundle mode when shipmentList exists, otherwise for group mode.
        if (shipmentList != null) {
            this.setupSearchViewBundle()
        } else {
            this.setupSearchViewGroup()
        }
    }

    override fun createViewModel(): TaskConfirmViewModel {
        // With task data the view model is built through TaskDetailViewModelFactory; without it
        // the default provider is used.
        val viewModelFactory = bundleDatas?.let {
            TaskDetailViewModelFactory(it)
        }
        return viewModelFactory?.let {
            ViewModelProvider(this, it)[TaskConfirmViewModel::class.java]
        } ?: ViewModelProvider(this)[TaskConfirmViewModel::class.java]
    }

    override fun setupContentView() {
        // The binding field is assigned inside inflateBinding, so every other use of binding
        // relies on this having run first.
        setContentView(this.inflateBinding(layoutInflater).root)
    }

    override fun isPickUpActive(): Boolean = false

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): UpdateQuantityBinding {
        binding = UpdateQuantityBinding.inflate(inflater)
        return binding
    }

    /**
     * RxBinding's textChanges emits the current text on subscription; skip(1) drops that first
     * value so the list shown in onObserveData is not replaced at start, while doOnNext before it
     * still sets the clear icon.
     */
    private fun setupSearchViewBundle() {
        addDisposable(
            RxTextView
                .textChanges(binding.edtSearchPackage)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    applySearchIcon(!binding.edtSearchPackage.text.isNullOrBlank())
                }
                .skip(1)
                .map { searchText ->
                    val filtered = arrayListOf<TaskBundle>()

                    // Each bundle is rebuilt with only the shipments whose id or address contains
                    // the text, ignoring case; bundles with no match are left out. Kotlin filter
                    // keeps the same shipment objects, so pick flags set on search results land in
                    // shipmentList.
                    shipmentList?.forEach { taskBundle ->
                        val listFiltered =
                            taskBundle.shipmentList?.filter {
                                it.shipmentId.contains(searchText, true)
                                        || it.address.contains(searchText, true)
                            }

                        if (!listFiltered.isNullOrEmpty()) {
                            filtered.add(TaskBundle(taskBundle.groupId, listFiltered))
                        }
                    }

                    // Texts shorter than 3 characters, empty included, show the full list, so "AB"
                    // shows everything and "ABC" filters.
                    if (searchText.length < 3 || searchText.length > 100) shipmentList else filtered
                }
                .subscribeSafely(
                    success = {
                        it?.let { list ->
                            adapter.showBundles(list)
                            // The mark-all row is hidden when the search leaves nothing to show.
                            binding.checkAllLayout.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
                        }
                    }
                )
        )
        // A touch ending on the end drawable clears the text, which flows through the text
        // pipeline and restores the full list.
        addDisposable(
            RxView.touches(binding.edtSearchPackage) {
                SpanTextHelper.isDrawableClick(binding.edtSearchPackage, it)
            }
                .filter { obvs -> obvs.action == MotionEvent.ACTION_UP }
                .subscribeSafely(
                    success = { binding.edtSearchPackage.text?.clear() }
                )
        )
    }

    /**
     * Group counterpart of setupSearchViewBundle, with the same initial skip and 3-character
     * threshold, also matching booking id.
     */
    private fun setupSearchViewGroup() {
        addDisposable(
            RxTextView
                .textChanges(binding.edtSearchPackage)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    applySearchIcon(!binding.edtSearchPackage.text.isNullOrBlank())
                }
                .skip(1)
                .map { searchText ->
                    adapter.hideEmptyGroups = searchText.isNotEmpty()

                    val filtered = if (searchText.length < 3 || searchText.length > 100) shipmentListMarketplace
                    else (shipmentListMarketplace ?: listOf()).filter { group ->
                        group.shipmentId.contains(searchText, true)
                                || group.address.contains(searchText, true)
                                || group.bookingId?.contains(searchText, true) == true
                    }

                    filtered
                }
                .subscribeSafely(
                    success = {
                        it?.let { taskGroup ->
                            adapter.showGroupList(taskGroup)
                            binding.checkAllLayout.visibility = if (taskGroup.isNotEmpty()) View.VISIBLE else View.GONE
                        }
                    }
                )
        )

        addDisposable(
            RxView.touches(binding.edtSearchPackage) {
                SpanTextHelper.isDrawableClick(binding.edtSearchPackage, it)
            }
                .filter { obvs -> obvs.action == MotionEvent.ACTION_UP }
                .subscribeSafely(
                    success = { binding.edtSearchPackage.text?.clear() }
                )
        )
    }

    /**
     * The clear icon appears only while the field holds non-blank text.
     */
    private fun applySearchIcon(show: Boolean) {
        SpanTextHelper.setDrawableEnds(
            binding.edtSearchPackage,
            if (show) ContextCompat.getDrawable(this, R.drawable.ic_clear_text) else null
        )
    }

    /**
     * The checkbox has already toggled when this runs, so isChecked is the new state. In
     * reschedule mode bundle shipments that are not reschedulable keep their previous flag,
     * whereas groups that are not reschedulable are set to false.
     */
    private fun onCheckAllClicked(view: View) {
        if (binding.cbxMarkAll.isChecked) {
            shipmentList?.forEach {
                it.shipmentList?.forEach { data ->
                    if (isReschedule) {
                        if (data.isAvailableReschedule) data.isPickedUp = true
                    } else {
                        data.isPickedUp = true
                    }
                }
            }
            shipmentListMarketplace?.forEach {
                it.isPickedUp = if (isReschedule) it.isAvailableReschedule else true
            }
        } else {
            shipmentList?.forEach { it.shipmentList?.forEach { data -> data.isPickedUp = false } }
            shipmentListMarketplace?.forEach { it.isPickedUp = false }
        }
        // Pushing the lists re-triggers the observers, which recompute save and mark-all before
        // the adapter rows are updated.
        shipmentList?.let { viewModel.setTaskBundles(it) }
        shipmentListMarketplace?.let { viewModel.setTaskGroups(it) }
        if (shipmentList != null) adapter.selectAllShipments(binding.cbxMarkAll.isChecked)
        if (shipmentListMarketplace != null) adapter.selectAllGroups(binding.cbxMarkAll.isChecked)
    }

    /**
     * Both branches close this screen after their work.
     */
    private fun onNextClicked(view: View) {
        if (isReschedule) {
            openReschedulePickUp()
        } else {
            val resultIntent = Intent()

            // Bundle result: count of picked shipments across all bundles; the tracked total is
            // the number of bundles in shipmentList.
            viewModel.taskBundlesLiveData.value?.let { taskBundle ->
                if (shipmentList != null) {
                    var packageQuantity = 0
                    taskBundle.forEach {
                        it.shipmentList?.forEach { data -> if (data.isPickedUp) packageQuantity++ }
                    }

                    trackUpdateQuantity(
                        shipmentList?.size.toString(),
                        packageQuantity.toString()
                    )

                    resultIntent.putExtra("BUNDLE_PROOF_QUANTITY", packageQuantity)
                    resultIntent.putExtra("IS_BUNDLE_TASK", true)
                    resultIntent.putParcelableArrayListExtra("BUNDLE_PROOF_QUANTITY_SHIPMENT", ArrayList(taskBundle))
                }
            }

            viewModel.taskGroupsLiveData.value?.let { taskGroup ->
                if (shipmentListMarketplace != null) {
                    // Group result sums quantity over picked groups, so picked groups of quantity
                    // 2 and 5 report 7.
                    var packageQuantity = 0
                    taskGroup.filter { it.isPickedUp }.forEach {
                        packageQuantity += it.quantity
                    }

                    resultIntent.putExtra("GROUP_PROOF_QUANTITY", packageQuantity)
                    // When both lists exist this overwrites the bundle branch's IS_BUNDLE_TASK
                    // with false.
                    resultIntent.putExtra("IS_BUNDLE_TASK", false)
                    resultIntent.putParcelableArrayListExtra("GROUP_PROOF_QUANTITY_SHIPMENT", ArrayList(taskGroup))
                }
            }

            setResult(Activity.RESULT_OK, resultIntent)
        }
        finish()
    }

    private fun onScanClicked(view: View) {
        openTaskScanner()
    }

    /**
     * Null or empty ids never match anything, so such callbacks change no flag but still push the
     * lists to the view model.
     */
    private fun updateShipmentList(status: Boolean, itemRdId: String?, parentRdId: String?) {
        val isBundle = shipmentList != null
        val isGroup = shipmentListMarketplace != null
        val isBundleTask = bundleDatas?.firstOrNull()?.isBundle() == true

        val itemRdIdValid = itemRdId.isNullOrEmpty().not()
        val parentRdIdValid = parentRdId.isNullOrEmpty().not()

        if (status) {
            if (isReschedule) {
                // Rescheduling a bundle task works per group: checking any row picks every
                // shipment of that group, and only if the group is reschedulable.
                if (isBundle && isBundleTask) {
                    shipmentList?.find { parentRdIdValid && it.groupId == parentRdId }?.let { groupBundle ->
                        if (groupBundle.isAvailableReschedule) {
                            groupBundle.shipmentList?.forEach {
                                it.isPickedUp = true
                            }
                        }
                    }
                } else {
                    shipmentList?.find { parentRdIdValid && it.groupId == parentRdId }
                        ?.shipmentList?.find { itemRdIdValid && it.shipmentId == itemRdId }
                        ?.isPickedUp = true
                }
                shipmentList?.let { viewModel.setTaskBundles(it) }
            } else {
                shipmentList?.find { parentRdIdValid && it.groupId == parentRdId }
                    ?.shipmentList?.find { itemRdIdValid && it.shipmentId == itemRdId }
                    ?.isPickedUp = true
                shipmentList?.let { viewModel.setTaskBundles(it) }
            }

            // In group mode rows are matched by shipment id alone; the group id is ignored.
            if (isGroup) {
                shipmentListMarketplace?.find { itemRdIdValid && it.shipmentId == itemRdId }
                    ?.isPickedUp = true
                shipmentListMarketplace?.let { viewModel.setTaskGroups(it) }
            }
        } else {
            if (isBundle) {
                val group = shipmentList?.find { parentRdIdValid && it.groupId == parentRdId }
                // Unchecking in the reschedule bundle-task case clears the whole group, mirroring
                // how checking picks it as a unit.
                if (group != null && isReschedule && isBundleTask) {
                    group.shipmentList?.forEach { item ->
                        item.isPickedUp = false
                    }
                } else {
                    group?.shipmentList?.find { parentRdIdValid && it.shipmentId == itemRdId }
                        ?.isPickedUp = false
                }
                shipmentList?.let { viewModel.setTaskBundles(it) }
            }
            if (isGroup) {
                shipmentListMarketplace?.find { itemRdIdValid && it.shipmentId == itemRdId }
                    ?.isPickedUp = false
                shipmentListMarketplace?.let { viewModel.setTaskGroups(it) }
            }
        }
    }

    private fun openReschedulePickUp() {
        // Nothing is launched unless the view model already holds a courier task.
        viewModel.courierTaskLiveData.value?.let { data ->
            val intent = Intent(this, ReschedulePickUpActivity::class.java).apply {
                putExtra("BUNDLE_DATA", data)
                // Raw ids of picked shipments across all bundles, flattened into one list; bundles
                // without a shipment list add nothing.
                val list =
                    shipmentList?.flatMap {
                        it.shipmentList?.filter { shipment -> shipment.isPickedUp }
                            ?.map { shipment -> shipment.rawShipmentId } ?: emptyList()
                    } ?: emptyList()

                // In group mode the ids come from the picked groups instead of the bundle list.
                if (shipmentListMarketplace != null) {
                    putExtra(
                        "BUNDLE_SHIPMENT_IDS",
                        ArrayList(
                            shipmentListMarketplace?.filter { it.isPickedUp }?.map { it.rawShipmentId }
                                ?: emptyList()
                        )
                    )
                } else {
                    putExtra("BUNDLE_SHIPMENT_IDS", list as ArrayList<String>)
                }
            }
            rescheduleActivityResultLauncher.launch(intent)
        }
    }

    private fun openTaskScanner() {
        val intent = Intent(this, TaskScannerActivity::class.java)
        scanToolActivityResultLauncher.launch(intent)
    }

    /**
     * The previous-screen property is set before the checklist event is sent, in that order.
     */
    private fun trackUpdateQuantity(
        countOfShipment: String,
        countOfSelectedShipment: String
    ) {
        Analytics.putProperty(
            "previous_screen",
            ScreenName.UPDATE_QUANTITY_SCREEN
        )
        mixpanelTracker.track(
            PickupChecklistSubmittedEvent(
                countOfShipment,
                countOfSelectedShipment
            )
        )
    }
}
