package app.score

import c8.c_2

data class ScoreBoardResponse(
    @c_2("driver")
    val driver: Driver,
    @c_2("total_score")
    val totalScore: Int,
    @c_2("ranking")
    val ranking: Int,
    @c_2("data")
    val data: List<Data>
) {
    /**
     * courierTypeValid is a String here, not a Boolean.
     */
    data class Driver(
        @c_2("courier_id")
        val courierId: Int,
        @c_2("courier_name")
        val courierName: String,
        @c_2("courier_origin")
        val courierOrigin: String,
        @c_2("courier_phone")
        val courierPhone: String,
        @c_2("courier_type_valid")
        val courierTypeValid: String
    )

    data class Data(
        @c_2("date")
        val date: String,
        @c_2("score")
        val score: Int,
        @c_2("transformation")
        val transformation: String,
        var isCurrentMonth: Boolean = false
    )

}
