/*
 * Shows drop-off parcels as selectable rows, and a row can expand into a nested list of sub-items.
 * Rows are read from the adapter's own parcels list, which setParcels fills; ListAdapter's
 * submitted list is not used for this. Selection and the open/closed state are stored as flags on
 * the DropOffParcel objects themselves. Because of that, selectAll, deselectAll, checkbox taps and
 * expand clicks change the model first and then rebind rows. A checkbox tap reports the parcel
 * first to the DropOffParcelListener and then to the onItemSelected lambda.
 */
package app.dropoff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.ItemListDropoffParcelBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.task.entity.EntityType

class DropOffParcelAdapter(
    private var onItemSelected: ((DropOffParcel, Boolean) -> Unit)? = null
) : ListAdapter<DropOffParcel, RecyclerView.ViewHolder>(DIFF_CALLBACK), ViewBindingProvider<ItemListDropoffParcelBinding> {
    /**
     * This list is the source of truth for getItemCount and onBindViewHolder, and every item in it
     * is a shared object that other code may also hold.
     */
    private val parcels = mutableListOf<DropOffParcel>()
    private var selectionListener: DropOffParcelListener? = null
    /**
     * This field is overwritten on each inflation, so it only ever holds the most recently
     * inflated row; each holder works with its own itemBinding instead.
     */
    override lateinit var binding: ItemListDropoffParcelBinding

    fun setSelectionListener(listener: DropOffParcelListener?) {
        selectionListener = listener
    }

    fun selectAll() {
        // This sets the flag on every parcel in place and redraws all rows, but neither selection
        // listener is called.
        parcels.forEach { it.selected = true }
        notifyDataSetChanged()
    }

    fun deselectAll() {
        parcels.forEach { it.selected = false }
        notifyDataSetChanged()
    }

    fun setParcels(data: List<DropOffParcel>) {
        parcels.clear()
        // The list is replaced wholesale and every row is redrawn, with no diffing against the
        // previous contents.
        parcels.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return parcels.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflateBinding(inflater, parent)
        return ParcelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ParcelViewHolder)?.bind(parcels[position])
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemListDropoffParcelBinding {
        binding = ItemListDropoffParcelBinding.inflate(inflater, container, false)
        return binding
    }

    inner class ParcelViewHolder(private val itemBinding: ItemListDropoffParcelBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        private var boundParcel: DropOffParcel? = null

        init {
            itemBinding.cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
                // Only user taps count, not programmatic setChecked calls during binding
                if (!buttonView.isPressed) return@setOnCheckedChangeListener
                // While the holder is detached or being rebound, adapterPosition can be
                // NO_POSITION (-1), and getOrNull turns that into an early return instead of an
                // index exception.
                val pos = adapterPosition
                val parcel = parcels.getOrNull(pos) ?: return@setOnCheckedChangeListener
                // The model is updated before the listeners run, so both of them see the new
                // selected value.
                parcel.selected = isChecked
                selectionListener?.onParcelSelected(parcel)
                onItemSelected?.invoke(parcel, isChecked)
            }
        }

        private fun bindEntityType(entityType: EntityType?) {
            // A null type or any unlisted type falls back to the package icon, and the text below
            // falls back to the pickup label.
            val typeIcon = when (entityType) {
                EntityType.COMMERCE -> R.drawable.ic_shop
                EntityType.DELIVERY_ORDER -> R.drawable.delivery_order
                EntityType.COD_REJECT -> R.drawable.ic_cod
                else -> R.drawable.ic_package
            }

            val typeText = when (entityType) {
                EntityType.COMMERCE -> R.string.task_type_e_commerce
                EntityType.DELIVERY_ORDER -> R.string.task_type_delivery_order
                EntityType.COD_REJECT -> R.string.task_type_cod
                else -> R.string.task_type_pickup
            }

            // The COD-reject info block is shown only for COD_REJECT rows, and it is hidden again
            // when a recycled holder is bound to another type.
            itemBinding.llInfoCodReject.isVisible = entityType == EntityType.COD_REJECT
            itemBinding.tvTitleCodReject.isVisible = entityType == EntityType.COD_REJECT

            itemBinding.ivType.setImageResource(typeIcon)
            itemBinding.tvType.setText(typeText)
        }

        private fun bindExpandButton(dropOffParcel: DropOffParcel) {
            if (dropOffParcel.subListDropOff.isNullOrEmpty().not()) {
                itemBinding.clContainer.setOnClickListener {
                    toggleSubList(dropOffParcel)
                }
            } else {
                // The click listener is cleared so that a recycled holder which used to have
                // sub-items cannot toggle a parcel that has none.
                itemBinding.clContainer.setOnClickListener(null)
            }
        }

        private fun bindSubList(dropOffParcel: DropOffParcel) {
            val layoutManager =
                LinearLayoutManager(itemBinding.rvListItemDropOff.context, RecyclerView.VERTICAL, false)

            itemBinding.rvListItemDropOff.apply {
                this.layoutManager = layoutManager
                // A fresh nested adapter is built on every bind, and a null sub-list is shown as
                // empty.
                adapter = SubListDropOffAdapter(dropOffParcel.subListDropOff ?: listOf())
            }
        }

        private fun bindExpandIcon(item: DropOffParcel) {
            itemBinding.ivShowListDropOff.visibility = when {
                // The chevron is hidden when the sub-list is null or empty; otherwise it points up
                // while open and down while closed.
                item.subListDropOff.isNullOrEmpty() -> View.GONE
                else -> View.VISIBLE
            }

            val showDrawables = if (item.isSubListOpen)
                R.drawable.ics_o_chevron_up_alt else R.drawable.ics_o_chevron_down_alt

            itemBinding.ivShowListDropOff.setImageResource(showDrawables)
        }

        private fun toggleSubList(dropOffParcel: DropOffParcel) {
            dropOffParcel.isSubListOpen = !dropOffParcel.isSubListOpen
            // Every row is rebound, so this row's sub-list visibility and chevron are updated from
            // the flag that was just flipped.
            notifyDataSetChanged()
        }

        fun bind(dropOffParcel: DropOffParcel) {
            boundParcel = dropOffParcel

            bindSubList(dropOffParcel)
            bindExpandIcon(dropOffParcel)

            itemBinding.apply {
                // Setting this programmatically does trigger the checked listener, but the
                // isPressed guard makes it return without touching the model.
                cbSelect.isChecked = dropOffParcel.selected
                tvName.text = dropOffParcel.name
                tvId.text = dropOffParcel.entityId
                tvQuantity.text = dropOffParcel.quantity.toString()
                rvListItemDropOff.isVisible = dropOffParcel.isSubListOpen
            }

            bindEntityType(dropOffParcel.entityType)
            bindExpandButton(dropOffParcel)
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DropOffParcel>() {
            // Rows count as the same item when their entityId matches, and as unchanged when the
            // data class equality holds.
            override fun areItemsTheSame(oldItem: DropOffParcel, newItem: DropOffParcel): Boolean =
                oldItem.entityId == newItem.entityId

            override fun areContentsTheSame(oldItem: DropOffParcel, newItem: DropOffParcel): Boolean =
                oldItem == newItem
        }
    }
}
