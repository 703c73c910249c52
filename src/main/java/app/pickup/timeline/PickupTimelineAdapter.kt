/*
 * Renders a fixed list of shipment score entries as a vertical timeline, with one row per entry
 * showing its time, points and a status label. onBindViewHolder hands each entry to the view
 * holder. The holder maps the entry's score type and rule to a StatusTypeResource pair of string
 * and color, then draws the connecting dividers and the indicator dot. Every row also looks up the
 * last entry's status color, so the final segment of the line and the final row's dot take that
 * color while earlier segments stay neutral. Strings and colors are resolved through the App
 * instance, not the row's own context.
 */
package app.pickup.timeline

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.scoreboard.ScoreBoardDetailDataShipment
import app.scoreboard.ScoreType
import app.scoreboard.ScoreValue
import app.ui.binding.ItemPickupPointTimelineBinding
import app.util2.DateUtil
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.app.App

@Suppress("MagicNumber")
class PickupTimelineAdapter(
    private val items: List<ScoreBoardDetailDataShipment>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<ItemPickupPointTimelineBinding> {

    /**
     * Holds the binding from the most recent inflateBinding call; each view holder keeps its own
     * binding, and rows never read this field.
     */
    override lateinit var binding: ItemPickupPointTimelineBinding

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflateBinding(inflater, parent)
        return PickupViewHolder(binding)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ItemPickupPointTimelineBinding {
        // Inflated without attaching to the parent, because RecyclerView attaches row views
        // itself.
        binding = ItemPickupPointTimelineBinding.inflate(inflater, container, false)
        return binding
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns PickupViewHolder, so this check passes for every
        // row this adapter creates.
        if (holder is PickupViewHolder) holder.bind(items[position])
    }

    inner class PickupViewHolder(
        private val binding: ItemPickupPointTimelineBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Starts from acceptPickup, so an ACTION entry whose rule matches none of the listed
         * values falls back to the green accept style. Example: ACCEPT_DURATION with isApplicable
         * false gives the same accept label in shades3.
         */
        private fun getStatusType(item: ScoreBoardDetailDataShipment): StatusTypeResource {
            var statusTypeResource = StatusTypeResource.acceptPickup
            when (item.scoreType) {
                ScoreType.ACCEPT_DURATION -> {
                    val isApplicable = item.isApplicable
                    statusTypeResource = if (isApplicable) {
                        StatusTypeResource.acceptPickup
                    } else {
                        StatusTypeResource.acceptPickupShaded
                    }
                }

                ScoreType.ACTION -> {
                    when (item.rules) {
                        ScoreValue.PICKUP_ACCEPT -> {
                            statusTypeResource = StatusTypeResource.acceptPickup
                        }

                        ScoreValue.PICKUP_REJECT -> {
                            statusTypeResource = StatusTypeResource.rejectPickup
                        }

                        ScoreValue.PICKUP_CANCEL -> {
                            statusTypeResource = StatusTypeResource.cancelPickup
                        }

                        ScoreValue.IGNORE -> {
                            statusTypeResource = StatusTypeResource.ignorePickup
                        }

                        else -> { }
                    }
                }
                ScoreType.DONE_DURATION -> {
                    statusTypeResource = StatusTypeResource.actionDropOff
                }
                ScoreType.PICKUP_DURATION -> {
                    statusTypeResource = StatusTypeResource.actionPickup
                }
            }
            return statusTypeResource
        }

        private fun updateStatus(data: ScoreBoardDetailDataShipment) {
            val statusTypeResource = getStatusType(data)
            // Resolved for every row because the divider leading into the last row, and that row's
            // dot, use the last entry's color; itemCount is the adapter's, so this reads the final
            // element of items.
            val lastItemStatus = getStatusType(items[itemCount - 1])

            with(binding) {
                tvStatus.text = App.requireInstance().getString(statusTypeResource.statusStringRes)
                tvStatus.setTextColor(
                    ContextCompat.getColor(App.requireInstance(), statusTypeResource.colorStatus)
                )

                // Entries that don't count are shown struck through
                if (!data.isApplicable) {
                    // Assigning the flag replaces any other paint flags on these views rather than
                    // adding to them.
                    tvStatus.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    tvPoint.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                }

                // colorStatus is a resource id, so it is resolved to a color int before being
                // passed on.
                lastItemStatus.colorStatus.let {
                    updateDividers(ContextCompat.getColor(App.requireInstance(), it))
                }
            }

        }

        /**
         * Draws the line pieces above (vDividerFirst) and below (vDividerSecond) the dot in
         * shades2, except the segment joining the last two rows, which takes the last entry's
         * color. With four rows: rows 0 and 1 are all grey, row 2 has a colored lower divider, and
         * row 3 has a colored upper divider and dot.
         */
        private fun updateDividers(lastItemStatusColor: Int) {
            val dividerColor = ContextCompat.getColor(App.requireInstance(), R.color.shades2)
            val currPos = adapterPosition
            val itemTotal = itemCount

            // A single row has no neighbours, so both dividers are hidden and its dot shows its
            // own status color, which is also the last one.
            if (itemTotal == 1) {
                binding.vDividerFirst.visibility = View.GONE
                binding.vDividerSecond.visibility = View.GONE
                binding.ivStatusIndicator.setColorFilter(lastItemStatusColor)
            } else {
                // Branch order matters: with two rows, position 0 also equals itemTotal - 2, but
                // the first branch wins and covers that case through its itemTotal == 2 check.
                when (currPos) {
                    0 -> {
                        binding.vDividerFirst.visibility = View.GONE
                        binding.vDividerSecond.visibility = View.VISIBLE
                        binding.ivStatusIndicator.setColorFilter(dividerColor)

                        if (itemTotal == 2) {
                            binding.vDividerSecond.setBackgroundColor(lastItemStatusColor)
                        } else {
                            binding.vDividerSecond.setBackgroundColor(dividerColor)
                        }
                    }

                    // Last row: no lower divider, and its dot and upper divider share the last
                    // status color.
                    itemTotal - 1 -> {
                        binding.vDividerFirst.visibility = View.VISIBLE
                        binding.vDividerSecond.visibility = View.GONE
                        binding.ivStatusIndicator.setColorFilter(lastItemStatusColor)
                        binding.vDividerFirst.setBackgroundColor(lastItemStatusColor)
                    }

                    // Reached only with three or more rows; this row's lower divider starts the
                    // colored final segment.
                    itemTotal - 2 -> {
                        binding.vDividerFirst.visibility = View.VISIBLE
                        binding.vDividerSecond.visibility = View.VISIBLE
                        binding.ivStatusIndicator.setColorFilter(dividerColor)
                        binding.vDividerFirst.setBackgroundColor(dividerColor)
                        binding.vDividerSecond.setBackgroundColor(lastItemStatusColor)
                    }

                    else -> {
                        binding.vDividerFirst.visibility = View.VISIBLE
                        binding.vDividerSecond.visibility = View.VISIBLE
                        binding.ivStatusIndicator.setColorFilter(dividerColor)
                        binding.vDividerFirst.setBackgroundColor(dividerColor)
                        binding.vDividerSecond.setBackgroundColor(dividerColor)
                    }
                }
            }

        }

        fun bind(data: ScoreBoardDetailDataShipment) {
            with(binding) {
                // Times show as hours and minutes; if parseDate returns null, the time text is set
                // to null.
                val date = DateUtil.parseDate(data.dateTime)?.let { DateUtil.formatDate(it, "HH:mm") }
                tvTime.text = date
                tvPoint.text = data.score.toString()

                // Status and dividers are set last; they depend on the row's adapter position and
                // on the last entry in items.
                updateStatus(data)
            }
        }
    }

    /**
     * Pairs a label string resource with a color resource id. The companion holds the fixed styles
     * getStatusType picks from: accept, drop-off and pickup use green6, while reject, cancel and
     * ignore use interpack7.
     */
    data class StatusTypeResource(
        @StringRes val statusStringRes: Int,
        @ColorRes val colorStatus: Int
    ) {
        companion object {
            val acceptPickup = StatusTypeResource(R.string.pickup_point_detail_timeline_accept_pickup, R.color.green6)
            /**
             * Same label as acceptPickup, only greyed out for entries that are not applicable.
             */
            val acceptPickupShaded =  StatusTypeResource(R.string.pickup_point_detail_timeline_accept_pickup, R.color.shades3)
            val rejectPickup = StatusTypeResource(R.string.pickup_point_detail_timeline_reject_pickup, R.color.interpack7)
            val cancelPickup = StatusTypeResource(R.string.pickup_point_detail_timeline_cancel_pickup, R.color.interpack7)
            val ignorePickup = StatusTypeResource(R.string.pickup_point_detail_timeline_ignore_pickup, R.color.interpack7)

            val actionDropOff = StatusTypeResource(R.string.pickup_point_detail_timeline_action_drop_off, R.color.green6)
            val actionPickup = StatusTypeResource(R.string.pickup_point_detail_timeline_action_pickup, R.color.green6)
        }
    }
}
