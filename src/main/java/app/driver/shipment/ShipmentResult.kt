/*
 * Pairs a ResultStatus with an exception that stays null unless the two-argument constructor sets
 * it.
 */
package app.driver.shipment

import api.error.ResponseException

class ShipmentResult(val status: ResultStatus ) {

    var exception: ResponseException? = null
        private set

    constructor(status: ResultStatus, exception: ResponseException ):this(status){
        this.exception = exception

    }
}
