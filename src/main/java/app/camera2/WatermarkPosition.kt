/*
 * Lists seven watermark placements: center, plus left, right or center along the top and bottom
 * edges.
 */
package app.camera2

enum class WatermarkPosition{
    CENTER,
    TOP_LEFT,
    TOP_RIGHT,
    TOP_CENTER,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    BOTTOM_CENTER
}
