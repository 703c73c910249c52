/*
 * Shows a fixed list of TaskBundleShipment rows, each with its shipment id and quantity.
 * onCreateViewHolder gets each row from inflateBinding, which also overwrites the binding
 * property, so binding reflects only the newest row while each ShipmentViewHolder keeps its own.
 */
package app.dropoff

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.ItemDropoffParcelBinding
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment

class SubListDropOffAdapter(private val subListDropOff: List<TaskBundleShipment>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<ItemDropoffParcelBinding> {

    override lateinit var binding: ItemDropoffParcelBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShipmentViewHolder(inflateBinding(LayoutInflater.from(parent.context), parent))
    }

    override fun getItemCount(): Int {
        return subListDropOff.size
    }

    /**
     * Only ShipmentViewHolder instances are bound; any other holder is left unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ShipmentViewHolder) {
            val item = subListDropOff[position]
            holder.bind(item)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ItemDropoffParcelBinding {
        // attachToParent is false because RecyclerView attaches the row view itself.
        binding = ItemDropoffParcelBinding.inflate(inflater, container, false)
        return binding
    }

    inner class ShipmentViewHolder(private val itemBinding: ItemDropoffParcelBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: TaskBundleShipment) {
            itemBinding.tvIdItemSubList.text = item.shipmentId
            itemBinding.tvQuantitySubList.text = item.quantity.toString()
        }
    }
}
