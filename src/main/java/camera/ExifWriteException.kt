package camera

import java.io.IOException

/**
 * Thrown when a photo's EXIF orientation cannot be written back to its file.
 */
class ExifWriteException(cause: IOException) : Exception(cause)
