/*
 * Shows rejection reasons as single-choice radio rows and reports choices through the constructor
 * callbacks. submitReasons replaces the backing list and redraws every row. A tap on a row or its
 * radio button goes through selectItem, which moves selectedPosition, redraws the old and new rows
 * and then calls onItemClicked. selectedPosition and selectionEnabled are shared by all holders
 * and read whenever a row binds, so a redrawn row at the selected position also reports its reason
 * through notifySelectedReason.
 */
package reason.nav

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.task.confirm.TaskConfirmViewModel
import app.ui.binding.ItemReasonBinding
import com.quavivik.services.driver.domain.other.entity.Reason

class ReasonListAdapter(
    var onItemClicked: ((Reason) -> Unit)? = null,
    val setEnableButtonSave: ((Boolean) -> Unit)? = null,
    private val viewModel: TaskConfirmViewModel,
    var notifySelectedReason: ((Reason) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<ItemReasonBinding> {

    /**
     * Owned by the adapter, replaced only through submitReasons and indexed directly by position
     * in onBindViewHolder.
     */
    private val reasons = mutableListOf<Reason>()

    // -1 means no reason is selected
    var selectedPosition = -1
    /**
     * Drives tlOtherReason.isEnabled on each bind; clearSelection and updateSelection both reset
     * it to false.
     */
    var selectionEnabled = false

    /**
     * Overwritten by every onCreateViewHolder, so it refers only to the most recently inflated
     * row; each holder keeps its own binding.
     */
    override lateinit var binding: ItemReasonBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = inflateBinding(inflater, parent)
        return ReasonViewHolder(binding)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemReasonBinding {
        binding = ItemReasonBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * Drops any reason whose reasonId is "ZZZZZ" before storing. selectedPosition is left
     * unchanged, so it keeps pointing at the same index in the new list.
     */
    fun submitReasons(data: List<Reason>) {
        reasons.clear()
        reasons.addAll(data.filter { reason -> reason.reasonId != "ZZZZZ" })
        notifyDataSetChanged()
    }

    /**
     * The old row is redrawn so its radio button unchecks once selectedPosition becomes -1.
     */
    fun clearSelection() {
        notifyItemChanged(selectedPosition)
        selectedPosition = -1
        selectionEnabled = false
    }

    override fun getItemCount() = reasons.size

    /**
     * onCreateViewHolder only creates ReasonViewHolder, so holders it made always pass this check.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReasonViewHolder) {
            holder.bind(reasons[position], position)
        }
    }

    inner class ReasonViewHolder(private val binding: ItemReasonBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Reason, position: Int) {
            with(binding) {
                // The checked state and the callback below both compare this row's position with
                // selectedPosition, which is why updateSelection redraws both affected rows.
                rbReason.isChecked = position == selectedPosition
                tlOtherReason.isEnabled = selectionEnabled

                if (position == selectedPosition) {
                    notifySelectedReason?.invoke(item)
                }

                etOtherReason.imeOptions = EditorInfo.IME_ACTION_DONE
                etOtherReason.setRawInputType(InputType.TYPE_CLASS_TEXT)
                tvContentReason.text = item.reason
                vBottomLine.visibility = View.VISIBLE
                tlOtherReason.visibility = View.GONE

                // Listeners are set again on every bind and capture this bind's item and position,
                // replacing those from the row's earlier use.
                llReason.setOnClickListener {
                    selectItem(item, position)
                }

                rbReason.setOnClickListener {
                    selectItem(item, position)
                }

                if (item.reasonId == "ZZZZZ") {
                    etOtherReason.text = viewModel.noteEditable
                    etOtherReason.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        }

                        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        }

                        override fun afterTextChanged(editable: Editable?) {
                            val textInput = editable.toString()
                            updateSaveButton(textInput.isNotBlank() || textInput.isNotEmpty())
                        }
                    })
                }

                if (tlOtherReason.isEnabled && item.reasonId == "ZZZZZ") {
                    val textInput = etOtherReason.text.toString()
                    updateSaveButton(textInput.isNotBlank() || textInput.isNotEmpty())
                }
            }
        }

        /**
         * Selection is updated before onItemClicked runs, so the callback sees the new
         * selectedPosition.
         */
        private fun selectItem(item: Reason, position: Int) {
            updateSelection(position)
            onItemClicked?.invoke(item)
        }

        private fun updateSaveButton(isActive: Boolean) {
            if (isActive) {
                setEnableButtonSave?.invoke(true)
            } else {
                setEnableButtonSave?.invoke(false)
            }
        }

        /**
         * Example: with row 2 selected, a tap on row 5 redraws row 2, now unchecked, and row 5,
         * now checked, whose bind also fires notifySelectedReason. Tapping the already selected
         * row redraws that row twice and keeps it selected.
         */
        private fun updateSelection(position: Int) {
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            notifyItemChanged(selectedPosition)
            selectionEnabled = false
        }
    }
}
