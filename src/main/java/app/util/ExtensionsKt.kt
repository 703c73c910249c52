package app.util

import android.graphics.drawable.GradientDrawable
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * Extension function to set corner radius data
 * Allows passing values for individual corners
 * If any value is not set, it will be considered 0
 */
fun GradientDrawable.setCornerRadii(
    topLeft: Float = 0F,
    topRight: Float = 0F,
    bottomLeft: Float = 0F,
    bottomRight: Float = 0F
) {
    // GradientDrawable takes eight values, an x and y radius per corner, clockwise from top-left.
    // Equal x and y give round corners.
    setCornerRadii(
        arrayOf(
            topLeft,
            topLeft,
            topRight,
            topRight,
            bottomRight,
            bottomRight,
            bottomLeft,
            bottomLeft
        ).toFloatArray()
    )
}

/**
 * Gives midnight at the start of that day in the device's default zone.
 */
fun LocalDate.toDate(): Date {
  return Date.from(atStartOfDay(ZoneId.systemDefault()).toInstant())
}

/**
 * The day depends on the device zone, so one Date can give different dates in different zones.
 */
fun Date.toLocalDate(): LocalDate {
  return this.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
}
