/*
 * Storage contract that deletes one item, inserts a list and returns ids, and resolves an item's
 * id.
 */
package app.mapping

interface ItemIdStore<T> {
  fun delete(item: T)
  fun insertAll(items: List<T>): List<Long>
  fun resolveId(region: T): Long
}
