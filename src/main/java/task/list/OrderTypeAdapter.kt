/*
 * Each order type's checked flag is kept on the item itself, so the flags outlive recycled rows
 * and getSelected reads them straight from the list. setSelected and clearSelection write a
 * selection string back into the flags and rebind every row.
 */
package task.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTaskListOrderTypeFilterBinding
import com.quavivik.services.driver.domain.task.entity.CourierTaskFilterOrderType

/**
 * The filter sheet's order-type toggles, labelled with each type's display text. The selection is
 * the checked types' names joined by commas, or null when none is checked.
 */
class OrderTypeAdapter(
    private val items: List<CourierTaskFilterOrderType>
) : RecyclerView.Adapter<OrderTypeAdapter.ViewHolder>() {

    /**
     * Rows show piority but the string is built from orderType.name, which setSelected matches
     * against, so a string read here can be fed back in: checked A and C give "A,C".
     */
    fun getSelected(): String? =
        items.filter { it.isChecked }.joinToString(",") { it.orderType.name }.ifEmpty { null }

    fun setSelected(selected: String?) {
        // Null gives an empty list, which unchecks every item.
        val values = selected?.split(",").orEmpty()
        items.forEach { it.isChecked = it.orderType.name in values }
        notifyDataSetChanged()
    }

    fun clearSelection() = setSelected(null)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemTaskListOrderTypeFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding.filterButton) {
            // The listener is detached first, so setting isChecked for this item does not fire the
            // listener of the item the recycled row showed before.
            setOnCheckedChangeListener(null)
            textOn = item.orderType.piority
            textOff = item.orderType.piority
            isChecked = item.isChecked
            setOnCheckedChangeListener { _, checked -> item.isChecked = checked }
        }
    }

    class ViewHolder(val binding: ItemTaskListOrderTypeFilterBinding) : RecyclerView.ViewHolder(binding.root)
}
