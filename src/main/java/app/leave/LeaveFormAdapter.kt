/*
 * Shows an editable list of leave request forms in a RecyclerView, one view holder per
 * LeaveFormModel. The adapter owns the items list. bind copies each model's date, hours,
 * custom-hour flag and reason into its row and shows the model's validation errors. It also
 * reports clicks through optional callbacks, passing the model and its current position. Reason
 * edits are written straight back into items, so reading the list gives the latest text.
 */
package app.leave

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.base.ViewBindingProvider
import app.ui.binding.LeaveFormItemBinding
import app.util2.DateUtil

import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.account.entity.LeaveFormModel

/**
 * Each callback defaults to null, in which case the matching click or edit is ignored.
 */
class LeaveFormAdapter(
    private val onDateClicked: ((LeaveFormModel, Int) -> Unit)? = null,
    private val onStartHourClicked: ((LeaveFormModel, Int) -> Unit)? = null,
    private val onEndHourClicked: ((LeaveFormModel, Int) -> Unit)? = null,
    private val onSetHourSelected: ((LeaveFormModel, Int) -> Unit)? = null,
    private val onReasonChanged: (() -> Unit)? = null,
    private val onDeleteClicked: ((LeaveFormModel) -> Unit)? = null,
    private val onAddMoreClicked: ((LeaveFormModel) -> Unit)? = null
): RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<LeaveFormItemBinding> {
    /**
     * Read by getItemCount and onBindViewHolder and written by the reason watcher, so changes made
     * without a notify call leave rows out of step.
     */
    val items: MutableList<LeaveFormModel> = mutableListOf()
    /**
     * Each holder gets its own binding, so this field refers only to the most recently inflated
     * row.
     */
    override lateinit var binding: LeaveFormItemBinding

    fun addItems(list: List<LeaveFormModel>) {
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    fun addItem(item: LeaveFormModel) {
        val index = items.size
        this.items.add(item)
        notifyDataSetChanged()
        notifyItemInserted(index)
    }

    fun updateItem(index: Int, newItem: LeaveFormModel) {
        items[index] = newItem
        notifyItemChanged(index)
    }

    /**
     * Removes the first element equal to item, then redraws the whole list; if nothing matches,
     * the list is unchanged.
     */
    fun removeItem(item: LeaveFormModel) {
        items.forEachIndexed { index, current ->
            if(current == item) {
                return@forEachIndexed
            }
        }
        items.remove(item)
        notifyDataSetChanged()
    }

    inner class LeaveFormViewHolder(
        private val itemBinding: LeaveFormItemBinding
    ): RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Kept so the watcher from the previous bind can be detached when the holder is reused.
         */
        private var reasonWatcher: TextWatcher? = null

        fun bind(item: LeaveFormModel) {
            with(itemBinding) {
                // Listeners capture the item bound now but read adapterPosition at click time.
                maskDate.setOnClickListener {
                    onDateClicked?.invoke(item, adapterPosition)
                    onActionHandled()
                }

                maskStartHour.setOnClickListener {
                    onStartHourClicked?.invoke(item, adapterPosition)
                    onActionHandled()
                }

                maskEndHour.setOnClickListener {
                    onEndHourClicked?.invoke(item, adapterPosition)
                    onActionHandled()
                }

                cbSetHour.isChecked = item.customLeave
                clSetHourContainer.isVisible = item.customLeave
                // The custom hour checkbox is usable only once a date is chosen.
                cbSetHour.isEnabled = item.date != null
                cbSetHour.setOnClickListener {
                    onSetHourSelected?.invoke(item, adapterPosition)
                    onActionHandled()
                }

                // With no date the field is cleared, so a recycled row never shows a previous
                // item's date.
                item.date?.let { date ->
                    val dateFormat = DateUtil.instance.formatDate(
                        date,
                        "dd MMMM yyyy"
                    )

                    edtDateInput.setText(dateFormat)
                } ?: run {
                    edtDateInput.setText(null)
                }

                edtStartHourInput.setText(item.startHour)

                edtEndHourInput.setText(item.endHour)

                val startHour = item.startHour
                val date = item.date
                // The start hour is checked only when both date and start hour are set; otherwise
                // any old error is cleared.
                if(date != null && startHour != null) {
                    if(item.isStartMinuteLowerThan1Hour(date)) {
                        tvErrorStartHour.text = itemView.context.getString(R.string.leave_invalid_start_hour)
                        tvErrorStartHour.isVisible = true
                    } else {
                        tvErrorStartHour.text = null
                        tvErrorStartHour.isVisible = false
                    }
                } else {
                    tvErrorStartHour.text = null
                    tvErrorStartHour.isVisible = false
                }

                val endHour = item.endHour
                if(startHour != null && endHour != null) {
                    // The earlier-than-start error is checked first, so at most one end-hour
                    // message shows.
                    if(item.isEndHourLowerThanStartHour()) {
                        tvErrorEndHour.text = itemView.context.getString(R.string.leave_invalid_lower_end_hour)
                        tvErrorEndHour.isVisible = true
                    } else if(item.isEndHourLowerThan1Hour()) {
                        tvErrorEndHour.text = itemView.context.getString(R.string.leave_invalid_minimum_end_hour)
                        tvErrorEndHour.isVisible = true
                    } else {
                        tvErrorEndHour.text = null
                        tvErrorEndHour.isVisible = false
                    }
                } else {
                    tvErrorEndHour.text = null
                    tvErrorEndHour.isVisible = false
                }

                // Delete is hidden when only one form exists; add-more shows only on the last row.
                tvDeleteLeaveForm.isVisible = !isOnlyItem()
                btnAddLeaveForm.isVisible = isLastItem()
                // Position 9 is the tenth row, where add-more stays hidden even when it is the
                // last row.
                if(adapterPosition == 9)
                    btnAddLeaveForm.isVisible = false

                // Detaching first keeps setText from firing the old watcher and calling
                // onReasonChanged during binding, and stops watchers from piling up on each
                // rebind.
                reasonWatcher?.let { edtReason.editText?.removeTextChangedListener(it) }
                edtReason.editText?.setText(item.reason)
                val watcher = object: TextWatcher {
                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) { }

                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) { }

                    override fun afterTextChanged(editable: Editable?) {
                        // Writes the text into the model at the row's current position, keeping
                        // items in step with typing.
                        items[adapterPosition].reason = editable.toString()
                        tvReasonCounter.text = itemView.context.getString(R.string.general_counter, editable?.length, 254)

                        onReasonChanged?.invoke()
                    }
                }
                reasonWatcher = watcher
                edtReason.editText?.addTextChangedListener(watcher)
                // Puts the cursor after the restored reason, or at 0 when the reason is null.
                edtReason.editText?.setSelection(item.reason?.length ?: 0)
                tvReasonCounter.text = itemView.context.getString(R.string.general_counter, item.reason?.length ?: 0, 100)

                tvDeleteLeaveForm.setOnClickListener {
                    onDeleteClicked?.invoke(item)
                    onActionHandled()
                }

                btnAddLeaveForm.setOnClickListener {
                    onAddMoreClicked?.invoke(item)
                    onActionHandled()
                }
            }
        }

        private fun onActionHandled() {

        }

        private fun isOnlyItem(): Boolean = items.size == 1

        /**
         * For example, with 3 items only position 2 counts as last.
         */
        private fun isLastItem(): Boolean = adapterPosition == items.size - 1
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LeaveFormItemBinding {
        binding = LeaveFormItemBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * The row is inflated without being attached to parent, because RecyclerView attaches it
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return LeaveFormViewHolder(
            itemBinding = inflateBinding(layoutInflater, parent)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is LeaveFormViewHolder) {
            holder.bind(items[position])
        }
    }
}
