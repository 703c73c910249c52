/*
 * Chooses the background drawable a custom snackbar uses.
 */
package app.snackbar

enum class MessageType {
    DEFAULT, SUCCESS, ERROR
}
