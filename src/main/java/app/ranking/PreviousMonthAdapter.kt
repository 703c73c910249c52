/*
 * Shows a list of previous-month winner cards, each of which can expand to show its top scorers in
 * a nested TopRankAdapter. Tapping a card passes the item and its position to the optional
 * callback. It then flips that item's isExpand flag and rebinds every row, so the arrow icon and
 * the visibility of the nested list follow the flag. The expanded state is stored on the
 * RankPreviousMonth objects themselves, so bind reads it back each time a row is shown.
 */
package app.ranking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.scoreboard.RankPreviousMonth
import app.ui.binding.ItemRankListPreviousMonthBinding
import com.quavivik.services.driver.R
import java.util.Collections

class PreviousMonthAdapter(private val onItemClicked: ((rankPreviousMonth: RankPreviousMonth, position: Int) -> Unit)? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
  ViewBindingProvider<ItemRankListPreviousMonthBinding> {
  /**
   * Holds the binding inflated most recently: each onCreateViewHolder overwrites it, while each
   * holder keeps its own itemBinding.
   */
  override lateinit var binding: ItemRankListPreviousMonthBinding
  /**
   * Backing list read by getItemCount and onBindViewHolder; holders also write isExpand into its
   * elements.
   */
  val items: MutableList<RankPreviousMonth> = mutableListOf()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return PreviousMonthHolder(
      inflateBinding(
        inflater = LayoutInflater.from(parent.context),
        container = parent
      )
    )
  }

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): ItemRankListPreviousMonthBinding {
    binding = ItemRankListPreviousMonthBinding.inflate(inflater, container, false)
    return binding
  }

  /**
   * addAll stores the same element objects, so isExpand flags written by holders also show on the
   * caller's objects; notifyDataSetChanged rebinds every row.
   */
  fun replaceItems(items: List<RankPreviousMonth>) {
    this.items.clear()
    this.items.addAll(items)
    notifyDataSetChanged()
  }

  override fun getItemCount() = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is PreviousMonthHolder) {
      holder.bind(items[position])
    }
  }

  inner class PreviousMonthHolder(private val itemBinding: ItemRankListPreviousMonthBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    private fun setExpandIcon(isExpand: Boolean) {
      itemBinding.arrow.setImageResource(
        if (isExpand) R.drawable.ics_o_chevron_up_alt else R.drawable.ics_o_chevron_down_alt
      )
    }

    private fun toggleExpanded(rankPreviousMonth: RankPreviousMonth) {
      // Writes the flag into items at the holder's current position, then rebinds all rows so bind
      // picks it up; e.g. a collapsed card goes from false to true, its nested list becomes
      // visible and the chevron points up.
      items[adapterPosition].isExpand = !rankPreviousMonth.isExpand
      notifyDataSetChanged()
    }

    fun bind(rankPreviousMonth: RankPreviousMonth) {
      itemBinding.run {
        // The string resource receives month and then year as its two format arguments.
        month.text = itemView.context.getString(
          R.string.previous_month_winner,
          rankPreviousMonth.month,
          rankPreviousMonth.year
        )

        rankPreviousMonth
          .run {
            rankPreviousMonth.isExpand.let { isExpand ->
              rankPreviousMonth.topScore.let { scores ->
                itemBinding.rankPreviousMonth.visibility = if (isExpand) View.VISIBLE else View.GONE
                setExpandIcon(isExpand)
                // list the second place first when the first two are ranked 1 and 2
                if (scores.size >= 2 && scores[0].rank == 1 && scores[1].rank == 2) Collections.swap(
                  scores,
                  0,
                  1
                )
                // A new nested adapter is built on every bind from at most the first three
                // entries. The swap above changes topScore itself, so ranks 1,2,3 are shown as
                // 2,1,3; a later bind leaves that order alone because scores[0].rank is then 2.
                rankList.adapter = TopRankAdapter(
                  scores.take(3)
                    .toMutableList()
                )
              }
            }
          }

        container.setOnClickListener {
          // The position is read at click time; getOrNull ignores the click when that position is
          // not in items, e.g. NO_POSITION (-1).
          items.getOrNull(this@PreviousMonthHolder.adapterPosition)?.let {
            onItemClicked?.invoke(
              it,
              this@PreviousMonthHolder.adapterPosition
            )
            // The callback runs before the toggle, so it sees the isExpand value from before the
            // tap.
            toggleExpanded(it)
          }
        }
      }
    }
  }
}
