/*
 * Four sides in fixed order, so ordinals run from TOP 0 to RIGHT 3.
 */
package app.layout

enum class Side {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
