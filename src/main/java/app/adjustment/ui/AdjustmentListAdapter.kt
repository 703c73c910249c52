/*
 * Shows a list of payroll adjustments in a RecyclerView, followed by one trailing footer row whose
 * loading indicator can be turned on or off. Callers fill the list with replaceItems, append pages
 * with addItems, and toggle the loader with setFooterVisible. Each adjustment row shows its type,
 * date, note and an unsigned, colored amount, plus an expandable detail section with a photo grid
 * backed by a nested PhotoPreviewAdapter. Expansion state is stored on the Adjustment through
 * isOpen, so recycled rows reopen correctly. Photo taps go to onImagePreview with the row's photo
 * list and the tapped index.
 */
package app.adjustment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.extensions.dashIfBlank
import app.ui.binding.AdjustmentDetailItemBinding
import app.ui.binding.DefaultLoadingFooterBinding
import app.util2.CurrencyFormatter
import app.util2.DateUtil
import com.google.android.flexbox.FlexboxLayoutManager
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.payroll.entity.Adjustment

class AdjustmentListAdapter(
    private val onClick: () -> Unit,
    private val onImagePreview: (List<String>, Int) -> Unit
):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<AdjustmentDetailItemBinding> {
    /**
     * Reassigned on every inflateBinding call, so it holds only the most recently inflated row
     * binding; each row holder keeps its own binding instead.
     */
    override lateinit var binding: AdjustmentDetailItemBinding

    /**
     * Backing list for the adjustment rows; its size is also the adapter position of the footer.
     */
    val items: MutableList<Adjustment> = mutableListOf()
    /**
     * Read by the footer holder on bind and changed only through setFooterVisible.
     */
    private var footerVisible = false
    /**
     * Set by createFooterBinding; FooterViewHolder toggles the loader through this field rather
     * than through its constructor argument.
     */
    lateinit var footerBinding: DefaultLoadingFooterBinding

    inner class AdjustmentViewHolder(
        private val binding: AdjustmentDetailItemBinding
    ): RecyclerView.ViewHolder(binding.root) {
        init {
            // A tap anywhere on the row goes to onClick, while taps on the container inside the
            // row toggle the detail section instead.
            itemView.setOnClickListener {
                onClick()
            }
        }

        /**
         * Flips the detail section, then reads the new visibility to pick the chevron and store
         * isOpen on the item, so the next bind of this position restores the same state. It does
         * nothing when the holder is no longer bound to a position.
         */
        private fun toggleDetail(){
            if (adapterPosition == RecyclerView.NO_POSITION) return
            binding.llAdjustmentDetail.visibility = if(binding.llAdjustmentDetail.isVisible){
                View.GONE
            }else {
                View.VISIBLE
            }

            binding.ivAdjustmentDetail.setImageResource(
                if(binding.llAdjustmentDetail.isVisible){
                    items[adapterPosition].isOpen = true
                    R.drawable.ics_o_chevron_up_alt
                }else{
                    items[adapterPosition].isOpen = false
                    R.drawable.ics_o_chevron_down_alt
                }
            )
        }

        fun bind(item : Adjustment){
            val meta = item.meta.orEmpty()

            // Built fresh on each bind; its callback passes this row's photo list with the tapped
            // index, so the preview can open on that photo.
            val photoAdapter by lazy {
                PhotoPreviewAdapter {
                    clickedPosition ->
                    onImagePreview(
                        meta,
                        clickedPosition,
                    )
                }
            }

            // Restores expansion from the stored flag, since a recycled view may still carry
            // another row's visibility.
            binding.llAdjustmentDetail.visibility = if(items[adapterPosition].isOpen) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.clAdjustmentContainer.setOnClickListener {
                toggleDetail()
            }

            binding.tvAdjustmentType.text = item.transactionType
            binding.tvAdjustmentDate.text = DateUtil.formatDateIndonesian(item.createdAt, "dd MMMM yyyy")
            binding.tvAdjustmentNote.text = item.notes.dashIfBlank()
            binding.tvTotalAmount.apply {
                // Negative amounts get one color, and zero or positive amounts get the other;
                // because the minus sign is stripped from the formatted text, only the color shows
                // the sign.
                setTextColor(
                    if(item.amount < 0){
                        ContextCompat.getColor(context, R.color.interpack7)
                    }else{
                        ContextCompat.getColor(context, R.color.green6)
                    }
                )
                text = CurrencyFormatter.formatRupiah(item.amount).replace("-","").dashIfBlank()
            }
            binding.tvAdjustmentDetailPhoto.apply {
                // This view shows only when the adjustment has no photos and the photo list only
                // when it has some, so exactly one of the two is visible.
                visibility = if(meta.isEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            binding.rvAdjustmentDetailPhoto.apply {
                // flexbox layout settings for the photo list
                val manager = FlexboxLayoutManager(context)
                manager.flexDirection = 0
                manager.flexWrap = 1
                layoutManager = manager
                visibility = if(meta.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The layout manager and photo adapter are replaced on every bind, so nothing from
                // a previously bound row carries over.
                photoAdapter.setPhotos(meta)
                adapter = photoAdapter
                photoAdapter.notifyDataSetChanged()
            }
        }
    }

    inner class FooterViewHolder(
        footerBinding: DefaultLoadingFooterBinding
    ) : RecyclerView.ViewHolder(footerBinding.root) {
        fun setLoadingVisible(isVisible: Boolean) {
            this@AdjustmentListAdapter.footerBinding.itemLoading.visibility =
                if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return if (viewType == VIEW_TYPE_FOOTER) {
            val binding = createFooterBinding(LayoutInflater.from(parent.context), parent)
            FooterViewHolder(binding)
        } else {
            val binding = inflateBinding(LayoutInflater.from(parent.context), parent)
            AdjustmentViewHolder(binding)
        }
    }

    /**
     * Appends a page without a full refresh: after adding, items.size - data.size is the old size,
     * so with 10 rows and 5 new ones positions 10 to 14 are inserted and the footer moves from 10
     * to 15.
     */
    fun addItems(data: List<Adjustment>) {
        items.addAll(data)
        notifyItemRangeInserted(items.size - data.size, data.size)
    }

    private fun createFooterBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DefaultLoadingFooterBinding {
        return DefaultLoadingFooterBinding.inflate(
            inflater, container, false
        ).also { footerBinding = it }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AdjustmentDetailItemBinding {
        return AdjustmentDetailItemBinding.inflate(inflater, container, false).also { binding = it }
    }

    /**
     * Uses a full refresh because both the contents and the size may change.
     */
    fun replaceItems(data: List<Adjustment>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setFooterVisible(flag: Boolean) {
        footerVisible = flag
        notifyDataSetChanged()
    }

    /**
     * The footer row is always counted, so an empty list still yields one row; setFooterVisible
     * only shows or hides its loader.
     */
    override fun getItemCount(): Int {
        return items.size + 1
    }

    /**
     * The last position, equal to items.size, is the footer; with no items the footer sits at
     * position 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == items.size) {
            VIEW_TYPE_FOOTER
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdjustmentViewHolder) {
            holder.bind(items[position])
        }else if (holder is FooterViewHolder) {
            holder.setLoadingVisible(footerVisible)
        }
    }

    companion object {
        const val VIEW_TYPE_FOOTER = 2
        const val VIEW_TYPE_ITEM = 1
    }
}
