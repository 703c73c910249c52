/*
 * RecyclerView adapter for shuttles with one header row at position 0 followed by one row per
 * shuttle, so a row's position is its shuttle index plus one. setShuttles replaces the data and
 * redraws everything, while appendShuttles adds a page at the end and notifies only the inserted
 * range. Clicking a shuttle row passes its id to the optional callback.
 */
package dropoff.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.base.ViewBindingProvider
import app.ui.binding.DropoffShuttleBinding
import app.ui.binding.DropoffShuttleHeaderBinding
import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttle

class ShuttleListAdapter(
    private val context: Context,
    private val onItemClicked: ((String) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<DropoffShuttleBinding> {

    val shuttles: MutableList<DropOffShuttle> = mutableListOf()
    override lateinit var binding: DropoffShuttleBinding
    /**
     * Like binding, overwritten on each inflation, so it holds the latest header binding.
     */
    lateinit var headerBinding: DropoffShuttleHeaderBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val inflater = LayoutInflater.from(parent.context)
            HeaderViewHolder(inflateHeader(inflater, parent))
        } else {
            val inflater = LayoutInflater.from(parent.context)
            ShuttleViewHolder(inflateBinding(inflater, parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ShuttleViewHolder) {
            holder.bind(getShuttle(position))
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the header: three shuttles give four rows, and an empty list still
        // shows the header.
        return shuttles.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the header and 1 is a shuttle row; onCreateViewHolder switches on this.
        return if (position == 0) 0 else 1
    }

    fun setShuttles(data: List<DropOffShuttle>) {
        shuttles.clear()
        shuttles.addAll(data)
        notifyDataSetChanged()
    }

    fun appendShuttles(data: List<DropOffShuttle>) {
        // The first new position counts the header: with 3 shuttles, 2 appended ones land at
        // positions 4 and 5.
        val old = shuttles.size + 1
        shuttles.addAll(data)
        notifyItemRangeInserted(old, data.size)
    }

    // Position 0 is the header row, so shuttle items are shifted by one.
    private fun getShuttle(position: Int): DropOffShuttle {
        return shuttles[position - 1]
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DropoffShuttleBinding {
        binding = DropoffShuttleBinding.inflate(inflater, container, false)
        return binding
    }

    private fun inflateHeader(inflater: LayoutInflater, container: ViewGroup): DropoffShuttleHeaderBinding {
        headerBinding = DropoffShuttleHeaderBinding.inflate(inflater, container, false)
        return headerBinding
    }

    inner class ShuttleViewHolder(itemBinding: DropoffShuttleBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        private val binding = itemBinding

        init {
            itemView.setOnClickListener {
                // Subtracting one skips the header; position 0 or NO_POSITION gives a negative
                // index, getOrNull returns null and nothing fires.
                shuttles.getOrNull(adapterPosition - 1)?.let {
                    onItemClicked?.invoke(it.id)
                }
            }
        }

        fun bind(shuttle: DropOffShuttle) {
            binding.name.text = shuttle.name
            binding.distance.text = shuttle.distanceText
        }
    }

    inner class HeaderViewHolder(
        headerBinding: DropoffShuttleHeaderBinding
    ) : RecyclerView.ViewHolder(headerBinding.root)
}
