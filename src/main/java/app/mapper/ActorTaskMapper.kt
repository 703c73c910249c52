package app.mapper

import app.history.HistoryList
import app.history3.ShipmentTaskSearchResponse
import app.mapping.AbstractMapper

/**
 * Like PackageMapper, but no pagination is passed on.
 */
object ActorTaskMapper : AbstractMapper<ShipmentTaskSearchResponse, HistoryList>(){
    override fun mapItem(oldItem: ShipmentTaskSearchResponse): HistoryList = HistoryList(
        taskHistories = CourierTaskMapper.mapAll(oldItem.data)
    )

}
