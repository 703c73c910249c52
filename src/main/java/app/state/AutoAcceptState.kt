/*
 * Three auto-accept settings: on, off, or on with pickup auto-accept.
 */
package app.state

enum class AutoAcceptState {
    ON, OFF, ON_WITH_AUTO_ACCEPT_PICKUP
}
