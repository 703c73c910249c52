package app.mapper

import app.history.HistoryList
import com.quavivik.services.driver.data.history.entity.HistoryBySearchResponse as ShipmentTaskSearchResponse
import app.mapping.AbstractMapper

/**
 * Like PackageMapper, but no pagination is passed on.
 */
object ActorTaskMapper : AbstractMapper<ShipmentTaskSearchResponse, HistoryList>(){
    override fun mapItem(oldItem: ShipmentTaskSearchResponse): HistoryList = HistoryList(
        data = TaskHistoryMapper.mapAll(oldItem.data)
    )

}
