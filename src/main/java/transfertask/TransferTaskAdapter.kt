/*
 * Shows transfer tasks as cards in a RecyclerView, keeping its own copy of the list and redrawing
 * every row when the list is replaced or extended. Each row's view holder fills in the courier
 * text, totals and reason, builds a nested vertical list of that task's transfer details, and
 * passes button taps to the optional callbacks given to the constructor. A null callback makes its
 * taps do nothing.
 */
package transfertask

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.task.search.TaskListAdapter
import app.ui.binding.TransferTaskPreviewFinishBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.domain.task.entity.TransferTask

class TransferTaskAdapter(
    private val context: Context,
    private val onReasonClicked: ((TransferTask) -> Unit)?,
    private val onDeleteClicked: ((TransferTask) -> Unit)?,
    private val onChangeCourierClicked: ((TransferTask) -> Unit)?,
    private val onChangePacketClicked: ((TransferTask) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<TransferTaskPreviewFinishBinding> {

    /**
     * Set by every inflateBinding call, so it holds the row inflated most recently, not any
     * particular bound row. View holders use their own itemBinding instead.
     */
    override lateinit var binding: TransferTaskPreviewFinishBinding

    /**
     * Only replaceTasks and addTasks change this list. View holders read it directly by position,
     * so it must match what was last announced with notifyDataSetChanged.
     */
    private val transferTasks = mutableListOf<TransferTask>()
    private var selectedPosition = 0

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TransferTaskPreviewFinishBinding {
        binding = TransferTaskPreviewFinishBinding.inflate(inflater, container, false)
        return binding
    }

    override fun getItemCount() = transferTasks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = inflateBinding(LayoutInflater.from(parent.context), parent)
        return TransferTaskViewHolder(binding)
    }

    /**
     * Clears the list and copies the new entries in, so later changes to the caller's list do not
     * reach the adapter. An empty argument leaves zero rows. Every row is then redrawn.
     */
    fun replaceTasks(dataRefresh: List<TransferTask>) {
        transferTasks.clear()
        transferTasks.addAll(dataRefresh)
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing entries without checking for duplicates, then redraws every row,
     * not only the new ones.
     */
    fun addTasks(dataRefresh: List<TransferTask>) {
        transferTasks.addAll(dataRefresh)
        notifyDataSetChanged()
    }

    fun setReason(reason: Reason) {
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TransferTaskViewHolder) {
            holder.bind(transferTasks[position])
        }
    }

    inner class TransferTaskViewHolder(
        private val itemBinding: TransferTaskPreviewFinishBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Builds a fresh nested adapter on each bind. It reads the details through layoutPosition,
         * which equals the position being bound while onBindViewHolder runs.
         */
        private fun setupCourierList() {
            itemBinding.rvTasks.layoutManager =
                LinearLayoutManager(itemBinding.rvTasks.context, LinearLayoutManager.VERTICAL, false)
            itemBinding.rvTasks.adapter = TaskListAdapter().apply {
                setItems(transferTasks[layoutPosition].listTransferDetail)
            }
        }

        fun bind(item: TransferTask) {
            setupCourierList()

            // A lone remaining task gets no delete button. With two or more tasks, every row shows
            // one.
            itemBinding.btnDeleteTransferTask.visibility = if (transferTasks.size > 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Row numbers start at 1, so the holder at position 0 gets the header text with "1".
            itemBinding.tvTransferHeader.text =
                itemView.context.getString(
                    R.string.transfer_task_finish_transfer_tittle,
                    (adapterPosition + 1).toString()
                )

            itemBinding.tvCourierName.text = itemView.context.getString(
                R.string.transfer_task_finish_courier_name,
                item.courierName,
                item.courierTypeValid
            )

            itemBinding.tvCourierId.text = itemView.context.getString(
                R.string.transfer_task_finish_courier_id,
                item.courierId,
                item.courierPhoneNumber
            )

            itemBinding.tvTotalJob.text = item.totalWork.toString()
            itemBinding.tvTotalKoli.text = itemView.context.getString(
                R.string.task_koli_information,
                item.totalKoli.toString()
            )

            // Listeners are set again on each bind, so a recycled row reports its current item and
            // not the item it showed before.
            itemBinding.btnDeleteTransferTask.setOnClickListener { onDeleteClicked?.invoke(item) }

            itemBinding.btnSwitchCourier.setOnClickListener { onChangeCourierClicked?.invoke(item) }

            itemBinding.btnEditPaket.setOnClickListener { onChangePacketClicked?.invoke(item) }

            // A task without a reason shows the prompt again, not a recycled row's reason.
            if (item.reason != null) {
                itemBinding.tvReasonCodReject.text = item.reason?.reason
            } else {
                itemBinding.tvReasonCodReject.setText(R.string.transfer_task_choose_reason)
            }

            // Records the row's position at the moment of the tap, before invoking the callback.
            itemBinding.reasonSectionLayout.setOnClickListener {
                selectedPosition = layoutPosition
                onReasonClicked?.invoke(item)
            }
        }
    }
}
