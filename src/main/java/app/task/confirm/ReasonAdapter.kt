/*
 * Shows a list of reasons as single-choice radio rows and reports the chosen one to its two
 * optional callbacks. setReasons replaces the data, drops any entry whose reasonId is the literal
 * "ZZZZZ", and clears the selection; each bind draws the check mark from selectedPosition. A tap
 * runs updateSelection, which marks the old and new rows changed so they rebind, and then calls
 * onItemClicked; the rebind of the newly selected row then fires notifySelectedReason.
 */
package app.task.confirm

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.ItemReasonBinding
import com.quavivik.services.driver.domain.other.entity.Reason

class ReasonAdapter(
    val onItemClicked: ((Reason) -> Unit)? = null,
    val notifySelectedReason: ((Reason) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<ItemReasonBinding> {

    /**
     * Every inflateBinding call overwrites this, so it holds only the most recently inflated row;
     * each view holder keeps its own binding for drawing.
     */
    override lateinit var binding: ItemReasonBinding

    private val reasons = mutableListOf<Reason>()

    // -1 means no reason is selected yet
    var selectedPosition = -1

    fun setReasons(data: List<Reason>) {
        reasons.clear()
        val filterData = data.filter { it.reasonId != "ZZZZZ" }
        reasons.addAll(filterData)
        // Reset for each new list so an old index cannot point at a different reason.
        selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return reasons.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = inflateBinding(inflater, parent)
        return ReasonViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReasonViewHolder) {
            holder.bind(reasons[position], position)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemReasonBinding {
        binding = ItemReasonBinding.inflate(inflater, container, false)
        return binding
    }

    inner class ReasonViewHolder(private val binding: ItemReasonBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Reason, position: Int) {
            with(binding) {
                rbReason.isChecked = position == selectedPosition
                // Fires on every bind of the selected row, not only on a tap, so the callback may
                // receive the same reason more than once.
                if (position == selectedPosition) notifySelectedReason?.invoke(item)
                etOtherReason.imeOptions = EditorInfo.IME_ACTION_DONE
                etOtherReason.setRawInputType(InputType.TYPE_CLASS_TEXT)

                tvContentReason.text = item.reason
                vBottomLine.visibility = View.VISIBLE
                tlOtherReason.visibility = View.GONE

                llReason.setOnClickListener {
                    notifyItemSelected(item, position)
                }
                rbReason.setOnClickListener {
                    notifyItemSelected(item, position)
                }
            }
        }

        private fun notifyItemSelected(item: Reason, position: Int) {
            updateSelection(position)
            onItemClicked?.invoke(item)
        }

        private fun updateSelection(position: Int) {
            val previousSelectedPosition = selectedPosition
            // Rebinding the previous row clears its radio button, and the new row is then rebound
            // checked.
            notifyItemChanged(previousSelectedPosition)
            selectedPosition = position
            notifyItemChanged(selectedPosition)
        }
    }
}
