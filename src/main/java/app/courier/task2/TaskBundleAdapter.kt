/*
 * Shows either task bundles, one row per bundle, or all groups together in a single row, and
 * tracks which shipments and groups are selected. showBundles and showGroupList switch the mode
 * and replace the data, and onBindViewHolder then sends each row to bindBundle or bindGroup. Each
 * of those builds a nested ShipmentSelectAdapter over its data. The editable and rescheduleMode
 * flags decide checkbox visibility and which items may be selected. Clicks are reported through
 * onItemSelected as (checked, id, group id).
 */
package app.courier.task2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.UpdateQuantityGroupItemBinding
import com.quavivik.services.driver.domain.task.entity.TaskBundle
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment
import com.quavivik.services.driver.domain.task.entity.TaskGroupMP

/**
 * When onItemSelected is null, clicks are not reported outward.
 */
class TaskBundleAdapter(private val onItemSelected: ((Boolean, String?, String?) -> Unit)? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<UpdateQuantityGroupItemBinding> {
    private var showGroups = false
    /**
     * Every inflateBinding call reassigns this, so it points at the most recently created row;
     * each BundleItemHolder keeps its own binding.
     */
    override lateinit var binding: UpdateQuantityGroupItemBinding

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): UpdateQuantityGroupItemBinding {
        binding = UpdateQuantityGroupItemBinding.inflate(inflater, container, false)
        return binding
    }

    val bundles: MutableList<TaskBundle> = arrayListOf()
    val groups: MutableList<TaskGroupMP> = arrayListOf()
    /**
     * The selections are kept apart from the shown data, and neither showBundles nor showGroupList
     * clears them.
     */
    val selectedShipments: MutableList<TaskBundleShipment> = arrayListOf()
    val selectedGroups: MutableList<TaskGroupMP> = arrayListOf()
    /**
     * Switches to bundle mode, replaces the bundles and redraws every row; the groups list keeps
     * its old contents.
     */
    fun showBundles(data: List<TaskBundle>) {
        showGroups = false
        bundles.clear()
        bundles.addAll(data)
        notifyDataSetChanged()
    }
    fun showGroupList(data: List<TaskGroupMP>) {
        showGroups = true
        groups.clear()
        groups.addAll(data)
        notifyDataSetChanged()
    }

    // In group mode all groups are shown inside a single row
    override fun getItemCount(): Int = if (showGroups) {
        // For example, group mode with no groups gives one empty row, or none when hideEmptyGroups
        // is set.
        if (hideEmptyGroups && groups.size < 1) 0 else 1
    } else bundles.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is BundleItemHolder) return
        if (showGroups) {
            // In group mode the count is at most 1, so position is 0 here. With no groups the row is
            // shown empty.
            val group = groups.getOrNull(position)
            if (group != null) holder.bindGroup(group) else bindEmptyGroupRow(holder)
        } else {
            holder.bindBundle(bundles[position])
        }
    }

    private fun bindEmptyGroupRow(holder: RecyclerView.ViewHolder) {
        // The holder's own binding is private, so the row is bound again from its itemView to hide
        // the header and detach the nested list.
        val rowBinding = UpdateQuantityGroupItemBinding.bind(holder.itemView)
        rowBinding.llBundleGroupId.visibility = View.GONE
        rowBinding.rvBundleListGroup.adapter = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bind = inflateBinding(LayoutInflater.from(parent.context), parent)
        return BundleItemHolder(bind)
    }

    fun isShowGroups(): Boolean {
        return showGroups
    }
    /**
     * Setting either flag does not redraw anything; the new value takes effect the next time rows
     * are bound.
     */
    var editable = false;
    var rescheduleMode = false;
    fun isEditable(): Boolean {
        return this.editable
    }

    fun isRescheduleMode(): Boolean {
        return rescheduleMode
    }

    /**
     * For example, in reschedule mode with a bundle of three shipments of which two are available,
     * true selects those two and sets their isPickedUp. False only empties the list and leaves
     * isPickedUp unchanged.
     */
    fun selectAllShipments(aBoolean: Boolean) {
        selectedShipments.clear()
        if(aBoolean) bundles.forEach {bundle->bundle.shipmentList?.forEach {shipment ->
            if(rescheduleMode){
                if(shipment.isAvailableReschedule){
                    shipment.isPickedUp = aBoolean
                    selectedShipments.add(shipment)
                }
            }else{
            selectedShipments.add(shipment)
                shipment.isPickedUp = aBoolean
            }
        } }
        notifyDataSetChanged()
    }
    fun selectAllGroups(aBoolean: Boolean) {
        selectedGroups.clear()
        // For example, in reschedule mode with group A available and group B not, true selects
        // only A; false always ends with no groups selected.
        if(aBoolean) selectedGroups.addAll(if(rescheduleMode) groups.filter { it.isAvailableReschedule } else groups)
        notifyDataSetChanged()
    }
    /**
     * Read only by getItemCount.
     */
    var hideEmptyGroups = false
    inner class BundleItemHolder(private val binding: UpdateQuantityGroupItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindBundle(item: TaskBundle) {
            // In reschedule mode, each available shipment's isPickedUp follows the checkbox, and
            // the shipment is added to or removed from selectedShipments. Outside reschedule mode
            // no shipment changes. In both cases the callback fires with a null id and the
            // bundle's groupId.
            binding.cbxMark.setOnClickListener {
                val list = item.shipmentList
                list?.forEach {shipment->
                    if(rescheduleMode){
                        if(shipment.isAvailableReschedule){
                            shipment.isPickedUp = binding.cbxMark.isChecked
                            if(binding.cbxMark.isChecked) selectedShipments.add(shipment) else selectedShipments.remove(shipment)
                        }
                }
                }

                onItemSelected?.invoke(binding.cbxMark.isChecked,null, item.groupId)
            }
            // The box is checked when, for every shipment in the bundle, some selected shipment
            // shares its groupId; a null or empty list counts as checked.
            binding.cbxMark.isChecked = item.shipmentList?.all {
                selectedShipments.any {shipment ->
                    shipment.groupId.equals(it.groupId)
                }
            } ?: true
            binding.llBundleGroupId.visibility = View.VISIBLE
            binding.tvBundleId.text = item.groupId
            // The checkbox shows only when the adapter is editable, in reschedule mode and the
            // bundle is available. In that mode an unavailable bundle shows the disabled image
            // instead, and otherwise both are hidden.
            binding.cbxMark.visibility = if(editable && rescheduleMode ) if(item.isAvailableReschedule)View.VISIBLE else View.GONE else View.GONE
            binding.imgCheckboxDisable.visibility = if(editable && rescheduleMode ) if(item.isAvailableReschedule)View.GONE else View.VISIBLE else View.GONE
            bindShipmentList()
        }

        /**
         * Hides the bundle header and fills the nested list with every group.
         */
        fun bindGroup(item: TaskGroupMP) {
            binding.llBundleGroupId.visibility = View.GONE
            bindGroupList()
        }

        private fun bindShipmentList() {
            // Looks up the bundle again by bindingAdapterPosition, and hands the nested adapter
            // this adapter's own selection lists by reference, not as copies.
            with(binding.rvBundleListGroup) {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = ShipmentSelectAdapter(context,
                    rescheduleMode,
                    showGroups,
                    bundles[bindingAdapterPosition].shipmentList,null,selectedShipments,selectedGroups,) { chk, id,groupId ->
                    onItemSelected?.invoke(chk, id,groupId)
                }
            }
        }

        /**
         * Clicks from the group list are passed on with a null group id, while bindShipmentList
         * passes the group id through.
         */
        private fun bindGroupList() {
            with(binding.rvBundleListGroup) {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = ShipmentSelectAdapter(context,
                    rescheduleMode,
                    showGroups,
                    null,
                    groups,selectedShipments,selectedGroups) { chk, id,groupId ->
                    onItemSelected?.invoke(chk, id,null)
                }
                }
            }
        }
    }
