/*
 * Rows are backed by the public items list plus a loadingFooter flag. When the flag is set,
 * getItemCount reports one position more than there are items, and that last position is the
 * footer. Each mutator redraws the whole list with notifyDataSetChanged.
 */
package app.nearby3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.nearby.NearbyShipment
import app.ui.binding.TaskNearbyItemBinding
import com.quavivik.services.driver.R

/**
 * The list tab's rows: one nearby shipment each (sender, address, shipment id, distance), and a
 * loading footer while the next page loads. A row opens the shipment.
 */
class NearbyShipmentAdapter(
    private val context: Context,
    private val onClick: (NearbyShipment) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<NearbyShipment>()
    private var loadingFooter = false

    fun replaceItems(data: List<NearbyShipment>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Unlike replaceItems, this keeps the current rows and adds data after them.
     */
    fun appendItems(data: List<NearbyShipment>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setLoadingFooter(loading: Boolean) {
        loadingFooter = loading
        notifyDataSetChanged()
    }

    /**
     * Example: 10 items with the footer on gives 11 positions, and position 10 is the footer.
     */
    override fun getItemCount() = items.size + if (loadingFooter) 1 else 0

    /**
     * Any position at or past items.size is the footer.
     */
    override fun getItemViewType(position: Int) = if (position < items.size) ROW else FOOTER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == ROW) {
            ShipmentHolder(TaskNearbyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            // The footer is a bare ProgressBar with no binding, so onBindViewHolder skips it
            // through the safe cast.
            object : RecyclerView.ViewHolder(ProgressBar(parent.context)) {}
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ShipmentHolder)?.bind(items[position])
    }

    inner class ShipmentHolder(private val itemBinding: TaskNearbyItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(shipment: NearbyShipment) = with(itemBinding.content) {
            tvTitle.text = shipment.fullName
            tvAddress.text = shipment.address
            tvShipmentId.text = shipment.shipmentId
            // distance is formatted through the distance_format string resource, while
            // actualDistance is shown as given.
            tvRadiusShipment.text = context.getString(R.string.distance_format, shipment.distance)
            tvActualRadiusShipment.text = shipment.actualDistance
            itemBinding.root.setOnClickListener { onClick(shipment) }
        }
    }

    private companion object {
        const val ROW = 0
        const val FOOTER = 1
    }
}
