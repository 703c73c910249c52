package app.util2

import android.content.Context
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Writes the bitmap as JPEG at quality (0 to 100, per Bitmap.compress) and returns the file;
 * existing content is replaced since FileOutputStream truncates.
 */
fun saveBitmapToFile(
    context: Context,
    bitmap: Bitmap,
    path: String,
    quality: Int = 100,
    isCache: Boolean = false
): File {
    val file: File

    // isCache saves the file into the external cache directory,
    // otherwise it goes into the app's private "photos" directory
    if (isCache) {
        // externalCacheDir is null when external storage is unavailable; the !! then throws.
        file = File(context.externalCacheDir!!.absolutePath, path)
        if (file.parentFile?.exists() == false) {
            file.parentFile?.mkdir()
        }
        file.createNewFile()
    } else {
        // app-private directory of the package
        val filesDirectory = context.getDir("photos", Context.MODE_PRIVATE)
        // Create imageDir
        if (!filesDirectory.mkdirs()) {
            filesDirectory.mkdirs()
        }
        file = File(filesDirectory, path)
        file.createNewFile()
    }

    val baos = ByteArrayOutputStream()
    bitmap.compress(
        Bitmap.CompressFormat.JPEG,
        quality,
        baos
    )
    val data = baos.toByteArray()
    val fileOutputStream = FileOutputStream(file)
    fileOutputStream.use {
        it.write(data)
        it.flush()
    }

    return file
}
