/*
 * Shows a paged list of task history rows in a RecyclerView, with one loading footer always placed
 * after the last row. items holds the rows; getItemCount adds one slot for the footer and
 * getItemViewType marks position items.size as that footer. Callers append pages with addItems,
 * reset with replaceItems and toggle the footer spinner with setFooterLoading. Each row shows a
 * type icon and label, the shipment id, a status chip tinted by status and the time as HH:mm, and
 * forwards taps on the row or its detail action to onItemClicked.
 */
package app.history2

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.history.TaskHistory
import app.ui.binding.DefaultLoadingFooterBinding
import app.ui.binding.ItemHistoryTransferTaskBinding
import app.util2.DateUtil
import app.util2.taskStatusLabel
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType

/**
 * View type ids compared in onCreateViewHolder and returned by getItemViewType; anything that
 * isn't TYPE_FOOTER is treated as a row.
 */
private const val TYPE_CONTENT = 1
private const val TYPE_FOOTER = 2

class HistoryListAdapter(
    private val context: Context,
    private val onItemClicked: (TaskHistory) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<ItemHistoryTransferTaskBinding> {

    /**
     * Backing rows for positions 0 to items.size - 1; the footer sits just past them.
     */
    private val items = mutableListOf<TaskHistory>()
    /**
     * Both branches inflate with the parent's context; any view type other than TYPE_FOOTER
     * produces a history row holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FOOTER -> {
                val inflater = LayoutInflater.from(parent.context)
                FooterViewHolder(createFooter(inflater, parent))
            }
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = inflateBinding(inflater, parent)
                HistoryItemViewHolder(binding)
            }
        }
    }

    /**
     * Set by createFooter when a footer holder is made and read by FooterViewHolder.setLoading, so
     * it is assigned before any footer is bound.
     */
    lateinit var footerBinding: DefaultLoadingFooterBinding
    /**
     * Kept here so a footer that is rebound later shows the same loading state.
     */
    private var footerLoading: Boolean = false

    /**
     * Appends without removing anything, so loaded pages accumulate; the appended rows are
     * notified as one inserted range, before the footer.
     */
    fun addItems(data: List<TaskHistory>) {
        items.addAll(data)
        // With 20 rows held and a page of 10, items.size becomes 30, so the range starts at 20
        // with count 10, the slot the footer held, and the footer moves to 30.
        notifyItemRangeInserted(items.size - data.size, data.size)
    }

    /**
     * An empty list leaves just the footer, as getItemCount then returns 1.
     */
    fun replaceItems(data: List<TaskHistory>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Each toggle refreshes every position, not just the footer; onBindViewHolder then passes the
     * flag to the footer holder.
     */
    fun setFooterLoading(flag: Boolean) {
        this.footerLoading = flag
        notifyDataSetChanged()
    }

    /**
     * With 5 rows, positions 0 to 4 are content and position 5 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            items.size -> TYPE_FOOTER
            else -> TYPE_CONTENT
        }
    }

    /**
     * The extra slot is the footer, so an adapter with no rows still reports 1.
     */
    override fun getItemCount(): Int {
        return items.size + 1
    }

    /**
     * Dispatches on holder class, not view type; any other holder type is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HistoryItemViewHolder -> holder.bind(items[position])
            is FooterViewHolder -> {
                holder.setLoading(footerLoading)
            }
        }
    }

    /**
     * Non-static because we need access of [items] & [onItemClicked]
     */
    inner class HistoryItemViewHolder(
        private val itemHistoryBinding: ItemHistoryTransferTaskBinding
    ) : RecyclerView.ViewHolder(itemHistoryBinding.root) {

        /**
         * Branches are tried in order, so a COD item gets the COD icon and label whatever its
         * historyType; a type matching no branch leaves the recycled view's previous icon and text
         * in place.
         */
        private fun bindTaskType(item: TaskHistory) {
            when {
                item.isCOD -> bindTaskTypeView(
                    R.drawable.ics_o_group_two,
                    R.string.task_type_cod
                )
                item.historyType == TaskType.PICK_UP || item.historyType == TaskType.PICKUP_GROUP -> bindTaskTypeView(
                    R.drawable.ics_o_gift,
                    R.string.task_type_pickup
                )
                item.historyType == TaskType.DELIVERY -> bindTaskTypeView(
                    R.drawable.ics_o_bike,
                    R.string.task_type_delivery
                )
            }
        }

        private fun bindTaskTypeView(@DrawableRes icon: Int, @StringRes taskType: Int) {
            itemHistoryBinding.ivHistoryIcon.setImageResource(icon)
            itemHistoryBinding.tvTypeHistory.setText(taskType)
        }

        /**
         * Fills every row view except the type views from item; the type views are set by
         * bindTaskType.
         */
        fun bind(item: TaskHistory) {
            bindTaskType(item)
            // Both listeners look up the item by adapterPosition at tap time instead of capturing
            // item, so a row that has moved reports its current entry; getOrNull drops taps when
            // the position is NO_POSITION (-1) or past the end.
            itemHistoryBinding.rootLayout.setOnClickListener {
                items.getOrNull(adapterPosition)?.let { onItemClicked(it) }
            }

            // When this is null, tvTimeHistory is given null text at the end of bind.
            val timeHistory = DateUtil.instance.parseIsoDateOrNull(item.timeHistory)

            itemHistoryBinding.ivHistoryDetailAction.setOnClickListener {
                items.getOrNull(adapterPosition)?.let(onItemClicked)
            }
            itemHistoryBinding.tvShipmentIdHistory.text = item.shipmentId
            itemHistoryBinding.tvShipmentIdHistory.visibility = View.VISIBLE
            // Text is always white; only the chip's background tint varies with the status below.
            itemHistoryBinding.tvStatusHistory.setTextColor(ContextCompat.getColor(context, R.color.white))
            // Request statuses and any unlisted status get shades5, the cancel, reject and ignore
            // statuses get interpack7, and the two transfer statuses get green6.
            val listStateList = when (item.statusHistory) {
                TaskStatus.TFPREQ, TaskStatus.TFDREQ -> ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.shades5
                    )
                )
                TaskStatus.TFPCNC, TaskStatus.TFDCNC -> ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.interpack7
                    )
                )
                TaskStatus.CRRTRF, TaskStatus.DELTRF -> ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.green6
                    )
                )
                TaskStatus.REJECT, TaskStatus.IGNORE -> ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.interpack7
                    )
                )
                else -> ColorStateList.valueOf(ContextCompat.getColor(context, R.color.shades5))
            }
            itemHistoryBinding.tvStatusHistory.backgroundTintList = listStateList
            itemHistoryBinding.tvStatusHistory.text = taskStatusLabel(item.statusHistory)
            itemHistoryBinding.tvTimeHistory.text = timeHistory?.let { DateUtil.instance.formatDate(it, "HH:mm") }
        }
    }

    /**
     * The constructor binding only supplies the root view; setLoading writes through the adapter's
     * footerBinding field, which holds the binding most recently made by createFooter.
     */
    inner class FooterViewHolder(footerBinding: DefaultLoadingFooterBinding) :
        RecyclerView.ViewHolder(footerBinding.root) {

        fun setLoading(isVisible: Boolean) {
            this@HistoryListAdapter.footerBinding.itemLoading.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Also stores the binding in footerBinding so setLoading can reach it.
     */
    private fun createFooter(inflater: LayoutInflater, container: ViewGroup?): DefaultLoadingFooterBinding {
        footerBinding = DefaultLoadingFooterBinding.inflate(inflater, container, false)
        return footerBinding
    }

    /**
     * The same list object as items, not a copy, so it reflects every later add or replace.
     */
    val visibleItems: List<TaskHistory> = items

    /**
     * Reassigned by each inflateBinding call, so it holds only the most recently inflated row
     * binding.
     */
    override lateinit var binding: ItemHistoryTransferTaskBinding

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ItemHistoryTransferTaskBinding {
        binding = ItemHistoryTransferTaskBinding.inflate(inflater, container, false)
        return binding
    }
}
