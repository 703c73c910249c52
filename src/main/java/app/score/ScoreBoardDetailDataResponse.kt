package app.score

import c8.c_2

/**
 * Here detail is a non-null list, while ScoreBoardDetailResponse's data may be null.
 */
data class ScoreBoardDetailDataResponse(
    @c_2("shipment_id")
    val shipmentId: String,
    @c_2("date_time")
    val dateTime: String,
    @c_2("score")
    val score: Int,
    @c_2("detail")
    val detail: List<ScoreBoardDetailDataShipmentResponse>
)
