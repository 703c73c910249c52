/*
 * Converts density-independent pixels to whole screen pixels for the current display.
 */
package app.util2

import android.content.Context
import kotlin.math.roundToInt

object DpConverter {

    fun dpToPx(dp: Float, context: Context): Int =
        (dp * context.resources.displayMetrics.density).roundToInt()
}
