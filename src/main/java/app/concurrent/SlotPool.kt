/*
 * Holds a nullable slot array and a count, both settable only inside this class.
 */
package app.concurrent

internal abstract class SlotPool<S : Slot<*>> {
    protected var slots: Array<S?>? = null
        private set

    protected var count: Int = 0
        private set
}
