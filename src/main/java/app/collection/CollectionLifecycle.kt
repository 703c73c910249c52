/*
 * Collection states ordered by value, so >= comparisons measure progress; DISPOSED at -1 sits
 * below every other state.
 */
package app.collection

internal enum class CollectionLifecycle(val value: Int) {

    DISPOSED(-1),
    CREATED(0),
    INITIALIZE_STARTED(1),
    INITIALIZED_CACHE(2),
    INITIALIZED(3);

    /**
     * True for INITIALIZED_CACHE and INITIALIZED, and false for DISPOSED.
     */
    internal fun initializeCache(): Boolean = (this.value >= INITIALIZED_CACHE.value)

    internal fun initializeDone(): Boolean = (this == INITIALIZED)

    internal fun initializeStarted(): Boolean = (this.value >= INITIALIZE_STARTED.value)
}
