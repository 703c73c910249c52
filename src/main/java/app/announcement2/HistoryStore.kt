/*
 * Stores announcement lists by item id; replaceAll clears then inserts, so the store holds only
 * the new items.
 */
package app.announcement2

import announcement.AnnouncementList
import io.reactivex.Single
import app.mapping.ItemIdStore

interface HistoryStore : ItemIdStore<AnnouncementList> {

    fun loadAll(): Single<List<AnnouncementList>>

    fun clear()

    fun replaceAll(items: List<AnnouncementList>) {
        clear()
        insertAll(items)
    }

    fun findById(id: Long): Single<AnnouncementList>
}
