/*
 * Builds the filter_selected analytics event from the chosen task, sort, product and order types,
 * plus four flags for the minimum and maximum quantity and weight bounds.
 */
package analytics.filter

import app.analytics.AnalyticsEvent

class FilterSelectedEvent(
    private val taskType: String,
    private val sortType: String,
    private val productType: String,
    private val orderType: String,
    private val minQuantity: Boolean,
    private val maxQuantity: Boolean,
    private val minWeight: Boolean,
    private val maxWeight: Boolean
) : AnalyticsEvent {

    /**
     * Keys match the property names exactly, and the four bound flags go into the map as Booleans
     * rather than strings.
     */
    override fun toMap(): Map<String, Any?> {
        return mutableMapOf(
            "taskType" to taskType,
            "sortType" to sortType,
            "productType" to productType,
            "orderType" to orderType,
            "minQuantity" to minQuantity,
            "maxQuantity" to maxQuantity,
            "minWeight" to minWeight,
            "maxWeight" to maxWeight
        )
    }

    override fun getEventName(): String {
        return "filter_selected"
    }
}
