/*
 * Registry of listeners of type T, added directly or under a string key with an internal flag.
 */
package support

interface ListenerRegistry<T> {
    fun addListener(listener: T)
    fun removeListener(listener: T): T?
    fun putListener(key: String, listener: T, isInternal: Boolean = false)
    fun get2(key: String): T?

}
