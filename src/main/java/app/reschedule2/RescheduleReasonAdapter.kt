/*
 * Shows reschedule reasons as a single-choice list, with the checked row tracked by
 * selectedPosition, where -1 means none. setItems replaces the whole list. A tap on a row or its
 * radio button moves the selection, refreshes the old and new rows, and passes the item to
 * onItemClicked. Whenever the selected row is bound, notifySelectedReason is called with its item,
 * so it fires again on each rebind of that row.
 */
package app.reschedule2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import shipment.model.RescheduleReason
import app.ui.binding.ItemRescheduleReasonBinding

class RescheduleReasonAdapter(
    val onItemClicked: ((RescheduleReason) -> Unit)? = null,
    val notifySelectedReason: ((RescheduleReason) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<ItemRescheduleReasonBinding> {

    /**
     * Holds the binding of the most recently inflated row, since each onCreateViewHolder
     * overwrites it. Each holder keeps its own binding.
     */
    override lateinit var binding: ItemRescheduleReasonBinding
    private val items = mutableListOf<RescheduleReason>()
    var selectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = inflateBinding(layoutInflater, parent)
        return ReasonViewHolder(binding)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ItemRescheduleReasonBinding {
        binding = ItemRescheduleReasonBinding.inflate(layoutInflater, container, false)
        return binding
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ReasonViewHolder)?.bind(items[position], position)
    }

    fun setItems(data: List<RescheduleReason>) {
        items.clear()
        items.addAll(data)
        // selectedPosition is not reset here, so an earlier index stays checked in the new list if
        // it is still in range.
        notifyDataSetChanged()
    }

    inner class ReasonViewHolder(private val itemBinding: ItemRescheduleReasonBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: RescheduleReason, position: Int) {
            itemBinding.rbReason.isChecked = (position == selectedPosition)
            if (position == selectedPosition) {
                notifySelectedReason?.invoke(item)
            }
            itemBinding.tvContentReason.text = item.reasonDescription
            itemBinding.vBottomLine.visibility = View.VISIBLE

            // The row and its radio button run the same handler, so a tap on either selects this
            // row.
            itemBinding.llReason.setOnClickListener {
                updateSelection(position)
                onItemClicked?.invoke(item)
            }

            itemBinding.rbReason.setOnClickListener {
                updateSelection(position)
                onItemClicked?.invoke(item)
            }
        }

        private fun updateSelection(index: Int) {
            val previous = selectedPosition
            notifyItemChanged(previous)
            selectedPosition = index
            notifyItemChanged(selectedPosition)
        }
    }
}
