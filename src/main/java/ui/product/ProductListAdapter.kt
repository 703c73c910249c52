/*
 * Shows a list of products in a RecyclerView, one row per product. The list is replaced as a whole
 * through replaceProducts, and each row is drawn by a ProductViewHolder built from a freshly
 * inflated item binding.
 */
package ui.product

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.ProductItemBinding
import com.quavivik.services.driver.domain.task.entity.Product

class ProductListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<ProductItemBinding> {

    /**
     * Owned copy of the rows; replaceProducts copies elements in, so later changes to the caller's
     * list are not seen.
     */
    private val products: MutableList<Product> = mutableListOf()

    /**
     * Reassigned on every inflate, so it only points at the most recently created row's views.
     */
    override lateinit var binding: ProductItemBinding

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ProductItemBinding {
        binding = ProductItemBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type falls to the else branch, so each holder created here is a
        // ProductViewHolder.
        return when (viewType) {
            else -> ProductViewHolder.create(inflateBinding(LayoutInflater.from(parent.context), parent))
        }
    }

    fun replaceProducts(data: List<Product>) {
        products.clear()
        products.addAll(data)
        // Redraws every row, since no finer change information is kept.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of another type are left unbound; with the creation above this check always
        // passes.
        if (holder is ProductViewHolder) {
            holder.bind(products[position])
        }
    }
}
