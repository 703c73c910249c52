/*
 * Lists transfer requests page by page: replaceTasks swaps in a first page and addTasks appends
 * later ones, and each call redraws the whole list. Each row is filled at bind time from one
 * ActorTransferTask. Every tap is handed to a constructor callback, so the adapter itself starts
 * no screen or call.
 */
package transfertask

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTransferTaskBinding
import app.util2.DurationFormatter
import com.quavivik.services.driver.domain.task.entity.ActorTransferTask
import com.quavivik.services.driver.domain.task.entity.CourierTask

/**
 * One row per transfer request (sent or received): the other courier, the job and parcel totals,
 * the time limit and the first task of the group. A row opens the request; the contact icon calls
 * the other courier, the info icon explains the time limit and the task opens its location.
 */
class TransferTaskListAdapter(
    private val onClicked: (ActorTransferTask) -> Unit,
    private val onLocationClicked: (CourierTask) -> Unit,
    private val onCallClicked: (String) -> Unit,
    private val onTooltipTimeLimitClicked: (ActorTransferTask) -> Unit,
) : RecyclerView.Adapter<TransferTaskListAdapter.ViewHolder>() {

    private val items = mutableListOf<ActorTransferTask>()

    fun replaceTasks(data: List<ActorTransferTask>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun addTasks(data: List<ActorTransferTask>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemTransferTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(private val itemBinding: ItemTransferTaskBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: ActorTransferTask) = with(itemBinding) {
            // Names the other side of the transfer. A request this courier sent shows its
            // receiver, and a received one shows its requester.
            tvTransferActor.text =
                if (item.isRequester()) item.courierReceiverName else item.courierRequesterName
            tvTotalJob.text = item.totalTask.toString()
            tvTotalKoli.text = item.totalQuantity.toString()
            // The remaining time in milliseconds, clamped at zero. A limit 90,000 ms ahead passes
            // 90000 to the formatter, and one already past passes 0. The value is only computed
            // when the row binds, so it does not count down on screen.
            tvTransferTimeLimit.text = DurationFormatter.formatHms(root.context, (item.timeLimitTransfer - System.currentTimeMillis()).coerceAtLeast(0))
            val first = item.tasks.firstOrNull()
            // A request with no tasks hides the task block. Otherwise only the first task's name
            // and address are shown.
            taskContent.root.isVisible = first != null
            first?.let { task ->
                taskContent.taskContent.tvTitle.text = task.fullName
                taskContent.taskContent.tvAddress.text = task.address
                taskContent.root.setOnClickListener { onLocationClicked(task) }
            }
            root.setOnClickListener { onClicked(item) }
            tvSeeDetail.setOnClickListener { onClicked(item) }
            // With no contactToAsk the icon does nothing.
            imgContactReceiver.setOnClickListener { item.contactToAsk?.let(onCallClicked) }
            imgTimeLimitInfo.setOnClickListener { onTooltipTimeLimitClicked(item) }
        }
    }
}
