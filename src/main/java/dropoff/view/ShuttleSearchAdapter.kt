/*
 * Drives a RecyclerView with one fixed header row at position 0, followed by the drop-off
 * shuttles, so items[i] appears at adapter position i + 1. Tapping a row or its radio button
 * stores the adapter position in selectedPosition, reports a shuttle to onItemClicked and rebinds
 * every row, so that only the selected row shows as checked. The header row is not taken from the
 * list: its choice is a shuttle built on the spot from the console string with an empty id.
 */
package dropoff.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.base.ViewBindingProvider
import app.ui.binding.ItemDropoffShuttleSearchBinding
import app.ui.binding.ShuttleHeaderBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttle
import java.util.Locale

class ShuttleSearchAdapter(
    private val context: Context,
    private val onItemClicked: (DropOffShuttle) -> Unit
) : RecyclerView.Adapter<ViewHolder>(), ViewBindingProvider<ItemDropoffShuttleSearchBinding> {
    val items: MutableList<DropOffShuttle> = ArrayList()
    /**
     * The value -1 means nothing is selected and 0 means the header. Any other value is an adapter
     * position, so the selected shuttle is items[selectedPosition - 1].
     */
    var selectedPosition = -1

    /**
     * Holds only the most recently inflated item binding, replaced on each inflateBinding call.
     * Each ItemViewHolder keeps its own binding.
     */
    override lateinit var binding: ItemDropoffShuttleSearchBinding
    lateinit var headerBinding: ShuttleHeaderBinding

    fun replaceItems(data: List<DropOffShuttle?>) {
        items.clear()
        @Suppress("UNCHECKED_CAST")
        items.addAll(data as List<DropOffShuttle>)
        notifyDataSetChanged()
    }

    fun addItems(data: List<DropOffShuttle?>) {
        // The header sits at 0 and the old items at 1..size, so the first new row lands at size +
        // 1. For example, with 3 existing items the new rows start at adapter position 4.
        val insertPosition = items.size + 1

        @Suppress("UNCHECKED_CAST")
        items.addAll(data as List<DropOffShuttle>)
        notifyItemRangeInserted(insertPosition, data.size)
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the header and type 1 is a shuttle row; onCreateViewHolder picks the holder
        // class from this value.
        return if (position == 0) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 0) {
            val inflater = LayoutInflater.from(parent.context)
            val binding = inflateHeader(inflater, parent)
            HeaderViewHolder(binding)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val binding = inflateBinding(inflater, parent)
            ItemViewHolder(binding)
        }
    }

    private fun inflateHeader(inflater: LayoutInflater, container: ViewGroup?): ShuttleHeaderBinding {
        headerBinding = ShuttleHeaderBinding.inflate(inflater, container, false)
        return headerBinding
    }

    // Position 0 is the header row, so items are shifted by one
    private fun getItem(position: Int): DropOffShuttle {
        return items[position - 1]
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ItemDropoffShuttleSearchBinding {
        binding = ItemDropoffShuttleSearchBinding.inflate(inflater, container, false)
        return binding
    }

    override fun getItemCount(): Int {
        // The extra row is the header, so an empty list still shows the header.
        return items.size + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(getItem(position), position)
        } else if (holder is HeaderViewHolder) {
            holder.bindHeader()
        }
    }

    inner class ItemViewHolder(private val itemBinding: ItemDropoffShuttleSearchBinding) :
        ViewHolder(itemBinding.root) {
        init {
            itemBinding.shuttleLayout.setOnClickListener { onClickShuttleLayout(it) }
            itemBinding.rbShuttle.setOnClickListener { onClickCheckBox(it) }
        }

        private fun onClickShuttleLayout(view: View) {
            selectItem()
        }

        private fun onClickCheckBox(view: View) {
            selectItem()
        }

        private fun selectItem() {
            // While the holder is detached, adapterPosition is -1, so getOrNull(-2) yields null
            // and no callback fires.
            selectedPosition = adapterPosition

            val shuttle = items.getOrNull(adapterPosition - 1)

            shuttle?.let {
                onItemClicked(it)
            }

            // A full refresh rebinds every row, which clears the radio button of the previously
            // selected row.
            notifyDataSetChanged()
        }

        fun bind(item: DropOffShuttle, position: Int) {
            itemBinding.tvName.text = item.nameAndRegion
            itemBinding.rbShuttle.isChecked = position == selectedPosition
        }
    }

    inner class HeaderViewHolder(private val headerBinding: ShuttleHeaderBinding) :
        ViewHolder(headerBinding.root) {
        init {
            headerBinding.clShuttleHeader.setOnClickListener { onClickHeader(it) }
            headerBinding.rbShuttleHeader.setOnClickListener { onClickHeaderCheckBox(it) }
        }

        private fun onClickHeader(view: View) {
            selectHeader()
        }

        private fun onClickHeaderCheckBox(view: View) {
            selectHeader()
        }

        private fun selectHeader() {
            selectedPosition = 0
            // For nameAndRegion the console label is uppercased with Locale.ROOT, so the result
            // does not depend on the device locale.
            onItemClicked(
                DropOffShuttle(
                    id = "",
                    nameAndRegion = context.getString(R.string.console).uppercase(Locale.ROOT),
                    name = context.getString(R.string.console)
                )
            )
            notifyDataSetChanged()
        }

        fun bindHeader() {
            headerBinding.rbShuttleHeader.isChecked = selectedPosition == 0
        }
    }
}
