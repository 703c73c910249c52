/*
 * Carries the recorded-throwable fields except content; every field may be null.
 */
package transactions

data class RecordedThrowableTuple(
    val id: Long?,
    val tag: String?,
    val date: Long?,
    val clazz: String?,
    val message: String?
)
