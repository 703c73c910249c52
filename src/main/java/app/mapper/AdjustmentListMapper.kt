/*
 * Turns an adjustment list response into a list of Adjustment items, one per entry in data. Fields
 * are copied as they are, except createdAt, which is parsed from an ISO string through DateUtil.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.payroll.AdjustmentListResponse
import app.util2.DateUtil
import com.quavivik.services.driver.domain.payroll.entity.Adjustment

object AdjustmentListMapper : AbstractMapper<AdjustmentListResponse, List<Adjustment>>(){
    override fun mapItem(oldItem: AdjustmentListResponse): List<Adjustment> {
        // An empty data list yields an empty result list.
        return oldItem.data.map {
            Adjustment(
                id = it.id,
                notes = it.notes,
                meta = it.meta,
                amount = it.amount,
                status = it.status,
                activity = it.activity,
                type = it.type,
                transactionType = it.transactionType,
                createdAt = DateUtil.parseIsoDate(it.createdAt),
            )
        }
    }
}
