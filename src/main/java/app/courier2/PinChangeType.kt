/*
 * Two PIN change kinds, each holding the string sent for it.
 */
package app.courier2

enum class PinChangeType(val value: String) {
    FORGOT("forgot_pin"),
    UPDATE("update_pin")
}
