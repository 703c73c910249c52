/*
 * Empty abstract base, generic in F, that SlotPool elements must extend.
 */
package app.concurrent

internal abstract class Slot<F>
