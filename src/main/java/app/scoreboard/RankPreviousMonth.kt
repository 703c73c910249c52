/*
 * Parcelable month and year bucket of top RankData scores, with a mutable isExpand flag.
 */
package app.scoreboard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RankPreviousMonth(
    val month: String? = null,
    val year: String? = null,
    var isExpand: Boolean = false,
    val topScore: List<RankData>
) : Parcelable
