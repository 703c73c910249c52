/*
 * Lists per-date pickup scores in rows that show a formatted date and points, with the month label
 * and trend icon always hidden. replaceItems swaps the backing list and redraws every row. Each
 * row's click listener is set once when the holder is created and reports the tapped item to the
 * optional callback.
 */
package app.pickup.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.scoreboard.ScoreBoardPerMonth.DateScore
import app.ui.binding.PickupPointItemBinding
import app.util2.DateUtil

class PickupSummaryAdapter(private val onItemClicked: ((DateScore) -> Unit)? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<PickupPointItemBinding> {

    val items = arrayListOf<DateScore>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        inflateBinding(LayoutInflater.from(parent.context), parent)
            .run { PickupSummaryViewHolder(this) }

    /**
     * Holds the last inflated row binding. Each holder receives its own binding from
     * onCreateViewHolder, so this field only mirrors the newest row.
     */
    override lateinit var binding: PickupPointItemBinding

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PickupPointItemBinding.inflate(inflater, container, false)
            .also { binding = it }

    fun replaceItems(data: List<DateScore>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? PickupSummaryViewHolder)?.bind(items[position])
    }

    inner class PickupSummaryViewHolder(private val itemPickupPointBinding: PickupPointItemBinding) :
        RecyclerView.ViewHolder(itemPickupPointBinding.root) {

        init {
            with(itemPickupPointBinding) {
                llContainer.setOnClickListener {
                    // adapterPosition is read at click time, and getOrNull ignores taps when the
                    // position is -1 or outside the list.
                    items.getOrNull(adapterPosition)?.let { onItemClicked?.invoke(it) }
                }
            }
        }

        fun bind(item: DateScore) {
            with(itemPickupPointBinding) {
                tvDate.text = with(DateUtil) { item.date.formatByType() }
                tvCurrentMonth.visibility = View.GONE
                ivFluctuation.visibility = View.GONE
                tvPoint.text = item.score.toString()
            }
        }
    }
}
