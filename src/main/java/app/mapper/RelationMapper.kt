/*
 * Builds a Relation from RelationResponse, setting relationId through the constructor and the
 * relation text in an apply block afterwards.
 */
package app.mapper

import com.quavivik.services.driver.data.other.entity.RelationResponse
import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.other.entity.Relation

object RelationMapper : AbstractMapper<RelationResponse, Relation>(){

    override fun mapItem(response: RelationResponse): Relation {
        return Relation(
            relationId = response.relationId
        ).apply {
            relation = response.relation
        }
    }
}
