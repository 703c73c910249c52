/*
 * Store of Relation items that adds a Single-returning list query and a refresh call to
 * ItemIdStore.
 */
package relation

import app.mapping.ItemIdStore
import com.quavivik.services.driver.domain.other.entity.Relation
import io.reactivex.Single

interface RelationDao : ItemIdStore<Relation> {

    fun getRelations(): Single<List<Relation>>

    fun refresh()
}
