/*
 * Maps T to R through the subclass's mapItem, one element at a time, keeping list order.
 */
package app.mapping

abstract class AbstractMapper<T, R> {
  fun map(oldItem: T): R = mapItem(oldItem)
  fun mapAll(oldItem: List<T>): List<R> = oldItem.map { map(it) }
  protected abstract fun mapItem(oldItem: T): R
}
