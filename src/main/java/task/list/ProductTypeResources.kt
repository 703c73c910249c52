/*
 * Rows are bound from items, one mutable list that replaceItems, appendItems and onTaskMoved
 * change and every getter reads. Each row's selection lives in its CourierTask's isSelected, which
 * setAllSelected, the check boxes and getSelectedTasks all share. A drag moves one entry per
 * onTaskMoved step, then setHighlightPosition marks the dropped row and reports it through
 * onMoveTask. Each TaskHolder runs its own countdown, stopped on rebind and on recycle.
 */
package task.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.extensions.resetOffset
import app.ui.binding.ItemTaskBinding
import app.ui3.CallbackCountDownTimer
import app.util2.DurationFormatter
import app.util2.ProductTypeStyler
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask

/**
 * The task list's adapter (home task list, search results, similar-address selection): one
 * item_task row per task. A row opens its task, its timer counts down to the task's deadline,
 * its selector opens the tasks at the same address, and its drag handle reorders the list. With
 * origin "SIMILAR_ADDDRESS" every row shows its check box and a tap selects the task instead.
 */
open class ProductTypeResources(
    private val context: Context,
    private val openTaskDetail: ((CourierTask) -> Unit)? = null,
    private val openSimilarAddress: ((CourierTask) -> Unit)? = null,
    private val showCountDownDialog: ((Long) -> Unit)? = null,
    private val updateLocation: ((CourierTask) -> Unit)? = null,
    private val navigateToAddress: ((CourierTask) -> Unit)? = null,
    private val isFilterEnable: Boolean = false,
    private val onMoveTask: ((CourierTask, CourierTask?, CourierTask?) -> Unit)? = null,
    private val listener: TaskDragStartListener? = null,
    private val origin: String? = null,
    private val displayLoading: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<ItemTaskBinding>,
    TaskSwipeCallback.TaskMoveListener {

    /**
     * Reassigned by every inflateBinding, so it holds only the most recently inflated row; each
     * row is bound through its own TaskHolder binding.
     */
    override lateinit var binding: ItemTaskBinding

    protected val items: MutableList<CourierTask> = mutableListOf()

    /** Whether the loading footer spins (adapters that display loading only). */
    protected var hasMore = false

    private var selectionListener: TaskSelectionListener? = null
    /**
     * This is an index, not a task, so replaceItems clears it, while appendItems, which only adds
     * at the end, keeps it.
     */
    private var highlightPosition = RecyclerView.NO_POSITION
    private val selectionMode get() = origin == "SIMILAR_ADDDRESS"

    fun setListener(listener: TaskSelectionListener) {
        selectionListener = listener
    }

    fun replaceItems(tasks: List<CourierTask>) {
        items.clear()
        items.addAll(tasks)
        // The old index would otherwise point at an unrelated task in the new list.
        highlightPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    fun appendItems(tasks: List<CourierTask>) {
        items.addAll(tasks)
        notifyDataSetChanged()
    }

    fun setFooterLoading(loading: Boolean) {
        // Adapters built without displayLoading ignore the call.
        if (displayLoading) {
            hasMore = loading
            notifyDataSetChanged()
        }
    }

    fun setAllSelected(selected: Boolean) {
        // The flags are written on the tasks themselves. The rebind does not trigger selection
        // callbacks, because bind detaches each check box's listener before setting it.
        items.forEach { it.isSelected = selected }
        notifyDataSetChanged()
    }

    /**
     * Returns a copy, so later moves and replacements do not change the returned list; the tasks
     * in it are still shared.
     */
    fun getAllTasks(): List<CourierTask> = items.toList()

    fun getSelectedTasks(): List<CourierTask> = items.filter { it.isSelected }

    fun getUnselectedTasks(): List<CourierTask> = items.filterNot { it.isSelected }

    /** The dropped row: highlighted, and reported with its new neighbours. */
    fun setHighlightPosition(position: Int) {
        // A position outside the list changes nothing and reports nothing.
        val task = items.getOrNull(position) ?: return
        highlightPosition = position
        // Every row is rebound, so the previously highlighted row loses its activated state.
        notifyDataSetChanged()
        // A neighbour is null at either end: dropping onto 0 in [A, B, C] reports (A, null, B).
        onMoveTask?.invoke(task, items.getOrNull(position - 1), items.getOrNull(position + 1))
    }

    override fun onTaskMoved(fromPosition: Int, toPosition: Int) {
        if (fromPosition !in items.indices || toPosition !in items.indices) return
        // The task is removed, then inserted: moving 0 to 2 in [A, B, C] takes A out, leaving [B,
        // C], and puts it at 2, giving [B, C, A]. notifyItemMoved describes that single move.
        items.add(toPosition, items.removeAt(fromPosition))
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemTaskBinding {
        binding = ItemTaskBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TaskHolder(inflateBinding(LayoutInflater.from(parent.context), parent))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? TaskHolder)?.bind(items[position])
    }

    /**
     * A recycled row stops its countdown, so the timer does not keep writing into a view that will
     * be rebound to another task.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? TaskHolder)?.stopTimer()
    }

    inner class TaskHolder(private val itemBinding: ItemTaskBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        private var timer: CallbackCountDownTimer? = null

        fun stopTimer() {
            timer?.cancel()
            timer = null
        }

        @SuppressLint("ClickableViewAccessibility")
        fun bind(task: CourierTask) = with(itemBinding) {
            taskContent.tvTitle.text = task.fullName
            taskContent.tvAddress.text = task.address
            taskContent.tvNumber.text = task.entityId
            taskContent.tvType.setText(if (task.isDelivery()) R.string.task_type_delivery else R.string.task_type_pickup)
            taskContent.tvKoli.text = context.getString(R.string.task_koli_information, task.quantity.toString())
            ProductTypeStyler.bindProductType(taskContent.tvProductType, context, task)
            taskContent.ivReturnDO.isVisible = task.isReturnDO
            taskContent.llIndopaket.isVisible = task.isIndopaket()
            taskContent.cvRescheduleAt.isVisible = task.isReschedule && task.rescheduleHour != null
            // Null parts are left out: a day with no hour shows just the day, though the card
            // itself is shown only when the hour is set.
            taskContent.tvRescheduleAt.text = listOfNotNull(task.rescheduleDay, task.rescheduleHour).joinToString(" ")
            taskContent.llDistance.isVisible = task.distance != null
            taskContent.tvDistance.text = task.distance?.let { context.getString(R.string.distance_format, it) }
            taskContent.endOfIcon.setOnClickListener { navigateToAddress?.invoke(task) }
            // The highlight is matched by the row's current adapter position, so it follows the
            // index, not the task.
            root.isActivated = bindingAdapterPosition == highlightPosition

            // The handle starts a drag only where the list can be reordered.
            taskContent.ivDrag.isVisible = isFilterEnable
            // Returning false leaves the touch unconsumed; only ACTION_DOWN calls onDragStart,
            // passing this holder.
            taskContent.ivDrag.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) listener?.onDragStart(this@TaskHolder)
                false
            }

            bindTimer(task)

            // Selection mode shows every check box; elsewhere the selector stands only on a
            // delivery that shares its address with other tasks, and opens those tasks.
            layoutSelector.isVisible = selectionMode || (task.isDelivery() && task.totalOtherTaskMe > 0)
            // A recycled row may carry the swipe offset of its previous task, so the offset is set
            // in both cases.
            if (layoutSelector.isVisible) taskSwipe.resetOffset(layoutSelector) else taskSwipe.offset = 0
            // The listener is detached before isChecked is set, so restoring this task's flag does
            // not run the previous task's listener, which would select that task or open its
            // similar tasks.
            cbSelect.setOnCheckedChangeListener(null)
            cbSelect.isChecked = task.isSelected
            cbSelect.setOnCheckedChangeListener { _, checked ->
                if (selectionMode) {
                    task.isSelected = checked
                    selectionListener?.onTaskSelected(task)
                } else {
                    // Outside selection mode the box acts as a button: it is unchecked again so it
                    // does not stay checked.
                    cbSelect.isChecked = false
                    openSimilarAddress?.invoke(task)
                }
            }
            layoutTaskItem.setOnClickListener {
                if (selectionMode) {
                    // Toggling the box runs its listener above, which sets isSelected and tells
                    // selectionListener.
                    cbSelect.isChecked = !cbSelect.isChecked
                } else {
                    selectionListener?.onTaskSelected(task)
                    openTaskDetail?.invoke(task)
                }
            }
        }

        /** Pickups with a time limit count down to their deadline; the end is reported once. */
        private fun bindTimer(task: CourierTask) = with(itemBinding.taskContent) {
            // Rebinding a row first stops the countdown it ran for its previous task.
            stopTimer()
            // This is negative once the deadline has passed. The text then shows zero and no timer
            // starts, so updateLocation is not called from here.
            val left = task.timeLimit - System.currentTimeMillis()
            // Deliveries, and pickups whose totalTimeLimit is 0 or less, hide the timer and stop
            // here.
            tvTimerTask.isVisible = !task.isDelivery() && task.totalTimeLimit > 0
            if (!tvTimerTask.isVisible) return@with
            tvTimerTask.text = DurationFormatter.formatHms(context, left.coerceAtLeast(0))
            tvTimerTask.setOnClickListener { showCountDownDialog?.invoke(task.totalTimeLimit) }
            if (left > 0) {
                // For example, a deadline 90000 ms away starts a 90000 ms timer with a 1000 ms
                // interval. Each tick rewrites the text, and the finish shows zero and calls
                // updateLocation.
                timer = CallbackCountDownTimer.create(left, 1000L,
                    onTickAction = { tvTimerTask.text = DurationFormatter.formatHms(context, it) },
                    onFinishAction = {
                        tvTimerTask.text = DurationFormatter.formatHms(context, 0)
                        updateLocation?.invoke(task)
                    }).also { it.start() }
            }
        }
    }

    /**
     * The product-type badge's look: for each product type, the badge's background colour, its text
     * colour and its label.
     */
    data class ProductTypeResource(
        @ColorRes val backgroundColorRes: Int,
        @ColorRes val textColorRes: Int,
        @StringRes val textRes: Int
    ) {
        /**
         * Ten packs go through light and share the light text colour; only defaultPack uses the
         * dark one.
         */
        companion object {
            val regPack = light(R.color.product_type_regpack_bg, R.string.product_type_regpack)
            val onePack = light(R.color.product_type_onepack_bg, R.string.product_type_onepack)
            val landPack = light(R.color.product_type_landpack_bg, R.string.product_type_landpack)
            val docuPack = light(R.color.product_type_docupack_bg, R.string.product_type_docupack)
            val sdPack = light(R.color.product_type_sdpack_bg, R.string.product_type_sdpack)
            val bigPack = light(R.color.product_type_bigpack_bg, R.string.product_type_bigpack)
            val jagoPack = light(R.color.product_type_jagopack_bg, R.string.product_type_jagopack)
            val otoPack150 = light(R.color.product_type_otopack150_bg, R.string.product_type_otopack150)
            val otoPack250 = light(R.color.product_type_otopack250_bg, R.string.product_type_otopack250)
            val bossPack = light(R.color.product_type_bosspack_bg, R.string.product_type_bosspack)

            /** Any other product type. */
            val defaultPack = ProductTypeResource(
                R.color.product_type_other_bg, R.color.product_type_text_dark, R.string.product_type_other
            )

            /**
             * The text colour is fixed here, so a pack needing another text colour calls the
             * constructor directly, as defaultPack does.
             */
            private fun light(@ColorRes background: Int, @StringRes text: Int) =
                ProductTypeResource(background, R.color.product_type_text_light, text)
        }
    }
}
