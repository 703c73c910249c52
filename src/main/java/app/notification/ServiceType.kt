/*
 * Two service categories, each paired with a fixed uppercase string value.
 */
package app.notification

enum class ServiceType(val value: String) {
    PICK_UP("PICKUP"), COMMERCE("COMMERCE")
}
