/*
 * Shows selectable history dates, one row per HistoryDate, and reports a tapped date through
 * onItemClicked. setData replaces the list and selects the date that matches the last filter,
 * falling back to the last date. Rows are styled from their isSelected flag on each bind. A tap
 * marks every date as loading and selects only the tapped one; later taps are ignored until
 * clearSelection resets the loading flags. findSelectedIndex reads the current choice back.
 */
package history2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.history.HistoryDate
import app.ui.binding.ItemHistoryDateBinding
import com.quavivik.services.driver.R

class HistoryDateAdapter(
    private val context: Context,
    private val onItemClicked: ((HistoryDate) -> Unit)?
): RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<ItemHistoryDateBinding> {

    /**
     * Holds the binding from the latest inflation; each onCreateViewHolder call overwrites it.
     */
    override lateinit var binding: ItemHistoryDateBinding
    private val items = arrayListOf<HistoryDate>()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemHistoryDateBinding {
        binding = ItemHistoryDateBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * There is only one view type, so every holder is a DateViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflateBinding(inflater, parent)
        return DateViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is DateViewHolder) {
            holder.bind(items[position])
            // The style is reapplied on every bind, so a recycled row never keeps another date's
            // colors.
            if (items[position].isSelected)
                applySelectedStyle(holder)
            else
                applyUnselectedStyle(holder)
        }
    }

    /**
     * Resets only isLoading on every date, which makes handleClick accept taps again; isSelected
     * is left as it is.
     */
    fun clearSelection() {
        items.forEach { it.isLoading = false }
    }

    fun findSelectedIndex(): Int {
        // Starts at the last index and keeps the last selected match. With dates [A, B, C] and
        // none selected it returns 2; an empty list returns -1.
        var selectedIndex = items.size - 1
        for(i in items.indices) {
            if(items[i].isSelected) selectedIndex = i
        }
        return selectedIndex
    }

    fun setData(data: List<HistoryDate>, lastHistoryFilter: String) {
        items.clear()
        items.addAll(data)
        // The selection is set before the refresh, so the first bind already shows it.
        updateSelection(lastHistoryFilter)
        notifyDataSetChanged()
    }

    // Selects the date matching the filter, falling back to the last one
    private fun updateSelection(lastHistoryFilter: String) {
        // A date is selected only when its date equals the filter; a filter that matches the
        // second of three dates selects only that one.
        items.indices.forEach { items[it].isSelected = items[it].date == lastHistoryFilter }
        // An empty list stays empty, with nothing selected.
        if (items.isNotEmpty() && items.none { it.isSelected }) {
            items.last().isSelected = true
        }
    }

    private fun applySelectedStyle(holder: DateViewHolder) {
        holder.itemHistoryDateDataBinding.txtDayHistory.setTextColor(ContextCompat.getColor(context, R.color.white))
        holder.itemHistoryDateDataBinding.txtDayHistory.backgroundTintList = ContextCompat.getColorStateList(context, R.color.interpack7)
    }

    private fun applyUnselectedStyle(holder: DateViewHolder) {
        holder.itemHistoryDateDataBinding.txtDayHistory.setTextColor(ContextCompat.getColor(context, R.color.shades5))
        holder.itemHistoryDateDataBinding.txtDayHistory.backgroundTintList = ContextCompat.getColorStateList(context, R.color.white)
    }

    private fun handleClick(adapter: HistoryDateAdapter, holder: DateViewHolder, view: View) {
        // Taps on a holder with no current position are dropped before items is indexed.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        // The tap is ignored while the tapped date has isLoading set; after any accepted tap every
        // date carries it until clearSelection.
        if(!adapter.items[holder.adapterPosition].isLoading) {
            adapter.items.indices.forEach {
                adapter.items[it].isSelected = false
                adapter.items[it].isLoading = true
            }
            // The callback runs before the tapped date is marked selected, so the item it receives
            // still has isSelected false.
            adapter.items.getOrNull(holder.adapterPosition)?.let { adapter.onItemClicked?.invoke(it) }
            adapter.items[holder.adapterPosition].isSelected = true
            // A whole-list refresh restyles both the old and the new selection.
            adapter.notifyDataSetChanged()
        }
    }

    inner class DateViewHolder(val itemHistoryDateDataBinding: ItemHistoryDateBinding): RecyclerView.ViewHolder(itemHistoryDateDataBinding.root) {
        fun bind(item: HistoryDate) {
            // Disabled rows are dimmed to 40% and their layout is disabled, so the click listener
            // set below does not fire for them.
            itemHistoryDateDataBinding.llHistoryDate.isEnabled = !item.isDisable
            itemHistoryDateDataBinding.llHistoryDate.alpha = if(item.isDisable) 0.4f else 1.0f

            itemHistoryDateDataBinding.txtMonthHistory.text = item.month
            itemHistoryDateDataBinding.txtDayDateHistory.text = item.dayString
            itemHistoryDateDataBinding.txtDayHistory.text = item.day.toString()

            itemHistoryDateDataBinding.llHistoryDate.setOnClickListener { view ->
                handleClick(adapter = this@HistoryDateAdapter, holder = this@DateViewHolder, view)
            }
        }
    }
}
