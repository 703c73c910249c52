/*
 * Three PIN request kinds; FORGOT and UPDATE reuse the same strings as PinChangeType.
 */
package app.courier2

enum class PinRequestType(val value: String) {
    FORGOT("forgot_pin"),
    UPDATE("update_pin"),
    VALIDATE("validate_pin")
}
