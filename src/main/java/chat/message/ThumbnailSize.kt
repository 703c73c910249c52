package chat.message

/** The largest size of a thumbnail the server makes for an uploaded image. */
data class ThumbnailSize(val width: Int, val height: Int)
