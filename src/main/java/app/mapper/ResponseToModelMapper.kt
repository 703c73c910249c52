/*
 * Copies a filter date response's day, month, dayString and date into a HistoryDate.
 */
package app.mapper

import app.history.HistoryDate
import app.history3.FilterDateResponse
import app.mapping.AbstractMapper

object ResponseToModelMapper : AbstractMapper<FilterDateResponse, HistoryDate>() {

    override fun mapItem(oldItem: FilterDateResponse): HistoryDate = HistoryDate(
        day = oldItem.day,
        month = oldItem.month,
        dayString = oldItem.dayString,
        date = oldItem.date,
        false,
        false,
        false
    )
}
