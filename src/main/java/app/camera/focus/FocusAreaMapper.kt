/*
 * Turns a tap on the camera preview into one focus area for the android.hardware.Camera API. A
 * matrix maps the point into the camera's -1000..1000 area space. A point that lands outside that
 * space is rejected. Otherwise it is widened into a square, and the square is clipped to the
 * space.
 */
package app.camera.focus

import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.Camera
import io.fotoapparat.hardware.metering.FocalRequest
import io.fotoapparat.hardware.metering.PointF
import io.fotoapparat.parameter.Resolution

/**
 * The list always holds exactly one area, and its weight of 1000 is the highest weight Camera.Area
 * accepts.
 */
fun getFocusAreas(point: FocalRequest, displayOrientationDegrees: Int, cameraIsMirrored: Boolean): List<Camera.Area> {
  return listOf(
    Camera.Area(toFocusRect(point, displayOrientationDegrees.toFloat(), cameraIsMirrored), 1000)
  )
}

private fun toFocusRect(point: FocalRequest, displayOrientationDegrees: Float, cameraIsMirrored: Boolean): Rect {
  return point.let { toCameraPoint(it.point, it.previewResolution, displayOrientationDegrees, cameraIsMirrored) }
      .let { cameraPoint -> toRect(cameraPoint) }
}

private fun toCameraPoint(
    point: PointF,
    visibleResolution: Resolution,
    displayOrientationDegrees: Float,
    cameraIsMirrored: Boolean
 ) = point.let {
    val cameraPointFloatArray = floatArrayOf(it.x, it.y)
    val cameraMatrix: Matrix = buildCameraMatrix(Matrix(), visibleResolution, displayOrientationDegrees, cameraIsMirrored)
    // Example: a 1000x500 preview, a tap at (500, 250), orientation 0 and no mirroring. Scaling
    // gives (1000, 1000), and the shift then gives (0, 0), the centre.
    cameraMatrix.mapPoints(cameraPointFloatArray)
    PointF(checkPointRange(cameraPointFloatArray[0]), checkPointRange(cameraPointFloatArray[1]))
}

private fun checkPointRange(value: Float): Float {
  // The range test is written negated so that NaN also fails, since every comparison with NaN is
  // false.
  if (!(value >= -RANGE && value <= RANGE)) {
    throw IllegalArgumentException("Point value should be between -$RANGE.0 and $RANGE.0. Was $value")
  }
  return value
}

/**
 * The centre must be in range, but the edges need not be. For centre (-1000, -1000), left is -1050
 * and is clamped to -1000, while right is -950.
 */
private fun toRect(point: PointF) =
    Rect(
        toCameraCoordinate(point.x - FOCUS_AREA_SIZE),
        toCameraCoordinate(point.y - FOCUS_AREA_SIZE),
        toCameraCoordinate(point.x + FOCUS_AREA_SIZE),
        toCameraCoordinate(point.y + FOCUS_AREA_SIZE)
    )

private fun toCameraCoordinate(value: Float): Int {
  return clamp(value, -RANGE.toFloat(), RANGE.toFloat()).toInt()
}

private fun clamp(value: Float, min: Float, max: Float): Float {
  return Math.max(min, Math.min(value, max))
}

// Maps preview coordinates into the camera's -1000..1000 area space, turned against the display
// orientation and flipped horizontally for a mirrored camera.
private fun buildCameraMatrix(
    matrix: Matrix,
    visibleResolution: Resolution,
    displayOrientationDegrees: Float,
    cameraIsMirrored: Boolean
): Matrix {
  matrix.postScale(
      RANGE.toFloat() * 2f / visibleResolution.width,
      RANGE.toFloat() * 2f / visibleResolution.height
  )
  matrix.postTranslate(-RANGE.toFloat(), -RANGE.toFloat())
  // Rotation is about the origin, which the shift above has moved to the preview centre; at 90
  // degrees a point (x, y) becomes (y, -x).
  matrix.postRotate(-displayOrientationDegrees)
  matrix.postScale(if (cameraIsMirrored) -1f else 1f, 1f)
  return matrix
}

private const val FOCUS_AREA_SIZE = 50f

private const val RANGE = 1000
