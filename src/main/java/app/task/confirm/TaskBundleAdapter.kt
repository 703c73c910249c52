/*
 * Lists task bundles, each row showing its group id and a nested list of the bundle's shipments
 * drawn by ShipmentBundleAdapter. submitBundles replaces the whole list and redraws it. The two
 * visibility flags are handed unchanged to every nested adapter.
 */
package app.task.confirm

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.ItemBundleTaskDetailBinding
import com.quavivik.services.driver.domain.task.entity.TaskBundle

class TaskBundleAdapter(
    private val context: Context,
    private val isPickupWeightVisible: Boolean = true,
    private val isBigpackWeightInformationVisible: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<ItemBundleTaskDetailBinding> {

    /**
     * Refers to the most recently inflated row; each view holder keeps its own binding for
     * drawing.
     */
    override lateinit var binding: ItemBundleTaskDetailBinding
    private val bundles = mutableListOf<TaskBundle>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return BundleViewHolder(inflateBinding(layoutInflater, parent))
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ItemBundleTaskDetailBinding {
        binding = ItemBundleTaskDetailBinding.inflate(inflater, container, false)
        return binding
    }

    fun submitBundles(data: List<TaskBundle>) {
        bundles.clear()
        bundles.addAll(data)
        // A full refresh is used because the list is replaced as a whole, with no per-item change
        // tracking.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return bundles.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // onCreateViewHolder only creates BundleViewHolder, so this check always passes for rows
        // made here.
        if (holder is BundleViewHolder) {
            holder.bind(bundles[position])
        }
    }

    inner class BundleViewHolder(private val itemBinding: ItemBundleTaskDetailBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: TaskBundle) {
            itemBinding.tvBundleId.text = item.groupId
            // The group section is visible only if some shipment shares the bundle's groupId. For
            // example, group "A" with shipments in groups "B" and "C" hides it, as does a null
            // shipment list.
            itemBinding.llBundleGroup.isVisible = item.shipmentList?.any { it.groupId == item.groupId } == true

            setupShipmentList()
        }

        private fun setupShipmentList() {
            itemBinding.rvBundleList.apply {
                layoutManager = LinearLayoutManager(context)
                // Reads the bundle at bindingAdapterPosition, which equals the bound position
                // during bind. A null shipment list sets the adapter to null, clearing any adapter
                // left from a recycled row; each bind creates a new layout manager and adapter.
                adapter = bundles[bindingAdapterPosition].shipmentList?.let {
                    ShipmentBundleAdapter(
                        context,
                        it,
                        isPickupWeightVisible,
                        isBigpackWeightInformationVisible
                    )
                }
            }
        }
    }
}
