/*
 * Shows queued courier tasks as pickup rows in a RecyclerView. Only the first row can be clicked.
 * submitItems replaces the internal list, and each holder reads that shared list both to bind its
 * row and to find the task when tapped. Each holder's views are reset on every bind, so recycled
 * rows carry no state over from their last position.
 */
package subscription

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.ItemTaskBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierQueueTask

class SubscriptionTaskAdapter(
    private val onItemClicked: ((CourierQueueTask) -> Unit)? = null,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<ItemTaskBinding> {

    /**
     * Overwritten by every onCreateViewHolder, so it only holds the binding of the most recently
     * created row. Each holder keeps its own binding.
     */
    override lateinit var binding: ItemTaskBinding

    /**
     * Owned by the adapter and filled only by submitItems. Holders index into it by their adapter
     * position.
     */
    private val items = mutableListOf<CourierQueueTask>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = inflateBinding(inflater, parent)
        return TaskViewHolder(itemBinding)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemTaskBinding {
        binding = ItemTaskBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter. Every
     * row is then redrawn.
     */
    fun submitItems(data: List<CourierQueueTask>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? TaskViewHolder)?.bind(items[position])

    }

    inner class TaskViewHolder(private val itemTaskBinding: ItemTaskBinding) :
        RecyclerView.ViewHolder(itemTaskBinding.root) {

        /**
         * The tapped task is looked up at click time, not at bind time. getOrNull turns a position
         * of -1 or an out-of-range position into null, and the tap is then ignored. Rows whose
         * layout is disabled in bind do not trigger this listener.
         */
        init {
            itemTaskBinding.layoutTaskItem.setOnClickListener {
                items.getOrNull(bindingAdapterPosition)
                    ?.let { onItemClicked?.invoke(it) }
            }
        }

        fun bind(item: CourierQueueTask) = with(itemTaskBinding) {

            // Only the first queued task can be picked; the others are disabled and dimmed.
            if (bindingAdapterPosition > 0) {
                this.layoutTaskItem.isEnabled = false
                flTaskContent.foreground = ColorDrawable(ContextCompat.getColor(itemView.context,
                    R.color.white70))
            } else {
                this.layoutTaskItem.isEnabled = true
                flTaskContent.foreground = null
            }

            // If the background is not a GradientDrawable, this is null, and the assignment in the
            // apply block below then clears the background.
            val textBackground = taskContent.typeLayout.background as? GradientDrawable
            textBackground?.setColor(
                ContextCompat.getColor(itemView.context,
                    R.color.interpack7))

            taskContent.apply {
                tvTitle.text = item.fullName
                tvAddress.text = item.address
                tvNumber.text = itemView.context?.getString(R.string.number_parcel_pickup_ecommerce,
                    item.quantity)
                tvKoli.isVisible = false
                ivType.setImageResource(R.drawable.ic_package)
                tvType.setText(R.string.task_type_pickup)
                typeLayout.background = textBackground
                tvProductType.setTextColor(ContextCompat.getColor(itemView.context,
                    R.color.white))
                // Lowercases the string and then uppercases the first letter, so "SUBSCRIPTION"
                // becomes "Subscription".
                tvProductType.text = itemView.context.getString(R.string.subscription).toLowerCase()
                    .capitalize()
                // These views are hidden on every bind, so recycled rows never show them.
                endOfIcon.isVisible = false
                ivReturnDO.isVisible = false
                llBundleProductType.isVisible = false
                llDistance.isVisible = false
                ivIndopaket.isVisible = false
            }

            layoutSelector.isVisible = false
            taskContent.imgProductType.isVisible = true

        }
    }
}
