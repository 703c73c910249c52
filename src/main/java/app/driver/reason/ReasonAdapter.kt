/*
 * Shows a list of Reason rows in a RecyclerView as a single-choice radio list and reports the
 * chosen Reason through the optional callback. setItems fills the list, and onBindViewHolder
 * checks a row's radio button only when its position equals selectedPosition. A tap on the row or
 * on its radio button stores that position, calls the callback and redraws every row, so only one
 * button stays checked.
 */
package app.driver.reason

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.ItemReasonBinding
import com.quavivik.services.driver.domain.other.entity.Reason

class ReasonAdapter(private val onItemClicked:((Reason)->Unit)? = null):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),ViewBindingProvider<ItemReasonBinding>{

    private val items: MutableList<Reason> = ArrayList()
    /**
     * Holds -1 until the first tap, and -1 matches no adapter position, so every row starts
     * unchecked.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val reasonBinding = this.inflateBinding(inflater,parent)
        return ViewHolder(reasonBinding)
    }

    /**
     * Each call to inflateBinding overwrites this field, so it always holds the binding inflated
     * last, not a particular row's binding.
     */
    override lateinit var binding: ItemReasonBinding

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemReasonBinding{
        binding = ItemReasonBinding.inflate(inflater,container,false)
        return binding
    }

    // The item view is the adapter's binding, which holds the binding just inflated in onCreateViewHolder
    inner class ViewHolder(private val itemReasonRejectTaskBinding:ItemReasonBinding):RecyclerView.ViewHolder(this@ReasonAdapter.binding.root){

        fun bindItem (item: Reason){
            itemReasonRejectTaskBinding.rbReason.isChecked = adapterPosition == selectedPosition
            itemReasonRejectTaskBinding.tvContentReason.text = item.reason

            itemReasonRejectTaskBinding.llReason.setOnClickListener {
                onItemSelected()
            }
            itemReasonRejectTaskBinding.rbReason.setOnClickListener {
                onItemSelected()
            }
        }

        private fun onItemSelected(vararg button: Button){
            // Example: after row 2 was chosen, tapping row 0 sets this to 0, and the full redraw
            // below then unchecks row 2.
            selectedPosition = adapterPosition
            // getOrNull skips the callback when adapterPosition is -1, which happens when the
            // holder is no longer bound to a row.
            items.getOrNull(adapterPosition)?.let { onItemClicked?.invoke(it) }
            notifyDataSetChanged()
        }

    }

    fun setItems(data: List<Reason>){
        // selectedPosition is kept as it is here, so after a refresh it points at the same index
        // in the new list.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ViewHolder)
            holder.bindItem(items[position])
    }
}
