/*
 * Shows daily pickup scores, with each row giving time, shipment id, points and a collapsible
 * nested timeline. A row click tracks an analytics event, calls the optional callback with the
 * item and its position, then flips that item's expand flag. The expansion state lives on the data
 * items, so the full redraw after a toggle rebinds every row with its panel visibility and arrow
 * icon.
 */
package app.pickup.timeline

import app.analytics.MixpanelTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.DetailDailyPointClickedEvent
import app.base.ViewBindingProvider
import app.scoreboard.ScoreBoardDetailData
import app.ui.binding.ItemPickupPointDetailBinding
import app.util2.DateUtil
import com.quavivik.services.driver.R

class PickupPointAdapter(private val onItemClicked: ((ScoreBoardDetailData, Int) -> Unit)? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<ItemPickupPointDetailBinding> {

    val items = arrayListOf<ScoreBoardDetailData>()

    /**
     * The tracker is created on the first click, then shared by all rows.
     */
    private val eventTracker by lazy { MixpanelTracker() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        inflateBinding(LayoutInflater.from(parent.context), parent)
            .run { PickupPointViewHolder(this) }

    /**
     * Holds the most recently inflated row binding. The view holder uses its root, which matches
     * the binding just passed in because inflateBinding sets this field before the holder is
     * built.
     */
    override lateinit var binding: ItemPickupPointDetailBinding

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ItemPickupPointDetailBinding.inflate(inflater, container, false)
            .also { binding = it }

    fun replaceItems(data: List<ScoreBoardDetailData>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? PickupPointViewHolder)?.bind(items[position])
    }

    inner class PickupPointViewHolder(private val itemPickupPointDetailBinding: ItemPickupPointDetailBinding) :
        RecyclerView.ViewHolder(this@PickupPointAdapter.binding.root) {

        fun bind(item: ScoreBoardDetailData) {
            // A date that cannot be parsed yields null and leaves the time text empty; a 14:05
            // timestamp shows as 14:05.
            itemPickupPointDetailBinding.tvTime.text =
                with(DateUtil) { item.dateTime.parseIsoDateOrNull()?.formatDate(pattern = "HH:mm") }
            itemPickupPointDetailBinding.tvShipmentId.text = item.shipmentId
            itemPickupPointDetailBinding.tvPoint.text = item.score.toString()

            val pickupTimelineAdapter =
                PickupTimelineAdapter(item.data)
            itemPickupPointDetailBinding.rvPickupPointTimeline.adapter = pickupTimelineAdapter

            itemPickupPointDetailBinding.llPickupPointTimeline.visibility =
                if (item.isExpand) View.VISIBLE else View.GONE

            setExpandIcon(item.isExpand)

            // The cancel notice shows when at least one timeline entry is not applicable: entries
            // [applicable, not applicable] leave one entry after filterNot, so the notice is
            // visible.
            itemPickupPointDetailBinding.tvCancelInfo.visibility =
                if (item.data.filterNot { it.isApplicable }.isEmpty()) View.GONE else View.VISIBLE

            itemPickupPointDetailBinding.llContainer.setOnClickListener {
                // The position is read at click time, and getOrNull skips the click when the
                // position is -1 or out of range.
                items.getOrNull(adapterPosition)?.run {
                    notifyItemClicked()
                    onItemClicked?.invoke(this, adapterPosition)
                    toggleExpanded(this)
                }
            }
        }

        private fun setExpandIcon(isExpand: Boolean) {
            val resId =
                if (isExpand) R.drawable.ics_o_chevron_up_alt else R.drawable.ics_o_chevron_down_alt
            itemPickupPointDetailBinding.ivArrow.setImageResource(resId)
        }

        private fun toggleExpanded(scoreBoardDetailData: ScoreBoardDetailData) {
            items[adapterPosition].isExpand = scoreBoardDetailData.isExpand.not()
            notifyDataSetChanged()
        }

        private fun notifyItemClicked() {
            eventTracker.track(DetailDailyPointClickedEvent())
        }
    }
}
