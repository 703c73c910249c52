package app.scoreboard

/**
 * One page of the ranking: the courier's own standing plus the ranked entries of that page.
 */
data class RankSummary(
    val courierId: Int,
    val courierName: String?,
    val totalScore: Int,
    val rank: Int,
    val rankDate: String,
    val data: List<RankData>?
)
