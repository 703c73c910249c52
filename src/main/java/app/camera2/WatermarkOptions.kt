/*
 * Watermark drawing settings, with text size and padding given as ratios. The defaults are white
 * text with a black shadow, centered; shadow and typeface are nullable.
 */
package app.camera2

import android.graphics.Color
import android.graphics.Typeface

data class WatermarkOptions(
    val corner: WatermarkPosition = WatermarkPosition.CENTER,
    val textSizeRatio: Float = 0.04f,
    val paddingRatio: Float = 0.05f,
    val textColor: Int = Color.WHITE,
    val shadowColor: Int? = Color.BLACK,
    val typeface: Typeface? = null
)
