/*
 * Parcelable leaderboard row whose defaults allow empty construction; unless an avatar is passed,
 * each construction draws one from AvatarUtils.randomColorRes().
 */
package app.scoreboard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.util2.AvatarUtils

@Parcelize
data class RankData(
    val courierId: Int = 0,
    val courierName: String? = null,
    val totalScore: Int = 0,
    val rank: Int = 0,
    val avatarResource: Int = AvatarUtils.randomColorRes()
) : Parcelable
