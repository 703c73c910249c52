/*
 * Contract for recording an image rotation, in degrees, into a file.
 */
package exif

import java.io.File

interface OrientationWriter {
    fun writeOrientation(file: File, rotationDegrees: Int)
}
