/*
 * Lists shipments as checkable rows, either plain bundle shipments or marketplace groups depending
 * on isMarketplaceGroup, and reports checkbox taps through onItemSelected. The adapter picks which
 * nullable list to count and bind from, and ShipmentViewHolder fills the row: the checkbox state
 * comes from each entry's isPickedUp, rows are numbered from one, and both bind paths end by
 * styling the product type badge. In reschedule mode the plain path hides the checkbox and the
 * marketplace path may replace it with a disabled image.
 */
package app.courier.task2

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.extensions.dashIfBlank
import app.ui.binding.ItemUpdateQuantityBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment
import com.quavivik.services.driver.domain.task.entity.TaskGroupMP
import task.list.ProductTypeResources

/**
 * onItemSelected receives (checked, id, group id); the group id is null for marketplace rows.
 */
class ShipmentSelectAdapter(
    private val context: Context,
    private val isReschedule: Boolean,
    private val isMarketplaceGroup: Boolean,
    private val shipmentList: List<TaskBundleShipment>?,
    private val shipmentListMarketplace: List<TaskGroupMP>?,
    private val selectedShipment: MutableList<TaskBundleShipment>,
    private val selectedShipmentMarketplace: MutableList<TaskGroupMP>,
    private val onItemSelected: ((Boolean, String?, String?) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<ItemUpdateQuantityBinding> {
    /**
     * Overwritten on every inflateBinding call, so it refers to the most recently created row, not
     * to any particular holder; each holder keeps its own binding.
     */
    override lateinit var binding: ItemUpdateQuantityBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShipmentViewHolder(
            inflateBinding(
                inflater = LayoutInflater.from(parent.context),
                container = parent,
            )
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ItemUpdateQuantityBinding {
        binding = ItemUpdateQuantityBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * A null list counts as empty, so no rows are shown.
     */
    override fun getItemCount(): Int {
        return if (isMarketplaceGroup) {
            shipmentListMarketplace?.size ?: 0
        } else {
            shipmentList?.size ?: 0
        }
    }

    /**
     * Reads from the list chosen by isMarketplaceGroup; position must be within that list's size,
     * as reported by getItemCount.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ShipmentViewHolder) {
            if (isMarketplaceGroup) {
                shipmentListMarketplace?.get(position)?.let {
                    holder.bindMarketplaceGroup(it)
                }
            } else {
                shipmentList?.get(position)?.let {
                    holder.bindShipment(it)
                }
            }
        }
    }

    /**
     * Inner class so it can read the adapter's context, lists, flags and callback; each holder
     * owns the binding it was created with.
     */
    inner class ShipmentViewHolder(
        private val binding: ItemUpdateQuantityBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The click listener is replaced on every bind so it reports the item now bound to this
         * recycled holder; in reschedule mode it sends rawShipmentId, otherwise shipmentId,
         * together with the group id.
         */
        fun bindShipment(item: TaskBundleShipment) = with(itemView) {
            binding.checkboxMark.setOnClickListener {
                onItemSelected?.invoke(
                    binding.checkboxMark.isChecked,
                    if (isReschedule) {
                        item.rawShipmentId
                    } else {
                        item.shipmentId
                    },
                    item.groupId
                )
            }
            // Reschedule mode hides the checkbox for plain shipments, so no selection is reported
            // from these rows then.
            binding.checkboxMark.visibility = if (isReschedule) View.GONE else View.VISIBLE
            // The checked state is read from shipmentList at the adapter position rather than from
            // item; both give the same entry while the list is unchanged.
            binding.checkboxMark.isChecked = shipmentList?.get(bindingAdapterPosition)?.isPickedUp ?: false
            // Rows are numbered from one: position 0 shows as shipment number 1.
            binding.shipmentNumberText.text = context.getString(
                R.string.task_detail_shipment_number,
                bindingAdapterPosition + 1
            )
            binding.shipmentIdText.text = item.shipmentId
            binding.layoutMarketplace.visibility = View.GONE
            binding.packetText.text = context.getString(
                R.string.task_koli_information,
                item.quantity.toString()
            )
            binding.addressText.text = item.address
            // Product types outside these eight leave productTypeText as the view last showed it.
            when (item.productType) {
                ProductType.ONEPACK -> bindProductType(
                    ProductTypeResources.ProductTypeResource.onePack
                )
                ProductType.REGPACK -> bindProductType(
                    ProductTypeResources.ProductTypeResource.regPack
                )
                ProductType.BIGPACK -> bindProductType(
                    ProductTypeResources.ProductTypeResource.bigPack
                )
                ProductType.LANDPACK -> bindProductType(
                    ProductTypeResources.ProductTypeResource.landPack
                )
                ProductType.JAGOPACK -> bindProductType(
                    ProductTypeResources.ProductTypeResource.jagoPack
                )
                ProductType.OTOPACK150 -> bindProductType(
                    ProductTypeResources.ProductTypeResource.otoPack150
                )
                ProductType.OTOPACK250 -> bindProductType(
                    ProductTypeResources.ProductTypeResource.otoPack250
                )
                ProductType.BOSSPACK -> bindProductType(
                    ProductTypeResources.ProductTypeResource.bossPack
                )
                else -> Unit
            }
        }

        /**
         * Marketplace rows report item.shipmentId with a null group id when tapped.
         */
        fun bindMarketplaceGroup(item: TaskGroupMP) = with(itemView) {
            binding.checkboxMark.setOnClickListener {
                onItemSelected?.invoke(
                    binding.checkboxMark.isChecked,
                    item.shipmentId,
                    null
                )
            }

            // The disabled image is set only in reschedule mode; otherwise it keeps its layout or
            // previous visibility, which still drives the checkbox below. Example: rescheduling an
            // item with isAvailableReschedule false shows the image, so the checkbox is hidden.
            if (isReschedule) {
                binding.checkboxDisabledImage.visibility =
                    if (item.isAvailableReschedule) View.GONE else View.VISIBLE
            }
            // As for plain rows, the checked state comes from the list entry at the adapter
            // position.
            binding.checkboxMark.isChecked = shipmentListMarketplace?.get(bindingAdapterPosition)?.isPickedUp ?: false
            // The checkbox is hidden whenever the disabled placeholder is shown
            binding.checkboxMark.visibility = if (binding.checkboxDisabledImage.isVisible) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.shipmentNumberText.text = context.getString(
                R.string.task_detail_shipment_number,
                bindingAdapterPosition + 1
            )
            // packetText carries the booking id in regular weight here, while the parcel count
            // goes to packetMarketplaceText inside the marketplace layout shown below.
            val typeFaceRegular = ResourcesCompat.getFont(context, com.quavivik.services.driver.R.font.montserrat_regular)
            binding.shipmentIdText.text = item.shipmentId
            binding.layoutMarketplace.visibility = View.VISIBLE
            // Puts the shopping bag icon on the left of the section label, sized to its intrinsic
            // bounds.
            binding.sectionIdText.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(context, com.quavivik.services.driver.R.drawable.ics_o_shopping_bag),
                null,
                null,
                null
            )
            binding.sectionIdText.text = context.getText(
                com.quavivik.services.driver.R.string.task_detail_booking_id
            )
            binding.packetText.typeface = typeFaceRegular
            binding.packetText.text = item.bookingId.dashIfBlank()
            binding.packetMarketplaceText.text = context.getString(
                R.string.task_koli_information,
                item.quantity.toString()
            )
            binding.addressText.text = item.address
            when (item.productType) {
                ProductType.ONEPACK -> bindProductType(
                    ProductTypeResources.ProductTypeResource.onePack
                )
                ProductType.REGPACK -> bindProductType(
                    ProductTypeResources.ProductTypeResource.regPack
                )
                ProductType.BIGPACK -> bindProductType(
                    ProductTypeResources.ProductTypeResource.bigPack
                )
                ProductType.LANDPACK -> bindProductType(
                    ProductTypeResources.ProductTypeResource.landPack
                )
                ProductType.JAGOPACK -> bindProductType(
                    ProductTypeResources.ProductTypeResource.jagoPack
                )
                ProductType.OTOPACK150 -> bindProductType(
                    ProductTypeResources.ProductTypeResource.otoPack150
                )
                ProductType.OTOPACK250 -> bindProductType(
                    ProductTypeResources.ProductTypeResource.otoPack250
                )
                ProductType.BOSSPACK -> bindProductType(
                    ProductTypeResources.ProductTypeResource.bossPack
                )
                else -> Unit
            }
        }

        /**
         * Colours the badge background and text from the resource set and shows its label with
         * only the first letter upper case, e.g. a label BIG PACK becomes Big pack.
         */
        private fun bindProductType(productTypeResource: ProductTypeResources.ProductTypeResource) {
            // setColor applies only when the background is a GradientDrawable.
            val backgroundDrawable = binding.productTypeText.background as? GradientDrawable
            backgroundDrawable?.setColor(
                ContextCompat.getColor(context, productTypeResource.backgroundColorRes)
            )
            binding.productTypeText.background = backgroundDrawable
            binding.productTypeText.setTextColor(ContextCompat.getColor(context, productTypeResource.textColorRes))
            binding.productTypeText.text = context.getString(
                productTypeResource.textRes
            ).toLowerCase().capitalize()
        }
    }
}
