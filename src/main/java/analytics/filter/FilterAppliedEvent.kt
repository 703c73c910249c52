/*
 * Reports the filter choices a user applied as the filter_applied analytics event, each choice
 * passed in as a string under a readable label.
 */
package analytics.filter

import app.analytics.AnalyticsEvent

class FilterAppliedEvent(
    private val typePacket: String,
    private val sortPacket: String,
    private val typeProduct: String,
    private val orderType: String,
    private val minQuantity: String,
    private val maxQuantity: String,
    private val minWeight: String,
    private val maxWeight: String
) : AnalyticsEvent {

    override fun toMap(): Map<String, Any?> {
        // mutableMapOf keeps insertion order, so keys come out in this listing's order, where the
        // sort entry follows the product type, unlike the constructor order.
        return mutableMapOf(
            "Jenis paket" to typePacket,
            "Tipe Produk" to typeProduct,
            "Urutan" to sortPacket,
            "Order Produk" to orderType,
            "Min Quantity" to minQuantity,
            "Max Quantity" to maxQuantity,
            "Min Weight" to minWeight,
            "Max Weight" to maxWeight
        )
    }

    override fun getEventName(): String {
        return "filter_applied"
    }
}
