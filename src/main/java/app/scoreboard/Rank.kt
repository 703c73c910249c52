/*
 * Parcelable courier ranking: its own id, name, score and rank, plus a nullable list of RankData
 * entries.
 */
package app.scoreboard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Rank(
    val courierId: Int,
    val courierName: String?,
    val totalScore: Int,
    val rank: Int,
    val rankDate: String?,
    val data: List<RankData>?
) : Parcelable
