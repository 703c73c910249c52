/*
 * Shows a bottom sheet where a courier narrows the task list by task type (pickup and/or
 * delivery), sort order, product type, order type, packet-count range and weight range. setupViews
 * first copies the incoming filter into the widgets through bindFilter, or clears them when there
 * is none. Only after that does it attach the listeners, so restoring state does not trigger the
 * sort and task-type rules. The sort toggles and the pickup/delivery toggles share
 * selectedSortType and keep pickup-based sorts paired with pickup-only tasks. On Apply the widget
 * state is read back into a CourierTaskFilter, sent to the tracker, handed to onFilterApply, and
 * the sheet is dismissed.
 */
package task.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.MixpanelTracker
import analytics.filter.FilterAppliedEvent
import analytics.filter.FilterResetEvent
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.TaskListFilterDialogBinding
import app.util2.SnackBarHelper
import app.util2.peekHeight
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTaskFilter
import com.quavivik.services.driver.domain.task.entity.CourierTaskFilterOrderType
import com.quavivik.services.driver.domain.task.entity.CourierTaskFilterProductType
import com.quavivik.services.driver.domain.task.entity.FilterSortType
import com.quavivik.services.driver.domain.task.entity.FilterTaskType
import com.quavivik.services.driver.domain.task.entity.OrderType
import com.quavivik.services.driver.domain.task.entity.OtherSortFilter
import com.quavivik.services.driver.domain.task.entity.ProductType

/**
 * isTransferTaskFilter.first switches the sheet to its transfer layout, and .second then decides
 * whether the packet-type section shows; the default (false, true) gives the normal layout. The
 * two Activate flags only add optional product entries. When onFilterApply is null, Apply just
 * logs and closes the sheet.
 */
class CourierTaskFilterSheet(
    private val courierTaskFilter: CourierTaskFilter? = null,
    private val isJagopackFilterActivate: Boolean,
    private val isLandpackFilterActivate: Boolean,
    private val onFilterApply: ((CourierTaskFilter) -> Unit)? = null,
    private val isTransferTaskFilter: Pair<Boolean, Boolean> = Pair(false, true)
) : BaseBottomSheetFragment(), ViewBindingProvider<TaskListFilterDialogBinding> {

    /**
     * Assigned as a side effect of inflateBinding, so every method that reads binding must run
     * after onCreateView.
     */
    override lateinit var binding: TaskListFilterDialogBinding
    /**
     * Created on first use, which is the first reset or apply event.
     */
    private val taskFilterTracker by lazy { MixpanelTracker() }

    /**
     * Entries appear in this order: the four base packs, then JAGOPACK and LANDPACK if enabled,
     * then the two Otopack sizes. With both flags false the grid has 6 entries; with both true it
     * has 8. Being lazy, the list is first built inside bindFilter, from constructor values that
     * never change.
     */
    private val productTypeAdapter by lazy {
        val list = mutableListOf(
            CourierTaskFilterProductType(
                R.string.task_filter_onepack,
                R.color.purple5,
                ProductType.ONEPACK
            ),
            CourierTaskFilterProductType(
                R.string.task_filter_bosspack,
                R.color.purple5,
                ProductType.BOSSPACK
            ),
            CourierTaskFilterProductType(
                R.string.task_filter_regpack,
                R.color.blue2,
                ProductType.REGPACK
            ),
            CourierTaskFilterProductType(
                R.string.task_filter_bigpack,
                R.color.orange2,
                ProductType.BIGPACK
            )
        )

        if (isJagopackFilterActivate) {
            list += CourierTaskFilterProductType(
                R.string.task_filter_jagopack,
                R.color.green2,
                ProductType.JAGOPACK
            )
        }

        if (isLandpackFilterActivate) {
            list += CourierTaskFilterProductType(
                R.string.task_type_landpack,
                R.color.green2,
                ProductType.LANDPACK
            )
        }

        // The Otopack entries are appended after the optional ones, so they always stay at the end
        // of the grid.
        list += CourierTaskFilterProductType(
            R.string.task_filter_otopack150,
            R.color.otopack,
            ProductType.OTOPACK150
        )
        list += CourierTaskFilterProductType(
            R.string.task_filter_otopack250,
            R.color.otopack,
            ProductType.OTOPACK250
        )

        ProductTypeAdapter(list)
    }

    /**
     * Order types are a fixed list of four with no feature flags.
     */
    private val orderTypeAdapter by lazy {
        OrderTypeAdapter(
            mutableListOf(
                CourierTaskFilterOrderType(OrderType.CUSTOMERAPP),
                CourierTaskFilterOrderType(OrderType.MARKETPLACE),
                CourierTaskFilterOrderType(OrderType.CORPORATE),
                CourierTaskFilterOrderType(OrderType.OTHER)
            )
        )
    }

    /**
     * Sort currently chosen, where null means no sort. Written by the sort-toggle listeners,
     * selectSortType, setSortType and clearSortSelection; read on Apply and by the pickup/delivery
     * conflict checks.
     */
    private var selectedSortType: FilterSortType? = null

    /**
     * The view is built from the binding in onCreateView rather than from a layout resource id.
     */
    override fun getLayoutRes() = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        TaskListFilterDialogBinding.inflate(inflater, container, false).also { binding = it }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating here also fills binding, which setupViews depends on.
        setRootView(inflateBinding(inflater, container).root)
        return rootView
    }

    override fun setupViews() {
        super.setupViews()
        bottomSheetBehavior.setPeekHeight(requireContext().peekHeight())
        // This runs before any listener below is attached, so the isChecked changes it makes fire
        // no sort or task-type rules. It is also the first access to both lazy adapters.
        bindFilter(courierTaskFilter)
        // In transfer mode the type filter and see-all-sort link are hidden. For example, (true,
        // false) also hides the packet types, while (false, x) always shows them.
        binding.clTypeFilter.isVisible = !isTransferTaskFilter.first
        binding.tvSeeAllSort.isVisible = !isTransferTaskFilter.first
        if (isTransferTaskFilter.first) binding.llTypePacket.isVisible = isTransferTaskFilter.second else binding.llTypePacket.isVisible = true
        binding.tvResetFilterTransfer.isVisible = isTransferTaskFilter.first

        with(binding) {
            rvProductType.apply {
                // Both grids use two columns, laid out row by row.
                layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
                adapter = productTypeAdapter
            }

            rvOrderType.apply {
                layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
                adapter = orderTypeAdapter
            }

            // By the time this click listener runs, CompoundButton has already flipped the toggle,
            // so isChecked is the new state. The three shortcuts act as a radio group that can be
            // fully cleared: for example, tapping shortcut 2 fills 25–50, and tapping it again
            // empties both fields.
            btnTotalPacketShortcut1.setOnClickListener {
                btnTotalPacketShortcut2.isChecked = false
                btnTotalPacketShortcut3.isChecked = false
                if (btnTotalPacketShortcut1.isChecked) {
                    etMinTotalPacket.setText("1")
                    etMaxTotalPacket.setText("25")
                } else {
                    etMinTotalPacket.setText("")
                    etMaxTotalPacket.setText("")
                }
            }
            btnTotalPacketShortcut2.setOnClickListener {
                btnTotalPacketShortcut1.isChecked = false
                btnTotalPacketShortcut3.isChecked = false
                if (btnTotalPacketShortcut2.isChecked) {
                    etMinTotalPacket.setText("25")
                    etMaxTotalPacket.setText("50")
                } else {
                    etMinTotalPacket.setText("")
                    etMaxTotalPacket.setText("")
                }
            }
            btnTotalPacketShortcut3.setOnClickListener {
                btnTotalPacketShortcut1.isChecked = false
                btnTotalPacketShortcut2.isChecked = false
                if (btnTotalPacketShortcut3.isChecked) {
                    etMinTotalPacket.setText("50")
                    etMaxTotalPacket.setText("100")
                } else {
                    etMinTotalPacket.setText("")
                    etMaxTotalPacket.setText("")
                }
            }

            // Works the same way as the packet shortcuts. Neighbouring ranges share their edge
            // values, e.g. 3 is the max of shortcut 1 and the min of shortcut 2.
            btnTotalWeightShortcut1.setOnClickListener {
                btnTotalWeightShortcut2.isChecked = false
                btnTotalWeightShortcut3.isChecked = false
                if (btnTotalWeightShortcut1.isChecked) {
                    etMinWeightPacket.setText("0")
                    etMaxWeightPacket.setText("3")
                } else {
                    etMinWeightPacket.setText("")
                    etMaxWeightPacket.setText("")
                }
            }
            btnTotalWeightShortcut2.setOnClickListener {
                btnTotalWeightShortcut3.isChecked = false
                btnTotalWeightShortcut1.isChecked = false
                if (btnTotalWeightShortcut2.isChecked) {
                    etMinWeightPacket.setText("3")
                    etMaxWeightPacket.setText("5")
                } else {
                    etMinWeightPacket.setText("")
                    etMaxWeightPacket.setText("")
                }
            }
            btnTotalWeightShortcut3.setOnClickListener {
                btnTotalWeightShortcut1.isChecked = false
                btnTotalWeightShortcut2.isChecked = false
                if (btnTotalWeightShortcut3.isChecked) {
                    etMinWeightPacket.setText("5")
                    etMaxWeightPacket.setText("10")
                } else {
                    etMinWeightPacket.setText("")
                    etMaxWeightPacket.setText("")
                }
            }

            // btnSortFilter1 is reused for several sorts. Its meaning comes from its current
            // label, set by setSortLabel, matched against each type's piority.
            btnSortFilter1.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // The others are unchecked first. Their listeners fire only on a real state
                    // change and set selectedSortType to null, so this button's own assignment has
                    // to come after them.
                    uncheckButtons(
                        btnSortFilter2,
                        btnSortFilter3,
                        btnSortFilter4
                    )
                    when (btnSortFilter1.text) {
                        FilterSortType.LCTASC.piority -> {
                            selectedSortType = FilterSortType.LCTASC
                            // A location sort with no task type chosen switches both toggles on,
                            // which getTaskTypeName reads as ALL.
                            if (!btnFilterPickup.isChecked && !btnFilterDelivery.isChecked) {
                                btnFilterPickup.isChecked = true
                                btnFilterDelivery.isChecked = true
                            }
                        }
                        FilterSortType.PICASC.piority -> {
                            // Tag 1 tells selectSortType to uncheck btnSortFilter1 if delivery
                            // conflicts.
                            selectSortType(FilterSortType.PICASC, 1)
                        }
                        FilterSortType.PICDSC.piority -> {
                            selectSortType(FilterSortType.PICDSC, 1)
                        }

                        FilterSortType.QTYDSC.piority -> {
                            selectedSortType = FilterSortType.QTYDSC
                        }
                    }
                } else {
                    selectedSortType = null
                }
            }
            // Both reset links do the same thing; the transfer one is visible only in transfer
            // mode.
            tvResetFilterTransfer.setOnClickListener {
                trackFilterReset()
                resetAllSelections()
            }
            tvResetFilter.setOnClickListener {
                trackFilterReset()
                resetAllSelections()
            }

            btnApply.setOnClickListener {
                // Empty text fields come through as null, and so does a task type when neither
                // toggle is on.
                val filter = CourierTaskFilter(
                    getTaskTypeName(),
                    getSortTypeName(),
                    productTypeAdapter.getSelected(),
                    orderTypeAdapter.getSelected(),
                    getMinQuantityInput(),
                    getMaxQuantityInput(),
                    getMinWeightInput(),
                    getMaxWeightInput()
                )
                // String templates turn null values into the text "null" for the event. The
                // getters are called again here, so they read the same widget state a second time.
                trackFilterApplied(
                    "${getTaskTypeName()}",
                    "${getSortTypeName()}",
                    "${productTypeAdapter.getSelected()}",
                    "${orderTypeAdapter.getSelected()}",
                    "${getMinQuantityInput()}",
                    "${getMaxQuantityInput()}",
                    "${getMinWeightInput()}",
                    "${getMaxWeightInput()}"
                )
                onFilterApply?.invoke(filter)
                dismiss()
            }

            btnSortFilter2.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    uncheckButtons(
                        btnSortFilter1,
                        btnSortFilter3,
                        btnSortFilter4
                    )

                    // This button always means LCTDSC, and like LCTASC it falls back to both task
                    // types when none is chosen.
                    selectedSortType = FilterSortType.LCTDSC

                    if (!btnFilterPickup.isChecked && !btnFilterDelivery.isChecked) {
                        btnFilterPickup.isChecked = true
                        btnFilterDelivery.isChecked = true
                    }
                } else {
                    selectedSortType = null
                }
            }

            // tempSortType is worked out after the other buttons are unchecked and assigned last,
            // so their null-setting listeners cannot overwrite it.
            btnSortFilter3.setOnCheckedChangeListener { _, isChecked ->
                val tempSortType = if (isChecked) {
                    uncheckButtons(
                        btnSortFilter1,
                        btnSortFilter2,
                        btnSortFilter4
                    )
                    FilterSortType.NEWEST
                } else {
                    null
                }
                selectedSortType = tempSortType
            }

            btnSortFilter4.setOnCheckedChangeListener { _, isChecked ->
                val tempSortType = if (isChecked) {
                    uncheckButtons(
                        btnSortFilter1,
                        btnSortFilter2,
                        btnSortFilter3
                    )
                    FilterSortType.OLDEST
                } else {
                    null
                }
                selectedSortType = tempSortType
            }

            // A sort picked in the child dialog goes through setSortType, which may relabel and
            // check btnSortFilter1.
            tvSeeAllSort.setOnClickListener {
                showChildDialog(
                    "DIALOG_OTHER_SORT_FILTER",
                    OtherSortFilterDialog { applyOtherSortFilter(it) }
                )
            }

            // Turning delivery on while a pickup sort is active is refused: an error names the
            // sort, and delivery is switched back off.
            btnFilterDelivery.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked && isPickupSortType(selectedSortType)) {
                    activity?.run {
                        SnackBarHelper.showErrorSnackBar(
                            coordinatorErrorIndicator,
                            this,
                            this@CourierTaskFilterSheet.getString(R.string.task_filter_sort_error, selectedSortType?.piority),
                            durationMs = 3000
                        )
                    }

                    // Reverting delivery re-enters this listener with false, which does nothing.
                    btnFilterDelivery.isChecked = false
                }
            }

            // Dropping pickup while a pickup sort is active clears every sort, because that sort
            // needs pickup tasks.
            btnFilterPickup.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked && isPickupSortType(selectedSortType)) {
                    clearSortSelection()
                }
            }
        }
    }

    /**
     * Pickup sorts require pickup-only tasks, so pickup is switched on. If delivery is also on,
     * the sort is rejected, e.g. pickup off and delivery on with PICASC gives pickup on, an error,
     * and no sort. taglist picks which toggle to revert: 1 is btnSortFilter1, 2 is btnSortFilter2,
     * and any other value reverts none.
     */
    private fun selectSortType(filterSortType: FilterSortType?, taglist: Int) {
        if (!binding.btnFilterPickup.isChecked) binding.btnFilterPickup.isChecked = true
        if (binding.btnFilterDelivery.isChecked) {
            activity?.run {
                SnackBarHelper.showErrorSnackBar(
                    binding.coordinatorErrorIndicator,
                    this,
                    this@CourierTaskFilterSheet.getString(R.string.task_filter_sort_error, filterSortType?.piority),
                    durationMs = 3000
                )
            }
            when (taglist) {
                // Unchecking btnSortFilter1 from inside its own listener re-enters that listener
                // with false, which also sets null.
                1 -> binding.btnSortFilter1.isChecked = false
                2 -> binding.btnSortFilter2.isChecked = false
            }
            selectedSortType = null
        } else selectedSortType = filterSortType
    }

    /**
     * The dialog's sortId must be a FilterSortType constant name, as setSortType requires.
     */
    private fun applyOtherSortFilter(sortFilter: OtherSortFilter) {
        setSortType(sortFilter.sortId)
    }

    /**
     * Also called from bindFilter before listeners exist, so it cannot rely on them to reset
     * selectedSortType.
     */
    private fun resetAllSelections() {
        binding.btnFilterPickup.isChecked = false
        binding.btnFilterDelivery.isChecked = false
        clearSortSelection()
        productTypeAdapter.clearSelection()
        orderTypeAdapter.clearSelection()

        binding.etMinTotalPacket.setText("")
        binding.etMaxTotalPacket.setText("")
        binding.etMinWeightPacket.setText("")
        binding.etMaxWeightPacket.setText("")

        binding.btnTotalPacketShortcut1.isChecked = false
        binding.btnTotalPacketShortcut2.isChecked = false
        binding.btnTotalPacketShortcut3.isChecked = false

        binding.btnTotalWeightShortcut1.isChecked = false
        binding.btnTotalWeightShortcut2.isChecked = false
        binding.btnTotalWeightShortcut3.isChecked = false
    }

    private fun clearSortSelection() {
        binding.btnSortFilter1.isChecked = false
        binding.btnSortFilter2.isChecked = false
        binding.btnSortFilter3.isChecked = false
        binding.btnSortFilter4.isChecked = false
        // Set explicitly because no listener fires when no button was checked, or when listeners
        // are not yet attached.
        selectedSortType = null
    }

    /**
     * A null filter resets everything. Otherwise each section is restored from the filter's string
     * fields.
     */
    private fun bindFilter(courierTaskFilter: CourierTaskFilter?) {
        courierTaskFilter?.let {
            setTaskType(it.taskType)
            setSortType(it.sortType)
            setQuantityFilter(it.minQuantity, it.maxQuantity)
            setWeightFilter(it.minWeight, it.maxWeight)
            orderTypeAdapter.setSelected(it.orderType)
            productTypeAdapter.setSelected(it.productType)
        } ?: resetAllSelections()
    }

    /**
     * Null values become empty fields, the reverse of getMin/MaxQuantityInput. A shortcut is
     * checked only on an exact string match, e.g. "1"/"25" checks shortcut 1 but "01"/"25" checks
     * none. If either value is null, the shortcut states are left as they were.
     */
    private fun setQuantityFilter(minQuantity: String?, maxQuantity: String?) {
        if (minQuantity != null) binding.etMinTotalPacket.setText(minQuantity)
        else binding.etMinTotalPacket.setText("")

        if (maxQuantity != null) binding.etMaxTotalPacket.setText(maxQuantity)
        else binding.etMaxTotalPacket.setText("")

        if (minQuantity != null && maxQuantity != null) {
            if (minQuantity == "1" && maxQuantity == "25") binding.btnTotalPacketShortcut1.isChecked =
                true
            else if (minQuantity == "25" && maxQuantity == "50") binding.btnTotalPacketShortcut2.isChecked =
                true
            else if (minQuantity == "50" && maxQuantity == "100") binding.btnTotalPacketShortcut3.isChecked =
                true
            else {
                binding.btnTotalPacketShortcut1.isChecked = false
                binding.btnTotalPacketShortcut2.isChecked = false
                binding.btnTotalPacketShortcut3.isChecked = false
            }
        }
    }

    /**
     * PICASC, PICDSC and QTYDSC get their own labels; any other value, including LCTASC, shows the
     * nearest label.
     */
    private fun setSortLabel(sortType: String) {
        val label = when (sortType) {
            FilterSortType.PICASC.toString() -> getString(R.string.task_sort_pickup_newest)
            FilterSortType.PICDSC.toString() -> getString(R.string.task_sort_pickup_oldest)
            FilterSortType.QTYDSC.toString() -> getString(R.string.task_sort_most_packet)
            else -> getString(R.string.task_sort_nearest)
        }
        binding.btnSortFilter1.text = label
        // A toggle button shows textOn or textOff depending on its state, so all three are set to
        // keep the label from changing when it is checked.
        binding.btnSortFilter1.textOn = label
        binding.btnSortFilter1.textOff = label
        binding.btnSortFilter1.isChecked = true
    }

    /**
     * valueOf throws for a string that is not a FilterSortType constant name. selectedSortType is
     * set before any button is checked; once listeners are attached, checking btnSortFilter1
     * re-derives the type from its label.
     */
    private fun setSortType(sortType: String?) {
        binding.btnSortFilter1.isChecked = false
        binding.btnSortFilter2.isChecked = false
        binding.btnSortFilter3.isChecked = false
        binding.btnSortFilter4.isChecked = false
        sortType?.let {
            selectedSortType = FilterSortType.valueOf(sortType)
            if (sortType == FilterSortType.NEWEST.toString())
                binding.btnSortFilter3.isChecked = true
            else if (sortType == FilterSortType.OLDEST.toString())
                binding.btnSortFilter4.isChecked = true
            else if (sortType == FilterSortType.LCTASC.toString())
                // LCTASC is shown on the reusable first button, not on a dedicated one.
                setSortLabel(sortType)
            else if (sortType == FilterSortType.LCTDSC.toString())
                binding.btnSortFilter2.isChecked = true
            else setSortLabel(sortType)
        }
    }

    /**
     * A null task type clears both toggles. An unrecognised string leaves them as they were.
     */
    private fun setTaskType(taskType: String?) {
        if (taskType == null) {
            binding.btnFilterPickup.isChecked = false
            binding.btnFilterDelivery.isChecked = false
        } else {
            if (taskType == FilterTaskType.PICKUP.toString()) binding.btnFilterPickup.isChecked =
                true
            else if (taskType == FilterTaskType.DELIVERY.toString()) binding.btnFilterDelivery.isChecked =
                true
            else if (taskType == FilterTaskType.ALL.toString()) {
                binding.btnFilterPickup.isChecked = true
                binding.btnFilterDelivery.isChecked = true
            }
        }
    }

    /**
     * Mirrors setQuantityFilter for the weight fields, with the 0–3, 3–5 and 5–10 shortcut ranges.
     */
    private fun setWeightFilter(minWeight: String?, maxWeight: String?) {
        if (minWeight != null) binding.etMinWeightPacket.setText(minWeight)
        else binding.etMinWeightPacket.setText("")

        if (maxWeight != null) binding.etMaxWeightPacket.setText(maxWeight)
        else binding.etMaxWeightPacket.setText("")

        if (minWeight != null && maxWeight != null) {
            if (minWeight == "0" && maxWeight == "3") binding.btnTotalWeightShortcut1.isChecked =
                true
            else if (minWeight == "3" && maxWeight == "5") binding.btnTotalWeightShortcut2.isChecked =
                true
            else if (minWeight == "5" && maxWeight == "10") binding.btnTotalWeightShortcut3.isChecked =
                true
            else {
                binding.btnTotalWeightShortcut1.isChecked = false
                binding.btnTotalWeightShortcut2.isChecked = false
                binding.btnTotalWeightShortcut3.isChecked = false
            }
        }
    }

    private fun trackFilterApplied(
        typePacket: String,
        sortPacket: String,
        typeProduct: String,
        orderType: String,
        minQuantity: String,
        maxQuantity: String,
        minWeight: String,
        maxWeight: String
    ) {
        taskFilterTracker.track(
            FilterAppliedEvent(
                typePacket,
                sortPacket,
                typeProduct,
                orderType,
                minQuantity,
                maxQuantity,
                minWeight,
                maxWeight
            )
        )
    }

    private fun trackFilterReset() {
        taskFilterTracker.track(FilterResetEvent())
    }

    /**
     * Each uncheck that really changes state fires that button's listener.
     */
    private fun uncheckButtons(vararg button: AppCompatToggleButton) {
        button.forEach { it.isChecked = false }
    }

    /**
     * Both toggles on gives ALL, a single toggle gives its own type, and neither gives null.
     */
    private fun getTaskTypeName() =
        if (binding.btnFilterPickup.isChecked && binding.btnFilterDelivery.isChecked) FilterTaskType.ALL.toString()
        else if (binding.btnFilterPickup.isChecked) FilterTaskType.PICKUP.toString()
        else if (binding.btnFilterDelivery.isChecked) FilterTaskType.DELIVERY.toString()
        else null

    /**
     * Sends the enum constant name, which is the same form setSortType parses back with valueOf.
     */
    private fun getSortTypeName() = selectedSortType?.name

    /**
     * Blank input becomes null, so no bound is sent; the text is otherwise passed on unparsed.
     */
    private fun getMinQuantityInput(): String? = binding.etMinTotalPacket.text.toString().ifEmpty {
        null
    }

    private fun getMaxQuantityInput(): String? = binding.etMaxTotalPacket.text.toString().ifEmpty {
        null
    }

    private fun getMinWeightInput(): String? = binding.etMinWeightPacket.text.toString().ifEmpty {
        null
    }

    private fun getMaxWeightInput(): String? = binding.etMaxWeightPacket.text.toString().ifEmpty {
        null
    }

    /**
     * Only these two sorts need pickup-only tasks, and they drive the delivery and pickup conflict
     * rules.
     */
    private fun isPickupSortType(sortType: FilterSortType?) =
        sortType == FilterSortType.PICASC || sortType == FilterSortType.PICDSC
}
