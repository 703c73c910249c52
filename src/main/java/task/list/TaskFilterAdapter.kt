/*
 * A RecyclerView adapter that shows a fixed list of seven sort options as radio-style rows, with
 * only one selected at a time. A click on a row or on its radio button updates selectedPosition
 * and redraws the old and new rows. It then reports the chosen OtherSortFilter through
 * onItemClicked. selectedPosition is shared by the adapter and every view holder, which is why
 * FilterViewHolder is an inner class.
 */
package task.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.ItemFilterOtherSortBinding
import com.quavivik.services.driver.domain.task.entity.OtherSortFilter

class TaskFilterAdapter(
    var onItemClicked: ((sortFilter: OtherSortFilter) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<ItemFilterOtherSortBinding> {

    /**
     * This is overwritten on every inflateBinding call, so it refers only to the most recently
     * created row. Each holder keeps its own binding for binding data.
     */
    override lateinit var binding: ItemFilterOtherSortBinding

    /**
     * The list order fixes the row positions, so selectedPosition indexes into this list. Each
     * entry pairs a display label with a short code.
     */
    private val filterOptions = listOf(
        OtherSortFilter("Lokasi Terdekat", "LCTASC"),
        OtherSortFilter("Lokasi Terjauh", "LCTDSC"),
        OtherSortFilter("Paket Terbaru", "NEWEST"),
        OtherSortFilter("Paket Terlama", "OLDEST"),
        OtherSortFilter("Waktu Terbaru", "PICASC"),
        OtherSortFilter("Waktu Terlama", "PICDSC"),
        OtherSortFilter("Paket Terbanyak", "QTYDSC"),
    )
    /**
     * NO_POSITION (-1) means no row is checked. The property is public, so callers can preselect
     * or reset it, but setting it does not redraw any rows.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflateBinding(inflater, parent)
        return FilterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only FilterViewHolder instances are bound, and onCreateViewHolder always creates that
        // type.
        if (holder is FilterViewHolder) {
            val item = filterOptions[position]
            holder.bind(item, position)
        }
    }

    override fun getItemCount(): Int = filterOptions.size

    inner class FilterViewHolder(
        private val binding: ItemFilterOtherSortBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: OtherSortFilter, position: Int) {
            // The checked state is recomputed on every bind, because a recycled holder keeps the
            // radio state of the row it showed last.
            binding.rbSortFilter.isChecked = position == selectedPosition
            binding.tvContentFilterOtherSort.text = item.filterSort

            // Both listeners capture the position given at bind time and pass it to selectItem.
            binding.llOtherSortFilter.setOnClickListener { selectItem(item, position) }
            binding.rbSortFilter.setOnClickListener { selectItem(item, position) }
        }

        private fun selectItem(item: OtherSortFilter, position: Int) {
            // The selection is updated before the callback runs, so the listener already sees the
            // new selectedPosition.
            updateSelection(position)
            onItemClicked?.invoke(item)
        }

        private fun updateSelection(position: Int) {
            // The old row is redrawn before the index changes, so that its bind unchecks it.
            // Example: moving the selection from 2 to 5 redraws rows 2 and 5, and bind then
            // unchecks 2 and checks 5.
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            notifyItemChanged(selectedPosition)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ItemFilterOtherSortBinding {
        binding = ItemFilterOtherSortBinding.inflate(inflater, container, false)
        return binding
    }
}
