package serialization

/** The key under which a params field is written when the params are serialized. */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializedKey(val value: String)
