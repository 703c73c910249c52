/*
 * Keeps one process-wide property map. Each writer name forwards to setProperty, which replaces an
 * earlier value for the same key. Writes, read and snapshot lock the same object, and snapshot
 * returns a copy that later writes leave unchanged.
 */
package app.ui3

/**
 * Properties sent with every analytics event, such as the screen the courier came from.
 */
object Analytics {

    private val properties = mutableMapOf<String, Any>()

    val instance: Analytics
        get() = this

    @Synchronized
    fun setProperty(key: String, value: Any) {
        properties[key] = value
    }

    fun put(key: String, value: Any) = setProperty(key, value)

    fun putProperty(key: String, value: Any) = setProperty(key, value)

    fun putString(key: String, value: String) = setProperty(key, value)

    fun addAttribute(key: String, value: Any) = setProperty(key, value)

    fun write(key: String, value: Any) = setProperty(key, value)

    @Synchronized
    fun read(key: String): Any? = properties[key]

    @Synchronized
    fun snapshot(): Map<String, Any> = properties.toMap()
}
