/*
 * Styles a product type label on a task screen. bindProductType picks one ProductTypeResource from
 * the task's productType, and the private TextView extension applies that resource's background
 * color, text color and text to the view. Every branch makes the same call and differs only in the
 * resource it passes.
 */
package app.util2

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.ProductType
import task.list.ProductTypeResources.ProductTypeResource

object ProductTypeStyler {

    /**
     * Restyles the given TextView in place and returns nothing, so it can be called again when the
     * view is rebound to another task.
     */
    fun bindProductType(id: TextView, context: Context, data: CourierTask) {
        when (data.productType) {
            ProductType.ONEPACK -> {
                id.applyProductTypeStyle(
                    context,
                    ProductTypeResource.onePack
                )
            }
            ProductType.BIGPACK -> {
                id.applyProductTypeStyle(
                    context,
                    ProductTypeResource.bigPack
                )
            }
            ProductType.REGPACK -> {
                id.applyProductTypeStyle(
                    context,
                    ProductTypeResource.regPack
                )
            }
            ProductType.LANDPACK -> {
                id.applyProductTypeStyle(
                    context,
                    ProductTypeResource.landPack
                )
            }
            ProductType.JAGOPACK -> {
                id.applyProductTypeStyle(
                    context,
                    ProductTypeResource.jagoPack
                )
            }
            ProductType.DOCUPACK -> {
                id.applyProductTypeStyle(
                    context,
                    ProductTypeResource.docuPack
                )
            }
            ProductType.SDPACK -> {
                id.applyProductTypeStyle(
                    context,
                    ProductTypeResource.sdPack
                )
            }
            ProductType.OTOPACK150 -> {
                id.applyProductTypeStyle(
                    context,
                    ProductTypeResource.otoPack150
                )
            }
            ProductType.OTOPACK250 -> {
                id.applyProductTypeStyle(
                    context,
                    ProductTypeResource.otoPack250
                )
            }
            ProductType.BOSSPACK -> {
                id.applyProductTypeStyle(
                    context,
                    ProductTypeResource.bossPack
                )
            }
            else -> {
                // Any product type not named above falls back to the default resource.
                id.applyProductTypeStyle(
                    context,
                    ProductTypeResource.defaultPack
                )
            }
        }
    }

    /**
     * The three settings are independent, so the background, text color and text always come from
     * the same resource.
     */
    private fun TextView.applyProductTypeStyle(
        context: Context,
        productTypeResource: ProductTypeResource
    ) {
        // mutate() gives this view its own drawable state, so setting the color does not change
        // other views that share the same background drawable.
        val drawable: GradientDrawable? = background?.mutate() as? GradientDrawable
        drawable?.setColor(ContextCompat.getColor(context, productTypeResource.backgroundColorRes))
        // If the background is missing or is not a GradientDrawable, drawable is null here and
        // this assignment leaves the view with no background.
        background = drawable
        setTextColor(ContextCompat.getColor(context, productTypeResource.textColorRes))
        // Lowercases the whole string and then uppercases only its first character, so a resource
        // text "ABC DEF" is shown as "Abc def".
        text = context.getString(productTypeResource.textRes).toLowerCase().capitalize()
    }
}
