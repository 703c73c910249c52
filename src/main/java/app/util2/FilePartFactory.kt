package app.util2

import android.net.Uri
import com.quavivik.services.driver.view.app.App
import java.io.File

fun createFilePart(
    key: String,
    file: File
): bq.y_2.c_2 {
    val fileUri = Uri.fromFile(file)
    val type = App.getInstance().contentResolver.getType(fileUri) ?: "image/*"
    val requestBody: bq.c0_2 = bq.c0_2.Companion.a(bq.x_2.e.b(type), file)
    return bq.y_2.c_2.c.b(
        key,
        file.name,
        requestBody
    )
}
