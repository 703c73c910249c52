/*
 * Renders a vertical timeline of status history rows in one of two modes: task statuses or
 * leave-approval statuses. setItems replaces the list and sets the mode flags, then notifies.
 * Every bind reads those flags, so rows always reflect the latest call. Each HistoryViewHolder
 * fills in the date, time, divider visibility, a "from" label, an indicator image, the status text
 * and its colour. When historyLeave is set, rows use statusLeave, notes and approvalStatusLabel;
 * otherwise they use status, reasonId and taskStatusLabel, and fromTransferHistory adjusts the
 * colour.
 */
package app.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.history.HistoryDetailStatus
import app.ui.binding.HistoryStatusDetailBinding
import app.util2.DateFormatType
import app.util2.DateUtil
import app.util2.approvalStatusLabel
import app.util2.isCancelledStatus
import app.util2.isIgnoredStatus
import app.util2.isRejectedStatus
import app.util2.isTransferRequestStatus
import app.util2.isTransferStatus
import app.util2.taskStatusLabel
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import courier.leave.HistoryLeave

class TaskStatusHistoryAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<HistoryStatusDetailBinding> {
    private val items = arrayListOf<HistoryDetailStatus>()
    private var fromTransferHistory = false
    private var historyLeave = false

    /**
     * Overwritten by every inflateBinding call, so it refers to the most recently created row, not
     * to any particular position. Each holder keeps its own binding from its constructor.
     */
    override lateinit var binding: HistoryStatusDetailBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return HistoryViewHolder(inflateBinding(layoutInflater, parent))
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): HistoryStatusDetailBinding {
        return HistoryStatusDetailBinding.inflate(layoutInflater, container, false).apply {
            binding = this
        }
    }

    /**
     * The flags are assigned before notifyDataSetChanged because every rebind reads them. Omitting
     * isHistoryLeave selects task mode.
     */
    fun setItems(data: List<HistoryDetailStatus>, isFromTransferHistory: Boolean, isHistoryLeave: Boolean = false) {
        this.items.clear()
        this.items.addAll(data)
        this.fromTransferHistory = isFromTransferHistory
        this.historyLeave = isHistoryLeave
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HistoryViewHolder) {
            holder.bindItem(items[position])
        }
    }

    inner class HistoryViewHolder(private val binding: HistoryStatusDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Both dividers are reset to visible first because holders are recycled and may still
         * carry an earlier row's state. With 3 items, position 0 hides the first divider, position
         * 2 hides the second, and position 1 keeps both. A single item hides both dividers.
         */
        private fun updateDividers() {
            with(binding) {
                firstDivider.visibility = View.VISIBLE
                secondDivider.visibility = View.VISIBLE
                when {
                    items.size == 1 -> {
                        firstDivider.visibility = View.INVISIBLE
                        secondDivider.visibility = View.INVISIBLE
                    }
                    adapterPosition == 0 -> {
                        firstDivider.visibility = View.INVISIBLE
                    }
                    adapterPosition == items.size - 1 -> {
                        secondDivider.visibility = View.INVISIBLE
                    }
                }
            }
        }

        /**
         * Colour priority runs from cancelled-like (interpack7), to transfer request (shades5), to
         * everything else (green6). A transfer status counts as cancelled-like only outside
         * transfer history, so the same status shows green when fromTransferHistory is true.
         */
        private fun bindStatusColor(item: HistoryDetailStatus) = with(binding) {
            val status = item.status
            val isStatusCancelled = isCancelledStatus(status) ||
                isIgnoredStatus(status) ||
                isRejectedStatus(status) ||
                (!fromTransferHistory && isTransferStatus(status))
            val isRequestTransferStatus = isTransferRequestStatus(item.status)
            when {
                isStatusCancelled -> statusHistory.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.interpack7
                    )
                )
                isRequestTransferStatus -> statusHistory.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.shades5
                    )
                )
                else -> statusHistory.setTextColor(ContextCompat.getColor(context, R.color.green6))
            }
        }

        /**
         * WAITING shows as shades5, and so does a null or unlisted statusLeave. REJECTED and
         * CANCELED show as interpack7, and APPROVED as green6.
         */
        private fun bindApprovalColor(item: HistoryDetailStatus) = with(binding) {
            statusHistory.setTextColor(
                when (item.statusLeave) {
                    HistoryLeave.LeaveStatus.WAITING -> {
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.shades5))
                    }
                    HistoryLeave.LeaveStatus.REJECTED -> {
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.interpack7))
                    }
                    HistoryLeave.LeaveStatus.APPROVED -> {
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green6))
                    }
                    HistoryLeave.LeaveStatus.CANCELED -> {
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.interpack7))
                    }
                    else -> {
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.shades5))
                    }
                }
            )
        }

        private fun bindFromLabel(item: HistoryDetailStatus): Unit = with(binding) {
            // In leave mode the label appears only for CANCELED or REJECTED, and its text is the
            // row's notes.
            if (historyLeave) {
                statusHistoryFrom.visibility =
                    if (item.statusLeave == HistoryLeave.LeaveStatus.CANCELED || item.statusLeave == HistoryLeave.LeaveStatus.REJECTED) View.VISIBLE else View.GONE
                statusHistoryFrom.text = item.notes
            } else {
                val status = item.status
                // Unlike the colour logic, transfer statuses always show the label here, whatever
                // fromTransferHistory is. The text is assigned even when the label is hidden.
                statusHistoryFrom.visibility =
                    if (isCancelledStatus(status) || isIgnoredStatus(status) || isRejectedStatus(status) || isTransferStatus(status)) View.VISIBLE else View.GONE
                // Who triggered the status change: a driver cancel with reason ADMIN counts as admin
                statusHistoryFrom.text = "Admin".takeIf {
                    // For example, CRRCNC with reasonId "admin" yields "Admin" because case is
                    // ignored, while CRRCNC with any other reason falls through to "Driver".
                    status == TaskStatus.CRRCNC && item.reasonId.equals(
                        "ADMIN",
                        ignoreCase = true
                    )
                } ?: when (status) {
                    TaskStatus.CRRNFD, TaskStatus.CRRCNC, TaskStatus.DEX, TaskStatus.IGNORE, TaskStatus.PICKUP_REJECT,
                    TaskStatus.REJECT, TaskStatus.TFPCNC, TaskStatus.TFDCNC, TaskStatus.CRRTRF, TaskStatus.DELTRF -> "Driver"
                    TaskStatus.ADMCNC -> "Admin"
                    else -> "Customer"
                }
            }
        }

        fun bindItem(item: HistoryDetailStatus) {
            with(binding) {
                // The parsed date is used only for the HH:mm time. The date line is formatted
                // straight from the raw string, with a different format in each mode. A null
                // timestamp leaves both texts null.
                val date = item.historyStatusCreatedAt?.let { DateUtil.parseServerDate(it) }
                val serverDate = if (historyLeave) {
                    item.historyStatusCreatedAt?.let { DateUtil.formatDateWithType(it, DateFormatType.DATECOMPLETETLC) }
                } else {
                    item.historyStatusCreatedAt?.let { DateUtil.formatDateDefault(it) }
                }

                statusHistoryDate.text = serverDate
                statusHistoryTime.text = date?.let {
                    DateUtil.formatDate(
                        it,
                        "HH:mm"
                    )
                }

                updateDividers()

                bindFromLabel(item)

                // Only the row at adapter position 0 gets the active indicator; every other row
                // gets the past one.
                indicatorStatusImage.setImageResource(
                    if (adapterPosition == 0) {
                        R.drawable.indicator_detail_history_status_active
                    } else {
                        R.drawable.indicator_detail_history_status_past
                    }
                )

                // A null status or statusLeave leaves the text null. The colour is still applied
                // through the matching colour method.
                statusHistory.text = if (historyLeave) item.statusLeave?.let(::approvalStatusLabel) else item.status?.let(::taskStatusLabel)
                if (historyLeave) {
                    bindApprovalColor(item)
                } else {
                    bindStatusColor(item)
                }
            }
        }
    }
}
