/*
 * Shows a list of Reason rows where at most one row is selected, like a radio group. setReasons
 * replaces the list, leaving out any entry with id "ZZZZZ", and redraws every row. Each bind sets
 * the check mark from selectedPosition. A tap on a row or on its radio button moves
 * selectedPosition, rebinds the old and new rows and then reports the Reason through
 * onItemClicked. notifySelectedReason fires whenever the selected row is bound.
 */
package transfertask.reason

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
     * -1 means nothing is selected yet, so no position matches it and no row is checked.
     */
    var selectedPosition: Int = -1
    private val reasons: MutableList<Reason> = ArrayList()
    /**
     * Decides on bind whether the other-reason input is enabled; every tap sets it back to false.
     */
    var selectionEnabled: Boolean = false
    /**
     * Reassigned by every inflateBinding call, so it holds only the most recently inflated row;
     * each holder keeps its own itemBinding.
     */
    override lateinit var binding: ItemReasonBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ReasonViewHolder(
            inflateBinding(
                LayoutInflater.from(parent.context),
                parent
            )
        )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemReasonBinding {
        binding = ItemReasonBinding.inflate(inflater, container, false)

        return binding
    }

    /**
     * Clearing first makes repeated loads replace the rows instead of appending. selectedPosition
     * is kept, so it then points at whatever reason now sits at that index.
     */
    fun setReasons(data: List<Reason>) {
        reasons.clear()

        reasons.addAll(
            data
                .filterNot {
                    it.reasonId == "ZZZZZ"
                }
        )
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return reasons.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReasonViewHolder) {
            // onCreateViewHolder only ever creates ReasonViewHolder, so this check passes for
            // every row.
            holder.bind(reasons[position], position)
        }
    }

    inner class ReasonViewHolder(
        private val itemBinding: ItemReasonBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: Reason, position: Int) {
            // Holders are recycled, so the check state, texts, visibility and listeners are all
            // set again on every bind rather than left over from a previous item.
            itemBinding.rbReason.isChecked = position == selectedPosition
            itemBinding.tlOtherReason.isEnabled = selectionEnabled
            // Fires on every rebind of the selected row, for example when it scrolls back into
            // view, not only on the tap itself.
            if (position == selectedPosition) {
                notifySelectedReason?.invoke(item)
            }
            itemBinding.etOtherReason.imeOptions = EditorInfo.IME_ACTION_DONE
            itemBinding.etOtherReason.setRawInputType(InputType.TYPE_CLASS_TEXT)
            itemBinding.tvContentReason.text = item.reason
            itemBinding.vBottomLine.visibility = View.VISIBLE
            itemBinding.tlOtherReason.visibility = View.GONE

            itemBinding.llReason.setOnClickListener {
                selectItem(item, position)
            }
            // The row and its radio button both go through selectItem, so either tap selects the
            // reason.
            itemBinding.rbReason.setOnClickListener {
                selectItem(item, position)
            }
        }

        private fun selectItem(item: Reason, position: Int) {
            updateSelection(position)
            onItemClicked?.invoke(item)
        }

        private fun updateSelection(position: Int) {
            // Example: row 2 is selected and row 5 is tapped. Row 2 is rebound unchecked and row 5
            // is rebound checked. The rebinds happen on a later layout pass, so they already see
            // selectionEnabled set to false.
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            notifyItemChanged(selectedPosition)
            selectionEnabled = false
        }
    }
}
