/*
 * Turns a paged shuttle list response into the domain list, carrying pagination over as it is and
 * converting the shuttle entries through the injected DropOffShuttleMapper's mapAll.
 */
package app.mapper

import app.dropoff.data2.DropOffShuttleListResponse
import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttleList

/**
 * The item mapper is injected rather than referenced as an object, because DropOffShuttleMapper is
 * a class built with an Android Context.
 */
class DropOffShuttleListMapper(
    private val dropOffShuttleMapper: DropOffShuttleMapper
) : AbstractMapper<DropOffShuttleListResponse, DropOffShuttleList>() {

    override fun mapItem(oldItem: DropOffShuttleListResponse): DropOffShuttleList {
        return DropOffShuttleList(
            pagination = oldItem.pagination,
            data = dropOffShuttleMapper.mapAll(oldItem.data)
        )
    }

}
