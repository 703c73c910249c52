/*
 * Product-type toggles that keep each item's checked flag on the item itself. The selection string
 * is built from productType.piority and matched against it, so it round-trips. Each label comes
 * from the item's string resource.
 */
package task.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProductTypeFilterBinding
import com.quavivik.services.driver.domain.task.entity.CourierTaskFilterProductType

/**
 * The filter sheet's product-type toggles. The selection is the checked types' values joined by
 * commas, or null when none is checked.
 */
class ProductTypeAdapter(
    private val items: List<CourierTaskFilterProductType>
) : RecyclerView.Adapter<ProductTypeAdapter.ViewHolder>() {

    /**
     * Checked items with values X and Y give "X,Y", in list order.
     */
    fun getSelected(): String? =
        items.filter { it.isChecked }.joinToString(",") { it.productType.piority }.ifEmpty { null }

    fun setSelected(selected: String?) {
        // Matching is exact: "X" does not check an item whose value is "XY".
        val values = selected?.split(",").orEmpty()
        items.forEach { it.isChecked = it.productType.piority in values }
        notifyDataSetChanged()
    }

    fun clearSelection() = setSelected(null)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ProductTypeFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding.productTypeToggle) {
            // The listener is cleared before isChecked is set, so binding a recycled toggle does
            // not write into the previous item's flag.
            setOnCheckedChangeListener(null)
            val label = context.getString(item.text)
            textOn = label
            textOff = label
            isChecked = item.isChecked
            setOnCheckedChangeListener { _, checked -> item.isChecked = checked }
        }
    }

    class ViewHolder(val binding: ProductTypeFilterBinding) : RecyclerView.ViewHolder(binding.root)
}
