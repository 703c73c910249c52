package support

import app.common.util.ClientUtils

/**
 * Registry of listeners kept by key that can pass a call on to all of them.
 */
class Broadcaster<T>(private val runOnThreadOption: Boolean) : ListenerRegistry<T> {

    private val listeners = LinkedHashMap<String, ListenerHolder<T>>()

    /**
     * Removes the entry while returning it, so a listener got this way is no longer notified.
     */
    override fun get2(key: String): T? {
        return synchronized(listeners) { listeners.remove(key)?.listener }
    }

    /**
     * Invokes [block] for every listener registered at the time of the call,
     * through [ClientUtils.runOnMain] when [runOnThreadOption] is set.
     */
    fun notifyListeners(block: (T) -> Unit) {
        // Copies under the lock, so block runs outside it and listeners may register or unregister
        // while being notified.
        val listenersSnapshot = synchronized(listeners) { listeners.values.toList() }

        listenersSnapshot.forEach {
            if (runOnThreadOption) {
                ClientUtils.runOnMain(it.listener) { listener -> block.invoke(listener) }
            } else {
                block.invoke(it.listener)
            }
        }
    }

    /** Calls [block] on every listener, as [notifyListeners] does. */
    fun broadcast(block: T.() -> Unit) = notifyListeners { it.block() }

    override fun addListener(listener: T) {
        // The key is the identity hash. removeListener finds only listeners added this way, and
        // equal hashes replace each other.
        putListener(System.identityHashCode(listener).toString(), listener)
    }

    override fun putListener(key: String, listener: T, isInternal: Boolean) {
        synchronized(listeners) {
            // An existing key is replaced, and LinkedHashMap keeps that key's original
            // notification order.
            listeners[key] = ListenerHolder(listener, isInternal)
        }
    }

    override fun removeListener(listener: T): T? {
        return synchronized(listeners) {
            listeners.remove(System.identityHashCode(listener).toString())?.listener
        }
    }
}
