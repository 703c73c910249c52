/*
 * Shows task history rows in a RecyclerView, always followed by one loading-footer row. setItems
 * replaces the rows in a private list and appendItems extends it for paging, while
 * setFooterVisible toggles the footer spinner by rebinding. onCreateViewHolder picks a holder from
 * the view type, and ItemViewHolder.bind fills a row from a TaskHistory: type icon, status text
 * and color, a masked id for rejected tasks, the time and an extra-time notice. Clicks on a row or
 * on its detail icon look up the item at the holder's current position and pass it to
 * onItemClicked.
 */
package history2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.history.TaskHistory
import app.ui.binding.DefaultLoadingFooterBinding
import app.ui.binding.HistoryItemBinding
import app.util2.DateUtil
import app.util2.isCancelledStatus
import app.util2.isIgnoredStatus
import app.util2.isRejectedStatus
import app.util2.isTransferStatus
import app.util2.taskStatusLabel
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType

class HistoryAdapter(private val context: Context, private val onItemClicked: ((TaskHistory) -> Unit)?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<HistoryItemBinding> {
    /**
     * Holds the binding from the latest item inflation; each onCreateViewHolder call for an item
     * row overwrites it.
     */
    override lateinit var binding: HistoryItemBinding
    /**
     * Set by createFooter; FooterViewHolder toggles the spinner through this field rather than
     * through its own constructor argument.
     */
    lateinit var footerBinding: DefaultLoadingFooterBinding
    private val items = arrayListOf<TaskHistory>()
    /**
     * Same list object as items, exposed read-only, so it reflects every later change.
     */
    val displayedItems: List<TaskHistory> = items

    /**
     * Read only when the footer row is bound; changed only through setFooterVisible.
     */
    private var footerVisible = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type comes from getItemViewType, which gives VIEW_TYPE_FOOTER only for the
        // position just past the last item.
        val holder = if (viewType == VIEW_TYPE_FOOTER) {
            val inflater = LayoutInflater.from(parent.context)
            val view = createFooter(inflater, parent)
            FooterViewHolder(view)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflateBinding(inflater, parent)
            ItemViewHolder(view)
        }
        return holder
    }

    /**
     * Adds the next page after the current items without clearing them; the appended rows are
     * notified as one inserted range, before the footer.
     */
    fun appendItems(data: List<TaskHistory>) {
        items.addAll(data)
        // The start index is the old size: with 10 rows and 5 appended, positions 10 to 14 are
        // inserted and the footer moves to 15.
        notifyItemRangeInserted(items.size - data.size, data.size)
    }

    private fun createFooter(inflater: LayoutInflater, container: ViewGroup?): DefaultLoadingFooterBinding {
        footerBinding = DefaultLoadingFooterBinding.inflate(inflater, container, false)
        return footerBinding
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HistoryItemBinding {
        binding = HistoryItemBinding.inflate(inflater, container, false)
        return binding
    }

    override fun getItemCount(): Int {
        // The extra row is the footer, which exists even with no items: an empty list gives a
        // count of 1, with the footer at position 0.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The footer always sits at position items.size, so item positions map directly onto list
        // indices.
        return if (position == items.size) VIEW_TYPE_FOOTER else VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(items[position])
        } else if (holder is FooterViewHolder) {
            holder.setLoadingVisible(footerVisible)
        }
    }

    fun setItems(data: List<TaskHistory>) {
        items.clear()
        items.addAll(data)
        // Full refresh, because the whole list may differ from before.
        notifyDataSetChanged()
    }

    fun setFooterVisible(flag: Boolean) {
        footerVisible = flag
        // Refreshes every row, although only the footer reads the flag.
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val itemHistoryBinding: HistoryItemBinding) : RecyclerView.ViewHolder(itemHistoryBinding.root) {
        fun bind(item: TaskHistory) {
            bindTypeIcon(item)

            itemHistoryBinding.contentLayout.setOnClickListener { view ->
                handleItemClick(adapter = this@HistoryAdapter, holder = this@ItemViewHolder, view)
            }
            // The information banner is visible only for rejected items, but its text below is set
            // for every item.
            itemHistoryBinding.informationLayout.visibility = if (item.isRejected) View.VISIBLE else View.GONE
            // IGNORE gets a driver or system wording, depending on item.type; every other status
            // gets the reject wording.
            itemHistoryBinding.statusInfoText.text = if (item.statusHistory == TaskStatus.IGNORE) {
                if (item.type == TaskHistory.Actor.DRIVER) {
                    context.getString(R.string.history_status_information_ignore_by_driver)
                } else {
                    context.getString(R.string.history_status_information_ignore_by_system)
                }
            } else {
                context.getString(R.string.history_status_information_reject)
            }

            // Null when timeHistory does not parse, which leaves timeText empty further down.
            val date = DateUtil.parseIsoDateOrNull(item.timeHistory)
            // True for cancelled, ignored, rejected or transfer statuses; it only decides the
            // status text color below.
            val speciality = if (
                isCancelledStatus(item.statusHistory) ||
                isIgnoredStatus(item.statusHistory) ||
                isRejectedStatus(item.statusHistory) ||
                isTransferStatus(item.statusHistory)
            ) {
                true
            } else {
                false
            }

            // The detail icon sends the same item to the same callback as a tap on the row.
            itemHistoryBinding.detailActionIcon.setOnClickListener { view ->
                handleInfoClick(adapter = this@HistoryAdapter, holder = this@ItemViewHolder, view)
            }
            itemHistoryBinding.shipmentIdText.text = item.shipmentId
            // The quantity is formatted even when it is null; that row is then hidden by the
            // visibility rule that follows.
            itemHistoryBinding.koliText.text = context.getString(R.string.task_koli_information, item.quantity.toString())
            itemHistoryBinding.koliText.applyBullet()
            // Hidden when the quantity is null or the shipment is flagged isGagShipment.
            itemHistoryBinding.koliText.visibility = if (item.quantity == null || item.isGagShipment) View.GONE else View.VISIBLE
            // only masked non bulk shipmentID
            itemHistoryBinding.shipmentIdNotAcceptText.text = if (item.isRejected) {
                // For example, the non-bulk id ABCDEFGH shows as ABCD****, while a bulk id is
                // shown whole.
                if (!item.isBulkShipment) maskShipmentId(item.shipmentId) else item.shipmentId
            } else {
                item.shipmentId
            }
            // Rejected items swap the plain id and the status for the banner and the masked id, so
            // the two id views are always opposite in visibility.
            itemHistoryBinding.shipmentIdText.visibility = if (item.isRejected) View.GONE else View.VISIBLE
            itemHistoryBinding.shipmentIdNotAcceptText.visibility = if (item.isRejected) View.VISIBLE else View.GONE
            itemHistoryBinding.statusText.visibility = if (item.isRejected) View.GONE else View.VISIBLE
            itemHistoryBinding.statusText.text = taskStatusLabel(item.statusHistory)
            // Only hours and minutes are shown; the date part is dropped.
            itemHistoryBinding.timeText.text = date?.let { DateUtil.formatDate(it, "HH:mm") }
            // interpack7 for the special statuses above, green6 otherwise; both branches set a
            // color, so recycled rows never keep an old one.
            if (speciality) {
                itemHistoryBinding.statusText.setTextColor(ContextCompat.getColor(context, R.color.interpack7))
            } else {
                itemHistoryBinding.statusText.setTextColor(ContextCompat.getColor(context, R.color.green6))
            }

            // Additional time info
            if ((item.additionalTime ?: 0) > 0) {
                itemHistoryBinding.cvAdditionalTime.visibility = View.VISIBLE
                itemHistoryBinding.additionalTimeText.visibility = View.VISIBLE
                itemHistoryBinding.additionalTimeText.text = context.getString(
                    R.string.history_extra_time_additional_info,
                    item.additionalTime.toString()
                )
            } else {
                itemHistoryBinding.cvAdditionalTime.visibility = View.GONE
                itemHistoryBinding.additionalTimeText.visibility = View.GONE
            }
        }

        /**
         * COD takes precedence over the task type, and pick-up shares one icon with pick-up group.
         * When nothing matches, the icon and label keep whatever this view showed before.
         */
        private fun bindTypeIcon(item: TaskHistory) {
            if (item.isCOD) {
                setIconAndLabel(R.drawable.ics_o_group_two, R.string.task_type_cod)
            } else if (item.historyType == TaskType.PICK_UP || item.historyType == TaskType.PICKUP_GROUP) {
                setIconAndLabel(R.drawable.ics_o_gift, R.string.task_type_pickup)
            } else if (item.historyType == TaskType.DELIVERY) {
                setIconAndLabel(R.drawable.ics_o_bike, R.string.task_type_delivery)
            }
        }

        private fun setIconAndLabel(icon: Int, taskType: Int) {
            itemHistoryBinding.historyIcon.setImageResource(icon)
            itemHistoryBinding.typeText.setText(taskType)
        }

        private fun maskShipmentId(shipmentId: String): String {
            // Drops the last four characters and appends four asterisks, keeping the original
            // length: ABCDEFGH gives ABCD****.
            return "${shipmentId.take(shipmentId.length - 4)}****"
        }

        private fun handleItemClick(adapter: HistoryAdapter, holder: ItemViewHolder, view: View) {
            // adapterPosition is NO_POSITION (-1) when the holder has no current position;
            // getOrNull then yields null, so no callback fires.
            adapter.items.getOrNull(holder.adapterPosition)?.let { adapter.onItemClicked?.invoke(it) }
        }

        /**
         * Same position lookup and callback as handleItemClick.
         */
        private fun handleInfoClick(adapter: HistoryAdapter, holder: ItemViewHolder, view: View) {
            adapter.items.getOrNull(holder.adapterPosition)?.let {
                adapter.onItemClicked?.invoke(it)
            }
        }
    }

    inner class FooterViewHolder(footerBinding: DefaultLoadingFooterBinding) : RecyclerView.ViewHolder(footerBinding.root) {
        fun setLoadingVisible(isVisible: Boolean) {
            // Writes to the adapter's footerBinding, which is the footer inflated most recently by
            // createFooter.
            this@HistoryAdapter.footerBinding.itemLoading.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * Distinct view type ids; only the footer id is compared directly.
         */
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_FOOTER = 2
    }
}
