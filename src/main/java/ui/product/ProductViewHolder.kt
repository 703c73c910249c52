/*
 * Fills one product row: thumbnail, name, total price and quantity text. Instances are made
 * through create in the companion, which only wraps an inflated item binding, and bind is called
 * again each time the row is reused for another product.
 */
package ui.product

import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImage
import app.extensions.multiplyBy
import app.ui.binding.ProductItemBinding
import app.util2.CurrencyFormatter2
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.Product

class ProductViewHolder(
    private val itemProductBinding: ProductItemBinding
) : RecyclerView.ViewHolder(itemProductBinding.root) {

    fun bind(item: Product) {
        // The loading view and error image are passed so the image loader can toggle them while
        // the thumbnail loads or fails.
        itemProductBinding.imgThumbnail.loadImage(item.imageUrl, itemProductBinding.loadingView, itemProductBinding.imgError)
        itemProductBinding.tvProductName.text = item.name
        // The price shown is item.price.multiplyBy(item.quantity), formatted with the rupiah
        // symbol resource, so a price of 5000 with quantity 3 is passed on as the result of that
        // call rather than the unit price.
        itemProductBinding.tvProductPrice.text =
            CurrencyFormatter2.formatCurrency(
                itemView.context.getString(R.string.general_rupiah_symbol),
                item.price.multiplyBy(item.quantity)
            )
        // The quantity is inserted as the format argument of the task_detail_number_product
        // string.
        itemProductBinding.tvProductQty.text =
            itemView.context.resources.getString(R.string.task_detail_number_product, item.quantity)
    }

    companion object {

        fun create(itemProductBinding: ProductItemBinding): ProductViewHolder {
            return ProductViewHolder(itemProductBinding)
        }
    }
}
