/*
 * Shows a short list of top scorers, each row with tinted initials, the courier's name, the total
 * score and a rank icon. PreviousMonthAdapter builds one of these for each card, passing a fresh
 * list of at most three entries. items refers to the same list as rankData, so replaceItems clears
 * and refills whichever list the adapter was created with.
 */
package app.ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.scoreboard.RankData
import app.ui.binding.ItemRankListTop3Binding
import app.util2.AvatarUtils
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.app.App

class TopRankAdapter(rankData: MutableList<RankData>? = null) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<ItemRankListTop3Binding> {
  /**
   * A list passed in is used as the object itself, not copied, so replaceItems also changes the
   * caller's list; without one, the adapter starts with an empty list.
   */
  private val rankData: MutableList<RankData> = rankData ?: mutableListOf()
  val items = this.rankData
  override lateinit var binding: ItemRankListTop3Binding

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return TopRankHolder(
      inflateBinding(
        LayoutInflater.from(parent.context),
        parent
      )
    )
  }

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): ItemRankListTop3Binding {
    binding = ItemRankListTop3Binding.inflate(inflater, container, false)
    return binding
  }

  fun replaceItems(items: List<RankData>) {
    this.items.clear()
    this.items.addAll(items)
    // notifyDataSetChanged rebinds every row after the list has been refilled.
    notifyDataSetChanged()
  }

  override fun getItemCount() = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is TopRankHolder) {
      holder.bind(items[position])
    }
  }

  inner class TopRankHolder(private val itemBinding: ItemRankListTop3Binding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(rankData: RankData) {
      rankData.run {
        val bg = itemBinding.tvInitialNameRank.background
        // Wraps the initials background and tints it with the color resource given by
        // avatarResource, the same way RankListAdapter does.
        DrawableCompat.wrap(bg).let { drawable ->
          DrawableCompat.setTint(
            drawable, ContextCompat.getColor(
              App.requireInstance(),
              rankData.avatarResource
            )
          )
          itemBinding.tvInitialNameRank.background = drawable
        }
        itemBinding.tvName.text = courierName
        itemBinding.tvInitialNameRank.text = courierName?.let { AvatarUtils.initials(it) }
        itemBinding.tvPoint.text = "$totalScore"
        // The icon is chosen from rank by getRankIcon.
        itemBinding.ivRank.setImageResource(getRankIcon(rank))
      }
    }

    private fun getRankIcon(rank: Int): Int {
      // Ranks 1, 2 and 3 each have their own icon; any other value, including 0, gets the rank 1
      // icon.
      return when (rank) {
        1 -> R.drawable.rank_1
        2 -> R.drawable.rank_2
        3 -> R.drawable.rank_3
        else -> R.drawable.rank_1
      }
    }
  }
}
