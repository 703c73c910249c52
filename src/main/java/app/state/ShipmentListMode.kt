/*
 * Three modes a shipment list can be in: normal, nearby shipment, action instruct.
 */
package app.state

enum class ShipmentListMode {

    NORMAL, NEARBY_SHIPMENT, ACTION_INSTRUCT
}
