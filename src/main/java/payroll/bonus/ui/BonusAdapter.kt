/*
 * Shows a paged list of bonuses in a RecyclerView, with one footer row after them that is always
 * present. The screen sends data in through replaceBonuses for a first page and addBonuses for
 * later pages. setFooterVisible turns the footer spinner on or off. Bonus rows read from the
 * shared bonuses list by position. A click on a bonus row passes that bonus to the onItemClicked
 * callback given at construction.
 */
package payroll.bonus.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.BonusItemBinding
import app.ui.binding.DefaultLoadingFooterBinding
import app.util2.CurrencyFormatter
import app.util2.DateUtil
import com.quavivik.services.driver.domain.payroll.entity.Bonus

class BonusAdapter(
    private val context: Context,
    private val onItemClicked: (bonus: Bonus) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<BonusItemBinding> {

    private val bonuses = arrayListOf<Bonus>()
    /**
     * This is the same list object as bonuses, exposed read-only, so it reflects every add and
     * clear; the fragment uses it to test for emptiness.
     */
    val visibleBonuses: List<Bonus> = bonuses
    /**
     * Read only when the footer row is bound, so a change needs a rebind before it shows.
     */
    private var footerVisible = false

    /**
     * Reassigned each time a row is inflated, so it holds only the binding of the most recently
     * inflated bonus row.
     */
    override lateinit var binding: BonusItemBinding
    /**
     * Holds the most recently inflated footer binding; FooterViewHolder writes its spinner
     * visibility through this field.
     */
    lateinit var footerBinding: DefaultLoadingFooterBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType gives the footer type only to the last position; every other position
        // gets a bonus row.
        return when (viewType) {
            VIEW_TYPE_FOOTER -> {
                val inflater = LayoutInflater.from(parent.context)
                FooterViewHolder(inflateFooter(inflater, parent))
            }
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                BonusViewHolder(inflateBinding(inflater, parent))
            }
        }
    }

    fun addBonuses(data: List<Bonus>) {
        bonuses.addAll(data)
        // The range starts at the size before the append: with 10 rows and 5 new ones it covers
        // positions 10 to 14, and the footer moves after them.
        notifyItemRangeInserted(bonuses.size - data.size, data.size)
    }

    fun replaceBonuses(data: List<Bonus>) {
        bonuses.clear()
        bonuses.addAll(data)
        // Every position may change on a replace, so the whole list is rebound.
        notifyDataSetChanged()
    }

    fun setFooterVisible(isVisible: Boolean) {
        footerVisible = isVisible
        // A full refresh makes the footer row rebind, so setLoadingVisible reads the new flag.
        notifyDataSetChanged()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BonusItemBinding {
        binding = BonusItemBinding.inflate(inflater, container, false)
        return binding
    }

    private fun inflateFooter(inflater: LayoutInflater, container: ViewGroup?)
            : DefaultLoadingFooterBinding {
        footerBinding = DefaultLoadingFooterBinding.inflate(inflater, container, false)
        return footerBinding
    }

    override fun getItemCount(): Int {
        // The extra row is the footer, so 3 bonuses give 4 rows and an empty list still gives 1.
        return visibleBonuses.count() + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Only the position just past the last bonus is the footer; with 3 bonuses that is
            // position 3.
            visibleBonuses.count() -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_DATA
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {

            is BonusViewHolder -> {

                // The position indexes bonuses directly because the footer always comes after all
                // data rows.
                holder.bind(bonuses[position])
            }

            is FooterViewHolder -> {

                holder.setLoadingVisible(footerVisible)
            }
        }
    }

    inner class BonusViewHolder(private val binding: BonusItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // adapterPosition is NO_POSITION (-1) while the row is being removed, so getOrNull
                // returns null and the click is ignored.
                bonuses.getOrNull(adapterPosition)?.let { onItemClicked(it) }
            }
        }

        fun bind(item: Bonus) {
            binding.tvBonusType.text = item.bonusType
            binding.tvBonusId.text = item.bonusId.toString()
            // The amount is turned into a Double before it is formatted as rupiah.
            binding.tvTotalAmmount.text = CurrencyFormatter
                .formatRupiah(item.amount.toDouble())
            binding.tvBonusDate.text =
                DateUtil.formatDateIndonesian(item.createdAt, "dd MMMM yyyy")
        }
    }

    inner class FooterViewHolder(footerBinding: DefaultLoadingFooterBinding)
        : RecyclerView.ViewHolder(footerBinding.root) {

        // Uses the adapter's footer binding, not the constructor argument
        fun setLoadingVisible(isVisible: Boolean) {
            footerBinding.itemLoading.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val VIEW_TYPE_DATA = 1
        private const val VIEW_TYPE_FOOTER = 2
    }
}
