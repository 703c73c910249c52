/*
 * Shows leave-history entries in a RecyclerView, followed by one loading-footer row that is always
 * present at the last position. Callers fill the list with replaceItems for a fresh load and
 * addItems for later pages, and toggle the footer with setLoading. Each entry row shows its date,
 * leave type, a time range for custom leave and a status label whose tint depends on the status.
 * Tapping a row passes the entry at that position to onItemClicked. The most recently inflated
 * item and footer bindings are kept in binding and footerBinding.
 */
package app.leave

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.DefaultLoadingFooterBinding
import app.ui.binding.LeaveHistoryItemBinding
import app.util2.DateFormatType
import app.util2.DateUtil
import app.util2.approvalStatusLabel
import com.quavivik.services.driver.R
import courier.leave.HistoryLeave
import courier.leave.HistoryLeave.LeaveStatus

class HistoryAdapter(
    private val context: Context,
    private val onItemClicked: (HistoryLeave) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<LeaveHistoryItemBinding> {

    private val items = mutableListOf<HistoryLeave>()
    private var isLoading = false

    /**
     * This is the same list object as items, typed read-only, so it reflects every later
     * replaceItems or addItems.
     */
    val displayedItems: List<HistoryLeave> = items


    fun replaceItems(data: List<HistoryLeave>) {
        this.items.clear()
        this.items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Appends a page and notifies only the new range: with 10 entries and 5 new ones, positions 10
     * to 14 are inserted and the footer moves from 10 to 15.
     */
    fun addItems(data: List<HistoryLeave>) {
        val start = this.items.size
        this.items.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    /**
     * Rebinds every row, not just the footer, so the footer picks up the new flag through
     * onBindViewHolder.
     */
    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val itemHistoryBinding: LeaveHistoryItemBinding) :
        RecyclerView.ViewHolder(itemHistoryBinding.root) {

        fun bind(data: HistoryLeave) {
            // The entry is looked up by the holder's adapter position at click time, not taken
            // from the bound data. NO_POSITION occurs while a row is being removed or is not yet
            // laid out, and the click is dropped in that case.
            itemHistoryBinding.container.setOnClickListener {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClicked.invoke(items[position])
            }

            // If dateLeave does not parse with the yyyy-MM-dd pattern, date is null and fullDate
            // ends up with null text.
            val date = DateUtil.parseDateWithPattern(data.dateLeave, "yyyy-MM-dd")
            val formattedDate = date?.let {
                DateUtil.formatDate(it, "EE*dd*MM*yyyy")
            }

            itemHistoryBinding.fullDate.text = formattedDate?.let {
                DateUtil.formatDateType(formattedDate, DateFormatType.DATECOMPLETE)
            }

            itemHistoryBinding.timeHistoryLeave.text = data.typeLeave

            itemHistoryBinding.timeHistory.visibility = if (data.isCustomLeave) View.VISIBLE else View.GONE;
            // The range is shown only when both ends are present, for example two ISO timestamps
            // formatted as 08:00 - 12:00. If either end is missing, the text is cleared.
            itemHistoryBinding.timeHistory.text =
                if (data.startTime == null || data.endTime == null) null else "${DateUtil.formatDate(
                    DateUtil.parseIsoDate(data.startTime!!), "HH:mm"
                )} - ${
                    DateUtil.formatDate(
                        DateUtil.parseIsoDate(data.endTime!!), "HH:mm"
                    )
                }"

            itemHistoryBinding.statusHistory.setTextColor(ContextCompat.getColor(context, R.color.white))
            // APPROVED uses green6, REJECTED and CANCELED share interpack7, and WAITING and any
            // other status use shades5.
            itemHistoryBinding.statusHistory.backgroundTintList = when (data.status) {
                LeaveStatus.APPROVED -> ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.green6
                    )
                )
                LeaveStatus.WAITING -> ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.shades5
                    )
                )
                LeaveStatus.REJECTED -> ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.interpack7
                    )
                )
                LeaveStatus.CANCELED -> ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.interpack7
                    )
                )
                else -> ColorStateList.valueOf(ContextCompat.getColor(context, R.color.shades5))
            }

            itemHistoryBinding.statusHistory.text = approvalStatusLabel(data.status)
        }

    }

    // Toggles the adapter's most recently inflated footer binding.
    inner class FooterViewHolder(footerBinding: DefaultLoadingFooterBinding) :
        RecyclerView.ViewHolder(footerBinding.root) {

        fun setFooterVisible(isVisible: Boolean) {
            this@HistoryAdapter.footerBinding.itemLoading.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    // The last position is reserved for the loading footer.
    override fun getItemViewType(position: Int): Int {
        return if (position == items.size) TYPE_FOOTER else TYPE_ITEM
    }

    override fun getItemCount(): Int {
        // One extra row is added for the footer: with 3 entries the count is 4 and position 3 is
        // the footer, so an empty list still shows the footer row.
        return items.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FOOTER) {
            val inflater = LayoutInflater.from(parent.context)
            val binding = createFooterBinding(inflater, parent)
            FooterViewHolder(binding)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val binding = inflateBinding(inflater, parent)
            ItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type chooses the binding path. Positions below items.size always get an
        // ItemViewHolder, because getItemViewType returns TYPE_ITEM for them.
        if (holder is HistoryAdapter.ItemViewHolder) {
            holder.bind(items[position])
        } else if (holder is HistoryAdapter.FooterViewHolder) {
            holder.setFooterVisible(isLoading)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): LeaveHistoryItemBinding {
        // Each inflated row overwrites binding, so it holds only the most recently created row,
        // not any particular visible one.
        binding = LeaveHistoryItemBinding.inflate(inflater, parent, false)
        return binding
    }

    private fun createFooterBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): DefaultLoadingFooterBinding {
        // This is assigned before the FooterViewHolder is built, so setFooterVisible, which is
        // reached only through that holder, finds it initialised.
        footerBinding = DefaultLoadingFooterBinding.inflate(inflater, parent, false)
        return footerBinding
    }

    private companion object {

        /**
         * These values are only compared for equality in getItemViewType and onCreateViewHolder,
         * so they just need to differ.
         */
        const val TYPE_ITEM = 0x01
        const val TYPE_FOOTER = 0x02
    }

    override lateinit var binding: LeaveHistoryItemBinding
    lateinit var footerBinding: DefaultLoadingFooterBinding
}
