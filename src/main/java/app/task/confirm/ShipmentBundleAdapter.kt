/*
 * Binds a fixed list of TaskBundleShipment items into RecyclerView rows, one row per shipment.
 * onCreateViewHolder inflates a row through inflateBinding, which also stores it in the adapter's
 * binding field, and onBindViewHolder hands each item to BundleViewHolder.bind. bind fills in the
 * recipient, numbering, packet count, weight and product type. It also resets the big pack detail
 * toggle, so a recycled row never keeps an earlier expanded state. The two Boolean flags fixed at
 * construction decide whether the weight row shows and whether small big pack weights get the
 * minimum label.
 */
package app.task.confirm

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.ItemListGroupBundleBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment
import java.util.Locale
import task.list.ProductTypeResources

class ShipmentBundleAdapter(
    private val context: Context,
    private val subListBundle: List<TaskBundleShipment>,
    private val isPickupWeightVisible: Boolean,
    private val isBigpackWeightInformation: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<ItemListGroupBundleBinding> {
    /**
     * Holds the binding of the most recently inflated row and is overwritten on every
     * onCreateViewHolder.
     */
    override lateinit var binding: ItemListGroupBundleBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BundleViewHolder(inflateBinding(LayoutInflater.from(parent.context), parent))
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemListGroupBundleBinding {
        return ItemListGroupBundleBinding.inflate(inflater, container, false).also {
            binding = it
        }
    }

    override fun getItemCount(): Int = subListBundle.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BundleViewHolder) {
            holder.bind(subListBundle[position])
        }
    }

    /**
     * binding.root here is the row just inflated, because inflateBinding assigns binding before
     * this constructor runs; itemBinding keeps its own reference for later binds.
     */
    inner class BundleViewHolder(private val itemBinding: ItemListGroupBundleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TaskBundleShipment) {
            // A null recipient hides the row, while an empty one shows "-".
            itemBinding.llPickUpRecipient.isVisible = item.recipientName != null
            itemBinding.tvPickupRecipient.text = if (item.recipientName?.isEmpty() == true) {
                "-"
            } else {
                item.recipientName
            }
            // Numbering is 1-based: adapter position 0 shows shipment 1.
            itemBinding.tvShipmentNumber.text = context.getString(
                R.string.task_detail_shipment_number,
                bindingAdapterPosition + 1
            )
            itemBinding.tvShipmentId.text = item.shipmentId
            itemBinding.tvPacket.text = context.getString(
                R.string.task_koli_information,
                item.quantity.toString()
            )

            val isBigpack = item.productType == ProductType.BIGPACK
            itemBinding.llBigpackDetailInfoBundle.isVisible = isBigpack
            // Reset on each bind so a recycled row starts collapsed with the down chevron.
            itemBinding.tvBigpackInfoDetailBundle.isVisible = false
            itemBinding.ivActionBigpackInfoBundle.setImageResource(R.drawable.ics_o_chevron_down_alt)
            itemBinding.llBigpackInfoBundle.setOnClickListener {
                toggleBundleDetails()
            }

            itemBinding.llWeightPickup.isVisible = isPickupWeightVisible
            // Weight is given in grams and shown in kilograms
            val weightInKg = item.weight / 1000
            // weight is divided as a Double, so 8500 becomes 8.5. A big pack at or below 10.0 kg,
            // for example 10000 giving 10.0, shows the minimum label when the flag is on.
            // Otherwise any nonzero value shows one decimal, formatted in the default locale, and
            // zero shows the default value.
            itemBinding.tvWeightPickupValue.text = when {
                isBigpack && isBigpackWeightInformation && weightInKg <= 10.0 ->
                    context.getString(R.string.general_weight_bigpack_min_10kg)
                weightInKg != 0.0 -> context.getString(R.string.general_weight_symbol, String.format("%.1f", weightInKg))
                else -> context.getString(R.string.general_default_value)
            }

            when (item.productType) {
                ProductType.ONEPACK -> bindProductType(ProductTypeResources.ProductTypeResource.onePack)
                ProductType.REGPACK -> bindProductType(ProductTypeResources.ProductTypeResource.regPack)
                ProductType.BIGPACK -> bindProductType(ProductTypeResources.ProductTypeResource.bigPack)
                ProductType.LANDPACK -> bindProductType(ProductTypeResources.ProductTypeResource.landPack)
                ProductType.JAGOPACK -> bindProductType(ProductTypeResources.ProductTypeResource.jagoPack)
                ProductType.OTOPACK150 -> bindProductType(ProductTypeResources.ProductTypeResource.otoPack150)
                ProductType.OTOPACK250 -> bindProductType(ProductTypeResources.ProductTypeResource.otoPack250)
                ProductType.BOSSPACK -> bindProductType(ProductTypeResources.ProductTypeResource.bossPack)
                else -> Unit
            }
        }

        private fun bindProductType(productTypeResource: ProductTypeResources.ProductTypeResource) {
            // mutate gives this view its own drawable state, so setting the color does not change
            // other views that share the same background drawable.
            val background = itemBinding.tvProductType.background?.mutate() as? GradientDrawable
            background?.setColor(ContextCompat.getColor(context, productTypeResource.backgroundColorRes))
            itemBinding.tvProductType.background = background
            itemBinding.tvProductType.setTextColor(
                ContextCompat.getColor(context, productTypeResource.textColorRes)
            )
            // Lowercases the label, then capitalizes its first letter, so a label such as
            // "BIGPACK" is shown as "Bigpack".
            itemBinding.tvProductType.text = context.getString(productTypeResource.textRes)
                .lowercase(Locale.getDefault())
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        }

        /**
         * Flips the detail text's visibility, then sets the chevron to up when the text is now
         * shown and to down when it is hidden.
         */
        private fun toggleBundleDetails() {
            itemBinding.tvBigpackInfoDetailBundle.isVisible =
                !itemBinding.tvBigpackInfoDetailBundle.isVisible
            if (itemBinding.tvBigpackInfoDetailBundle.isVisible) {
                itemBinding.ivActionBigpackInfoBundle.setImageResource(R.drawable.ics_o_chevron_up_alt)
            } else {
                itemBinding.ivActionBigpackInfoBundle.setImageResource(R.drawable.ics_o_chevron_down_alt)
            }
        }
    }
}
