package task.list

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.quavivik.services.driver.R

/**
 * The product-type badge's look: for each product type, the badge's background colour, its text
 * colour and its label.
 */
object ProductTypeResources {

    data class ProductTypeResource(
        @ColorRes val backgroundColorRes: Int,
        @ColorRes val textColorRes: Int,
        @StringRes val textRes: Int
    ) {
        companion object {
            val regPack = light(R.color.product_type_regpack_bg, R.string.product_type_regpack)
            val onePack = light(R.color.product_type_onepack_bg, R.string.product_type_onepack)
            val landPack = light(R.color.product_type_landpack_bg, R.string.product_type_landpack)
            val docuPack = light(R.color.product_type_docupack_bg, R.string.product_type_docupack)
            val sdPack = light(R.color.product_type_sdpack_bg, R.string.product_type_sdpack)
            val bigPack = light(R.color.product_type_bigpack_bg, R.string.product_type_bigpack)
            val jagoPack = light(R.color.product_type_jagopack_bg, R.string.product_type_jagopack)
            val otoPack150 = light(R.color.product_type_otopack150_bg, R.string.product_type_otopack150)
            val otoPack250 = light(R.color.product_type_otopack250_bg, R.string.product_type_otopack250)
            val bossPack = light(R.color.product_type_bosspack_bg, R.string.product_type_bosspack)

            /** Any other product type. */
            val defaultPack = ProductTypeResource(
                R.color.product_type_other_bg, R.color.product_type_text_dark, R.string.product_type_other
            )

            private fun light(@ColorRes background: Int, @StringRes text: Int) =
                ProductTypeResource(background, R.color.product_type_text_light, text)
        }
    }
}
