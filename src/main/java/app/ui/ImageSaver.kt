/*
 * Saves a bitmap as a JPEG in the activity's external Pictures files directory, names it by the
 * current milliseconds, and returns the file, or null if the write throws IOException.
 */
package app.ui

import android.app.Activity
import android.graphics.Bitmap
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageSaver {
    fun saveBitmap(activity: Activity, bitmap: Bitmap): File? {
        val file = File(
            activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "${System.currentTimeMillis()}_image.jpg"
        )
        val bytes = ByteArrayOutputStream().apply {
            // Compresses at quality 50 of 100 into memory before any file is opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, this)
        }.toByteArray()
        try {
            FileOutputStream(file).use { fos ->
                fos.write(bytes)
                fos.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return file;
    }
}
