/*
 * Names four button states; the enum holds no data or behaviour of its own.
 */
package app.util2

enum class ButtonStatus {
    NORMAL, SUCCESS, FAILED, GREY
}
