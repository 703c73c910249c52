/*
 * Wraps a File as a multipart form part whose content type comes from the app's ContentResolver.
 */
package app.util2

import android.net.Uri
import com.quavivik.services.driver.view.app.App
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

object FilePartFactory {

fun create(key: String, file: File): MultipartBody.Part = createFilePart(key, file)

fun createFilePart(
    key: String,
    file: File
): MultipartBody.Part {
    val fileUri = Uri.fromFile(file)
    val type = App.getInstance().contentResolver.getType(fileUri) ?: "image/*"
    val requestBody: RequestBody = file.asRequestBody(type.toMediaTypeOrNull())
    // The key becomes the form field name and the file's own name becomes the filename.
    return MultipartBody.Part.createFormData(
        key,
        file.name,
        requestBody
    )
}
}
