/*
 * Shows daily scores from a list fixed at construction, with date, points and, in twelve-month
 * mode, a trend icon and a current-month label. Each holder registers its click listener once in
 * init and passes the tapped item to the optional callback. bind formats the date as
 * day-month-year and sets the trend icon and tint from the item's TrendType.
 */
package app.pickup.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.scoreboard.ScoreBoard.DailyScore
import app.scoreboard.TrendType
import app.ui.binding.PickupPointItemBinding
import app.util2.DateFormatType
import app.util2.DateUtil
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.app.App

class ScoreBoardAdapter(
    val scoreBoardDataList: List<DailyScore>,
    private val isTwelveMonths: Boolean,
    private val onItemClicked: ((DailyScore) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<PickupPointItemBinding> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        inflateBinding(LayoutInflater.from(parent.context), parent)
            .run { ScoreBoardViewHolder(this) }

    /**
     * Set to each newly inflated row binding; holders keep their own reference rather than using
     * this shared field.
     */
    override lateinit var binding: PickupPointItemBinding

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PickupPointItemBinding.inflate(inflater, container, false)
            .also { binding = it }

    override fun getItemCount(): Int = scoreBoardDataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ScoreBoardViewHolder)?.bind(scoreBoardDataList[position])
    }

    inner class ScoreBoardViewHolder(itemPickupPointBinding: PickupPointItemBinding) :
        RecyclerView.ViewHolder(itemPickupPointBinding.root) {

        private val binding = itemPickupPointBinding

        init {
            with(binding) {
                llContainer.setOnClickListener {
                    // getOrNull drops taps that arrive while adapterPosition is -1 or outside the
                    // list.
                    scoreBoardDataList.getOrNull(adapterPosition)?.let { onItemClicked?.invoke(it) }
                }
            }
        }

        private fun setTransformationIcon(scoreTransformation: TrendType) {
            // INCREASE, DECREASE and STABLE each pick a drawable and a tint color; any other value
            // changes nothing.
            when (scoreTransformation) {
                TrendType.INCREASE -> setIconAndColor(R.drawable.ics_o_arrow_up, R.color.green6)
                TrendType.DECREASE -> setIconAndColor(
                    R.drawable.ics_o_arrow_down,
                    R.color.interpack7
                )
                TrendType.STABLE -> setIconAndColor(R.drawable.ics_o_min, R.color.shades3)
                else -> Unit
            }
        }

        private fun setIconAndColor(resource: Int, color: Int) {
            binding.ivFluctuation.run {
                setImageResource(resource)
                // Colors are resolved through the application context from App rather than through
                // the row's view.
                setColorFilter(ContextCompat.getColor(App.getInstance(), color))
            }
        }

        fun bind(item: DailyScore) {
            with(binding) {
                tvDate.text =
                    with(DateUtil) { item.date.formatByType(type = DateFormatType.DATEMONTHYEAR) }
                // The label shows only when both conditions hold: isTwelveMonths true with
                // isCurrentMonth false gives GONE.
                tvCurrentMonth.visibility =
                    if (isTwelveMonths && item.isCurrentMonth) View.VISIBLE else View.GONE
                // The trend icon is hidden outside twelve-month mode, although
                // setTransformationIcon still updates it.
                ivFluctuation.visibility = if (isTwelveMonths.not()) View.GONE else View.VISIBLE
                setTransformationIcon(item.transformation)
                tvPoint.text = item.score.toString()
            }
        }
    }
}
