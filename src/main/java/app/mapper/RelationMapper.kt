package app.mapper

import api.model.RelationMasterData
import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.other.entity.Relation

object RelationMapper : AbstractMapper<RelationMasterData, Relation>(){

    override fun mapItem(response: RelationMasterData): Relation {
        // relationId goes through the constructor, and the relation text is set afterwards in
        // apply.
        return Relation(
            relationId = response.relationId
        ).apply {
            relation = response.relation
        }
    }
}
