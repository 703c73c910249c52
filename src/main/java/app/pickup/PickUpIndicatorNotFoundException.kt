/*
 * Open exception whose fixed message says pick-up indicator support is on but no
 * coordinatorPickUpIndicator layout exists.
 */
package app.pickup

open class PickUpIndicatorNotFoundException :
        Exception("supportPickUpIndicator = true, Not found layout id coordinatorPickUpIndicator")
