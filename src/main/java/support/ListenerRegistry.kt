package support

interface ListenerRegistry<T> {
    fun add(listener: T): T?
    fun remove(listener: T)
    /**
     * Listeners are treated as external unless the caller passes isInternal.
     */
    fun subscribe(key: String, listener: T, isInternal: Boolean = false)
    fun get(key: String): T?

}
