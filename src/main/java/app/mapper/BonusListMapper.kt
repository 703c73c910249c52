/*
 * Converts a paged bonus response into the domain BonusList. Each bonus entry becomes a Bonus with
 * its creation time parsed by DateUtil, and the paging figures are copied into a new Pagination.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.payroll.BonusListResponse
import app.rx.Pagination
import app.util2.DateUtil
import com.quavivik.services.driver.domain.payroll.entity.Bonus
import com.quavivik.services.driver.domain.payroll.entity.BonusList

/**
 * This is the mapper for payroll module.
 */


object BonusListMapper : AbstractMapper<BonusListResponse, BonusList>() {
  override fun mapItem(oldItem: BonusListResponse): BonusList {
    // Keeps the response's order, and an empty data list gives an empty bonus list.
    val data = oldItem.data.map {
      Bonus(
          bonusId = it.bonusId,
          bonusType = it.bonusType,
          amount = it.amount,
          createdAt = DateUtil.parseIsoDate(it.createdAt)
      )
    }

    val pagination = Pagination(
        totalItem = oldItem.pagination.totalItem,
        page = oldItem.pagination.page,
        perPage = oldItem.pagination.perPage
    )

    return BonusList(
        data = data,
        pagination = pagination
    )
  }
}
