/*
 * Renders one card per shipment in a group: position number, shipment id, package count, receiver,
 * weight, booking id and a product-type badge. setTaskGroups swaps the whole list and redraws it,
 * and each bind fills a card from a TaskGroupMP and the two constructor flags.
 * isPickupWeightVisible can hide the weight row, and isBigpackWeightInformation decides whether
 * light bigpack items get a fixed minimum-weight label instead of a number. The bigpack detail
 * section starts collapsed on every bind and expands or collapses when its header is tapped.
 */
package app.task.confirm

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.extensions.dashIfBlank
import app.ui.binding.ItemBundleTaskGroupingDetailBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskGroupMP
import task.list.ProductTypeResources.ProductTypeResource

class ShipmentGroupAdapter(
    private val context: Context,
    private val isPickupWeightVisible: Boolean = true,
    private val isBigpackWeightInformation: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<ItemBundleTaskGroupingDetailBinding> {

    /**
     * Each inflateBinding call reassigns this, so it points at the last inflated card; the view
     * holder draws through its own binding.
     */
    override lateinit var binding: ItemBundleTaskGroupingDetailBinding

    private val taskGroups: MutableList<TaskGroupMP> = mutableListOf()

    fun setTaskGroups(data: List<TaskGroupMP>) {
        taskGroups.clear()
        taskGroups.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return taskGroups.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = inflateBinding(inflater, parent)
        return ShipmentGroupViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ShipmentGroupViewHolder) {
            holder.bind(taskGroups[position])
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ItemBundleTaskGroupingDetailBinding {
        binding = ItemBundleTaskGroupingDetailBinding.inflate(inflater, container, false)
        return binding
    }

    inner class ShipmentGroupViewHolder(
        private val binding: ItemBundleTaskGroupingDetailBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TaskGroupMP) {
            // Weight is divided by 1000 before it is displayed and before the bigpack threshold
            // check; for example, 8000 becomes 8.
            val weightInKg = item.weight / 1000
            binding.apply {
                // adapterPosition is zero-based, so the first card shows shipment 1.
                tvShipmentNumber.text = context.getString(R.string.task_detail_shipment_number, adapterPosition + 1)
                tvShipmentId.text = item.shipmentId
                tvPacket.text = context.getString(R.string.task_koli_information, item.quantity.toString())

                tvReceiverNameValue.text = item.receiverName

                // With the flag on, a bigpack item at 10 or below shows the fixed minimum label,
                // so 8 from above gets that label. A bigpack at 12, or an item of any other
                // product type, goes through the %.1f format instead.
                tvWeightPickupValue.text =
                    if (item.productType == ProductType.BIGPACK && isBigpackWeightInformation && weightInKg <= 10) {
                        context.getString(R.string.general_weight_bigpack_min_10kg)
                    } else {
                        context.getString(R.string.general_weight_symbol,
                            String.format("%.1f", weightInKg)
                        )
                    }

                llBigpackDetailInfoBundle.isVisible = item.productType == ProductType.BIGPACK

                /**
                 * Bigpack Detail Information
                 */
                tvBigpackInfoDetailBundle.visibility = View.GONE
                // The collapsed state is restored on each bind so a recycled card does not keep
                // the expanded section of the item it showed before.
                ivActionBigpackInfoBundle.setImageResource(R.drawable.ics_o_chevron_down_alt)

                llBookingId.visibility = View.VISIBLE
                tvBookingId.text = dashIfBlank(item.bookingId)

                llWeightPickup.isVisible = isPickupWeightVisible

                llBigpackInfoBundle.setOnClickListener {
                    toggleBigpackDetails()
                }

                // Product types not listed here leave the badge exactly as the recycled view last
                // had it.
                when (item.productType) {
                    ProductType.ONEPACK -> bindProductTypeStyle(ProductTypeResource.onePack)
                    ProductType.REGPACK -> bindProductTypeStyle(ProductTypeResource.regPack)
                    ProductType.BIGPACK -> bindProductTypeStyle(ProductTypeResource.bigPack)
                    ProductType.LANDPACK -> bindProductTypeStyle(ProductTypeResource.landPack)
                    ProductType.JAGOPACK -> bindProductTypeStyle(ProductTypeResource.jagoPack)
                    ProductType.OTOPACK150 -> bindProductTypeStyle(ProductTypeResource.otoPack150)
                    ProductType.OTOPACK250 -> bindProductTypeStyle(ProductTypeResource.otoPack250)
                    ProductType.BOSSPACK -> bindProductTypeStyle(ProductTypeResource.bossPack)
                    else -> {}
                }
            }
        }

        private fun bindProductTypeStyle(productTypeResource: ProductTypeResource) {
            // mutate gives this view its own drawable state, so recoloring does not change other
            // views that share the same background resource. If the background is not a
            // GradientDrawable, the cast yields null, and null is then assigned back as the
            // background.
            val drawable = binding.tvProductType.background?.mutate() as? GradientDrawable
            drawable?.setColor(ContextCompat.getColor(context, productTypeResource.backgroundColorRes))
            binding.tvProductType.background = drawable

            binding.tvProductType.setTextColor(ContextCompat.getColor(context, productTypeResource.textColorRes))
            // The label is lowercased and then capitalized, so a string such as BIGPACK would show
            // as Bigpack.
            binding.tvProductType.text =
                context.getString(productTypeResource.textRes).toLowerCase().capitalize()
        }

        private fun toggleBigpackDetails() {
            binding.tvBigpackInfoDetailBundle.apply {
                // Flips the detail text and then picks a matching chevron: up when expanded, down
                // when collapsed.
                isVisible = !isVisible

                if (isVisible) {
                    binding.ivActionBigpackInfoBundle.setImageResource(R.drawable.ics_o_chevron_up_alt)
                } else {
                    binding.ivActionBigpackInfoBundle.setImageResource(R.drawable.ics_o_chevron_down_alt)
                }
            }
        }
    }
}
