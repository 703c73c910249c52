/*
 * Shows a ranking list of couriers, followed by one footer row that holds a loading indicator.
 * appendItems adds a page at the end with a range insert, and replaceItems resets the whole list.
 * setRank stores the current courier's summary, and any row whose courierId matches it gets the
 * highlight style when it is next bound. setRank does not rebind rows by itself. setFooterLoading
 * shows or hides the footer indicator and rebinds all rows. View type 2 marks the footer and view
 * type 1 a ranking row.
 */
package app.ranking

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.scoreboard.RankData
import app.scoreboard.RankSummary
import app.ui.binding.DefaultLoadingFooterBinding
import app.ui.binding.ItemRankListBinding
import app.util2.AvatarUtils
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.app.App

class RankListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
  ViewBindingProvider<ItemRankListBinding> {
  private val items: MutableList<RankData> = mutableListOf()
  /**
   * Read when the footer row is bound; changed only through setFooterLoading.
   */
  private var footerVisible = false

  /**
   * Null until setRank is called; while it is null, every row uses the normal style.
   */
  private var currentRank: RankSummary? = null
  override lateinit var binding: ItemRankListBinding
  /**
   * Reassigned each time a footer holder is created; FooterHolder.setLoadingVisible writes through
   * this field.
   */
  lateinit var footerBinding: DefaultLoadingFooterBinding

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Type 2 is returned by getItemViewType only for the position just past the last ranking item.
    return if (viewType == 2) {
      FooterHolder(
        inflateFooter(
          LayoutInflater.from(parent.context),
          parent
        )
      )
    } else {
      RankItemHolder(
        inflateBinding(
          LayoutInflater.from(parent.context),
          parent
        )
      )
    }
  }

  fun appendItems(items: List<RankData>) {
    this.items.addAll(items)
    // The start index is the size after adding minus the count added; e.g. with 20 items,
    // appending 10 gives size 30 and inserts positions 20 to 29, which moves the footer from 20 to
    // 30.
    notifyItemRangeInserted(this.items.size - items.size, items.size)
  }

  /**
   * The extra row is the footer, so an empty list still shows one row.
   */
  override fun getItemCount() = items.size + 1

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): ItemRankListBinding {
    binding = ItemRankListBinding.inflate(inflater, container, false)
    return binding
  }

  private fun inflateFooter(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): DefaultLoadingFooterBinding {
    footerBinding = DefaultLoadingFooterBinding.inflate(inflater, container, false)
    return footerBinding
  }

  /**
   * Copies the entries into the adapter's own list; notifyDataSetChanged rebinds the footer as
   * well.
   */
  fun replaceItems(items: List<RankData>) {
    this.items.clear()
    this.items.addAll(items)
    notifyDataSetChanged()
  }

  fun setRank(rank: RankSummary) {
    currentRank = rank
  }

  fun setFooterLoading(isVisible: Boolean) {
    footerVisible = isVisible
    // notifyDataSetChanged rebinds every ranking row, not only the footer.
    notifyDataSetChanged()
  }

  override fun getItemViewType(position: Int): Int {
    // With 30 items, positions 0 to 29 are rows (type 1) and position 30 is the footer (type 2).
    return if (position == items.size) 2 else 1
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is RankItemHolder) {
      holder.bind(items[position])
    } else if (holder is FooterHolder) {
      holder.setLoadingVisible(footerVisible)
    }
  }

  inner class RankItemHolder(private val itemRankListBinding: ItemRankListBinding) :
    RecyclerView.ViewHolder(itemRankListBinding.root) {

    /**
     * Sets the background, text colors and typeface together. Holders are reused, so a row styled
     * for the current courier has to be reset when it later shows someone else.
     */
    private fun applyStyle(
      @ColorRes bgColor: Int,
      @ColorRes textColor: Int,
      typeface: Typeface
    ) {
      App.requireInstance().let {
        // Resolves a color value here, not a resource id, so it can be applied directly to the
        // three text views.
        val textColorId = ContextCompat.getColor(it, textColor)
        itemRankListBinding.llContainer.setBackgroundColor(ContextCompat.getColor(it, bgColor))

        itemRankListBinding.tvRank.setTextColor(textColorId)
        itemRankListBinding.tvName.setTextColor(textColorId)
        itemRankListBinding.tvPoint.setTextColor(textColorId)
        itemRankListBinding.tvName.typeface = typeface
        itemRankListBinding.tvPoint.typeface = typeface
      }
    }

    fun bind(rankData: RankData) {
      rankData.run {
        val bg = itemRankListBinding.tvInitialNameRank.background
        // Wraps the initials background and tints it with the color resource given by
        // avatarResource.
        DrawableCompat.wrap(bg).let { drawable ->
          DrawableCompat.setTint(
            drawable, ContextCompat.getColor(
              App.requireInstance(),
              rankData.avatarResource
            )
          )
          itemRankListBinding.tvInitialNameRank.background = drawable
        }

        // A rank of 0 is shown as "-".
        itemRankListBinding.tvRank.text = if (rank == 0) "-" else "$rank"
        // When courierName is null, the initials text is set to null.
        itemRankListBinding.tvInitialNameRank.text = courierName?.let { AvatarUtils.initials(it) }
        itemRankListBinding.tvName.text = courierName
        itemRankListBinding.tvPoint.text = "$totalScore"

        // highlight the row of the current courier
        val summary = currentRank
        // The highlight applies only when a summary is set and its courierId equals this row's
        // courierId.
        if (summary != null && rankData.courierId == summary.courierId) {
          applyStyle(
            bgColor = R.color.interpack7,
            textColor = R.color.white,
            typeface = Typeface.DEFAULT_BOLD
          )
        } else {
          applyStyle(
            bgColor = R.color.white,
            textColor = R.color.shades6,
            typeface = Typeface.DEFAULT
          )
        }
      }
    }
  }

  inner class FooterHolder(footerBinding: DefaultLoadingFooterBinding) :
    RecyclerView.ViewHolder(footerBinding.root) {

    fun setLoadingVisible(isVisible: Boolean) {
      this@RankListAdapter.footerBinding.itemLoading.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
  }
}
