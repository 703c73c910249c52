package relation

import app.mapping.ItemIdStore
import com.quavivik.services.driver.domain.other.entity.Relation
import io.reactivex.z_2

/**
 * Combines ItemIdStore behaviour for Relation with a refreshable relation list.
 */
interface RelationSource : ItemIdStore<Relation> {

    fun getRelations(): z_2<List<Relation>>

    fun refresh()
}
