/*
 * Shows score history grouped by year, one row per year, each holding a nested ScoreBoardAdapter
 * list of that year's daily scores. Data arrives through updateData, which replaces the whole list
 * and redraws every row. Taps on a daily score inside any year's nested list are passed up to the
 * optional onItemClicked callback.
 */
package app.pickup.timeline

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.scoreboard.ScoreBoard
import app.ui.binding.ItemPickupPointYearBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.app.App

class PickupYearAdapter(
    private val onItemClicked: ((ScoreBoard.DailyScore) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<ItemPickupPointYearBinding> {

    override lateinit var binding: ItemPickupPointYearBinding

    /**
     * Within this class, only updateData fills this list.
     */
    val items: MutableList<ScoreBoard.ScoreYear> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflateBinding(inflater, parent)
        return YearViewHolder(binding)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ItemPickupPointYearBinding {
        binding = ItemPickupPointYearBinding.inflate(inflater, container, false)
        return binding
    }

    fun updateData(data: List<ScoreBoard.ScoreYear>) {
        items.clear()
        items.addAll(data)
        // Full refresh, so every year row is rebound and rebuilds its nested list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is YearViewHolder) holder.bind(items[position])
    }

    inner class YearViewHolder(
        private val binding: ItemPickupPointYearBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: ScoreBoard.ScoreYear) {
            with(binding) {
                yearText.text = App.requireInstance().getString(R.string.point_year, data.year)

                // A new nested adapter is created on every bind, over a mutable copy of the year's
                // scores; when onItemClicked is null, taps do nothing.
                val adapter = ScoreBoardAdapter(
                    data.scores.toMutableList(),
                    true,
                    { onItemClicked?.invoke(it) }
                )

                pickupPointList.setAdapter(adapter)
            }
        }
    }
}
