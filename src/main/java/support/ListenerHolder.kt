package support

/**
 * Holds a listener and whether it was registered internally.
 *
 * @param T Listener type
 * @param listener the listener instance
 * @param isInternal `true` if the listener was registered internally
 */
internal data class ListenerHolder<T>(
    val listener: T,
    val isInternal: Boolean
)
