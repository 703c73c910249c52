/*
 * Header adapter that shows at most one title string as a single row. setTitle replaces the
 * current title and redraws the list, and onBindViewHolder writes that title into tvTitle.
 */
package reason.nav

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.RejectTaskHeaderBinding

class TitleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<RejectTaskHeaderBinding> {

    private val titles = mutableListOf<String>()

    /**
     * Reassigned on each onCreateViewHolder, so it refers only to the latest inflated header; each
     * holder keeps its own binding.
     */
    override lateinit var binding: RejectTaskHeaderBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = inflateBinding(inflater, parent)
        return TitleViewHolder(binding)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RejectTaskHeaderBinding {
        binding = RejectTaskHeaderBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * Clearing first keeps the list at one item, so getItemCount is 0 before any title is set and
     * 1 after.
     */
    fun setTitle(title: String) {
        titles.clear()
        titles.add(title)
        notifyDataSetChanged()
    }

    override fun getItemCount() = titles.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            holder.bind(titles[position])
        }
    }

    open inner class TitleViewHolder(private val binding: RejectTaskHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String) {
            with(binding) {
                tvTitle.text = item
            }
        }
    }
}
