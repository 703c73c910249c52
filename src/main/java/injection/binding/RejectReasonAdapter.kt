/*
 * Shows reasons as single-choice rows, each with a radio button and text. selectedPosition holds
 * the checked row. A click on the row or its radio button moves the selection, redraws the old and
 * new rows so only one stays checked, then passes the reason and its position to onItemClicked.
 * setReasons replaces the whole list at once and redraws everything.
 */
package injection.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.ItemReasonBinding
import com.quavivik.services.driver.domain.other.entity.Reason

class RejectReasonAdapter(
    private val onItemClicked: ((Pair<Reason, Int>) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<ItemReasonBinding> {

    private val reasons = mutableListOf<Reason>()
    var selectedPosition = RecyclerView.NO_POSITION
    /**
     * Overwritten by each inflateBinding call, so it refers to the most recently created row
     * rather than to any particular one.
     */
    override lateinit var binding: ItemReasonBinding

    override fun getItemCount(): Int = reasons.size

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemReasonBinding = ItemReasonBinding.inflate(inflater, container, false).also { binding = it }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReasonViewHolder(inflateBinding(LayoutInflater.from(parent.context), parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReasonViewHolder -> {
                val item = reasons[position]
                holder.bind(item, position)
            }
        }
    }

    fun setReasons(data: List<Reason>) {
        reasons.clear()
        reasons.addAll(data)
        notifyDataSetChanged()
    }

    inner class ReasonViewHolder(private val itemReasonRejectTaskBinding: ItemReasonBinding) :
        RecyclerView.ViewHolder(itemReasonRejectTaskBinding.root) {

        fun bind(item: Reason, position: Int) {
            with(itemReasonRejectTaskBinding) {
                // Recomputed on every bind because holders are recycled and would otherwise keep
                // another row's checked state.
                rbReason.isChecked = position == selectedPosition
                tvContentReason.text = item.reason
                llReason.setOnClickListener {
                    select(item, position)
                }

                rbReason.setOnClickListener {
                    select(item, position)
                }
            }
        }

        private fun select(item: Reason, position: Int) {
            updateSelection(position)
            onItemClicked?.invoke(item to position)
        }

        private fun updateSelection(position: Int) {
            // The old row is notified before selectedPosition changes, so on rebind it compares
            // unequal and clears its radio button.
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            notifyItemChanged(position)

        }
    }
}
