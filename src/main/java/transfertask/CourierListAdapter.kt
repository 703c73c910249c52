/*
 * Shows a list of couriers in a RecyclerView and reports the courier the user taps. submitList
 * replaces the whole backing list and redraws every row. Each row is inflated through
 * inflateBinding and wrapped in a CourierViewHolder. The holder fills a name-and-type line and an
 * id-and-phone line from string resources, and passes its item to onItemClicked from either the
 * row or its select button.
 */
package transfertask

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.SelectCourierItemBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.data.task.entity.TransferTaskCourier

class CourierListAdapter(
    private val onItemClicked: ((courier: TransferTaskCourier) -> Unit?)? = null
) :
                                                                RecyclerView.Adapter<RecyclerView.ViewHolder>(),
                                                                ViewBindingProvider<SelectCourierItemBinding> {

    override lateinit var binding: SelectCourierItemBinding

    /**
     * The adapter owns this list. submitList copies the caller's elements into it, so later
     * changes to the caller's list do not show until submitList is called again.
     */
    private val courierList = mutableListOf<TransferTaskCourier>()

    override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CourierViewHolder(inflateBinding(inflater, parent))
    }

    override fun inflateBinding(
                                inflater: LayoutInflater,
                                container: ViewGroup?
    ): SelectCourierItemBinding {
        return SelectCourierItemBinding.inflate(inflater, container, false)
            .also { binding = it }
    }

    fun submitList(data: List<TransferTaskCourier>) {
        courierList.clear()
        courierList.addAll(data)
        // The list is replaced as a whole with no diffing, so every row is told to rebind,
        // including rows whose courier did not change.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = courierList.size

    override fun onBindViewHolder(
                    holder: RecyclerView.ViewHolder,
                    position: Int
    ) {
        // Only CourierViewHolder is bound. onCreateViewHolder returns that type for every view
        // type, so each row reaches this branch.
        when (holder) {
            is CourierViewHolder -> {
                holder.bind(item = courierList[position])
            }
        }
    }

    inner class CourierViewHolder(private val binding: SelectCourierItemBinding) :
                    RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TransferTaskCourier) {
            binding.apply {
                courierNameText.text = itemView.context.getString(
                    R.string.transfer_task_courier_name_n_type,
                    item.courierName,
                    item.courierTypeValid
                )

                courierIdAndPhoneText.text = itemView.context.getString(
                    R.string.transfer_task_courier_id_phone,
                    item.courierId.toString(),
                    item.courierPhoneNumber
                )

                // The row and the select button fire the same callback with the same item. When
                // onItemClicked is null, taps do nothing.
                itemView.setOnClickListener {
                    onItemClicked?.invoke(item)
                }

                selectCourierButton.setOnClickListener {
                    onItemClicked?.invoke(item)
                }
            }
        }
    }
}
