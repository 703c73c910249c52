/*
 * Holds one recorded throwable's fields, including its full content; every field may be null.
 */
package transactions

data class RecordedThrowable(
    val id: Long?,
    val tag: String?,
    val date: Long?,
    val clazz: String?,
    val message: String?,
    val content: String?
)
