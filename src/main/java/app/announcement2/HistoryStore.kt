package app.announcement2

import announcement.AnnouncementList
import io.reactivex.z_2
import app.mapping.ItemIdStore

interface HistoryStore : ItemIdStore<AnnouncementList> {

    fun loadAll(): z_2<List<AnnouncementList>>

    fun clear()

    /**
     * Clears before inserting, so only items remain. An empty list empties the store.
     */
    fun replaceAll(items: List<AnnouncementList>) {
        clear()
        insertAll(items)
    }

    fun findById(id: Long): z_2<AnnouncementList>
}
