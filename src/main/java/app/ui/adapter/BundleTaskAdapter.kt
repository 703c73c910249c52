/*
 * Shows a list of bundle shipments in a RecyclerView, with one row per TaskBundleShipment.
 * setItems replaces the adapter's own copy of the list and redraws every row. onCreateViewHolder
 * inflates a row binding through inflateBinding and wraps it in a BundleTaskViewHolder. That
 * holder then fills in the row's number, weight text, ID, quantity and a product-type badge, using
 * the Context given to the constructor. The constructor flag decides whether light BIGPACK items
 * show a minimum-weight label instead of their scaled weight.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.HistoryBundleTaskDetailBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment
import task.list.ProductTypeResources.ProductTypeResource

class BundleTaskAdapter(
    context: Context,
    isBigpackWeightInformation: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<HistoryBundleTaskDetailBinding> {

    /**
     * The adapter's own copy of the rows; setItems replaces its contents, and getItemCount and
     * onBindViewHolder read from it.
     */
    private val items = mutableListOf<TaskBundleShipment>()
    private val context = context
    private val showBigpackWeight = isBigpackWeightInformation

    /**
     * Overwritten by every inflateBinding call, so it points at the most recently created row;
     * each holder keeps and uses its own binding instead.
     */
    override lateinit var binding: HistoryBundleTaskDetailBinding

    inner class BundleTaskViewHolder(
        private val binding: HistoryBundleTaskDetailBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Colours the badge's background and text and sets its label from one ProductTypeResource.
         */
        private fun bindProductType(productTypeResource: ProductTypeResource) {
            // mutate() gives this view its own copy of the drawable state, so setting the colour
            // does not change other views that share the same background resource.
            val drawable = binding.productTypeText.background?.mutate() as? GradientDrawable
            drawable?.setColor(
                ContextCompat.getColor(context, productTypeResource.backgroundColorRes)
            )
            binding.productTypeText.background = drawable

            binding.productTypeText.setTextColor(
                ContextCompat.getColor(context, productTypeResource.textColorRes)
            )
            // The label is lowercased and then only its first letter is raised, so a string such
            // as "BIG PACK" is shown as "Big pack".
            binding.productTypeText.text = context.getString(productTypeResource.textRes)
                .toLowerCase()
                .capitalize()
        }

        fun bind(item: TaskBundleShipment) {
            binding.apply {
                // The number shown is one-based, so the row at adapter position 0 reads as
                // shipment 1.
                shipmentNumberText.text = context.getString(
                    R.string.task_detail_shipment_number, adapterPosition + 1
                )

                // The weight is divided by 1000 before any check, so 2500 becomes 2.5, which then
                // shows as "2.5" through the "%.1f" format.
                val formattedWeight = (item.weight / 1000)
                // The BIGPACK check comes first. With the flag on, a BIGPACK of 8000 (8.0) or even
                // 0 gets the minimum label instead of a number or the default text. Any other item
                // whose scaled weight is exactly 0.0 shows the default value.
                weightPickupValueText.text = if (
                    item.productType == ProductType.BIGPACK &&
                    showBigpackWeight &&
                    formattedWeight <= 10.0
                ) {
                    context.getString(R.string.general_weight_bigpack_min_10kg)
                } else if (formattedWeight != 0.0) {
                    context.getString(R.string.general_weight_symbol, "%.1f".format(formattedWeight))
                } else {
                    context.getString(R.string.general_default_value)
                }

                shipmentIdText.text = item.shipmentId
                packetText.text = item.quantity.toString()

                // Each known product type picks its own badge resources; any type not listed falls
                // back to the onePack look.
                when (item.productType) {
                    ProductType.ONEPACK -> {
                        bindProductType(ProductTypeResource.onePack)
                    }
                    ProductType.REGPACK -> {
                        bindProductType(ProductTypeResource.regPack)
                    }
                    ProductType.LANDPACK -> {
                        bindProductType(ProductTypeResource.landPack)
                    }
                    ProductType.JAGOPACK -> {
                        bindProductType(ProductTypeResource.jagoPack)
                    }
                    ProductType.BIGPACK -> {
                        bindProductType(ProductTypeResource.bigPack)
                    }
                    ProductType.OTOPACK150 -> {
                        bindProductType(ProductTypeResource.otoPack150)
                    }
                    ProductType.OTOPACK250 -> {
                        bindProductType(ProductTypeResource.otoPack250)
                    }
                    ProductType.BOSSPACK -> {
                        bindProductType(ProductTypeResource.bossPack)
                    }
                    else -> {
                        bindProductType(ProductTypeResource.onePack)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HistoryBundleTaskDetailBinding {
        // The view is inflated with attachToRoot set to false, because RecyclerView attaches the
        // row itself.
        binding = HistoryBundleTaskDetailBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * The incoming elements are copied into the adapter's list, so later changes to the caller's
     * list are not seen until setItems runs again.
     */
    fun setItems(data: List<TaskBundleShipment>) {
        this.items.clear()
        this.items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates BundleTaskViewHolder, so this check passes for every
        // holder this adapter makes.
        if (holder is BundleTaskViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The parent is passed as the container so that the row's layout params are resolved
        // against the RecyclerView.
        val binding = inflateBinding(inflater, parent)

        return BundleTaskViewHolder(binding)
    }
}
