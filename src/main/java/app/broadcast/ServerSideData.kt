/*
 * Holds an uploaded file's URL, thumbnails, auth flag and size, where -1 means the size is unset.
 */
package app.broadcast

data class ServerSideData(
    val fileUrl: String,
    val thumbnails: String?,
    val requireAuth: Boolean,
    val fileSize: Int,
)
