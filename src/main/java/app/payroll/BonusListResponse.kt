package app.payroll

import api.common.PaginationResponse
import c8.c_2

data class BonusListResponse(
        @c_2("data")
        val data: List<Data>,
        @c_2("pagination")
        val pagination: PaginationResponse) {
    data class Data(
            @c_2("bonus_id")
            val bonusId: Long,
            @c_2("bonus_type")
            val bonusType: String,
            @c_2("amount")
            val amount: Long,
            @c_2("created_at")
            val createdAt: String
    )
}
