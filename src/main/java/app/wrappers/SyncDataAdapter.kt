/*
 * Shows a list of offline task requests in a RecyclerView. Each row shows the name, the entity id,
 * and the creation time split into a date string and a time string. submitItems replaces the whole
 * backing list and asks for a full redraw. Each new row binding comes from inflateBinding, which
 * also stores it in the shared binding property, so that property holds only the most recently
 * inflated row.
 */
package app.wrappers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.model.OfflineTaskRequest
import app.ui.binding.ItemSyncDataBinding
import app.util2.DateUtil
import java.util.Date

class SyncDataAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<ItemSyncDataBinding>{
    override lateinit var binding: ItemSyncDataBinding
    private val items: MutableList<OfflineTaskRequest> = mutableListOf()

    inner class ItemViewHolder(private val itemSyncDataBinding: ItemSyncDataBinding) : RecyclerView.ViewHolder(itemSyncDataBinding.root) {
        fun bind(item: OfflineTaskRequest) {
            itemSyncDataBinding.tvName.text = item.name
            itemSyncDataBinding.tvId.text = item.entityId
            // createTime is passed to the Date constructor, so it is read as milliseconds since
            // the epoch.
            val currentDate = Date(item.createTime)
            // The pattern gives two-digit month, day and year separated by slashes.
            itemSyncDataBinding.tvDate.text = DateUtil.formatDate(currentDate, "MM/dd/yy")
            // HH is the 24-hour clock, so times after noon show as 13 to 23.
            itemSyncDataBinding.tvTime.text = DateUtil.formatDate(currentDate, "HH:mm")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = inflateBinding(layoutInflater, parent)
        return ItemViewHolder(binding)
    }

    fun submitItems(data: List<OfflineTaskRequest>) {
        items.clear()
        // addAll copies the elements into the adapter's own list, so later changes to the caller's
        // list do not show until submitItems is called again.
        items.addAll(data)
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemSyncDataBinding {
        binding = ItemSyncDataBinding.inflate(inflater, container, false)
        return binding
    }
}
