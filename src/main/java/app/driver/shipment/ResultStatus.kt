package app.driver.shipment

/**
 * The three outcomes of a shipment action, carried by ShipmentResult.
 */
enum class ResultStatus {
    SUCCESS,
    ERROR_LIMIT_SHIPMENT,
    ERROR_REQUEST
}
