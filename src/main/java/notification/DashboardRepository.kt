/*
 * Declares access to dashboard data. The scoreboard, daily-status, task, rank and courier queries,
 * and the scoring submission, return RxJava Singles. getDashboardSummary and getPage are typed to
 * allow null results, so callers must handle that case.
 */
package notification

import api.common.SuccessResponse
import app.score.ScoringRequest
import app.scoreboard.RankPreviousMonth
import app.scoreboard.RankSummary
import app.scoreboard.ScoreBoard
import app.scoreboard.ScoreBoardDetail
import app.scoreboard.ScoreBoardPerMonth
import app.scoreboard.ScoreConfiguration
import io.reactivex.Single

interface DashboardRepository {

    fun getDashboardSummary(): Single<ScoreBoard?>
    fun getSummaryByDate(month: String): Single<ScoreBoardPerMonth>
    fun getDailyStatus(date: String): Single<ScoreBoardDetail>
    fun getTaskList(): Single<List<ScoreConfiguration>>
    fun getPage(tab: Int): Single<RankSummary?>
    fun getCourierList(): Single<List<RankPreviousMonth>>
    /**
     * The show-before and show-after flags are plain synchronous getter and setter pairs, unlike
     * the Single-returning members.
     */
    fun setShowBefore(isShowBefore: Boolean)
    fun isShowBefore(): Boolean
    fun setShowAfter(isShowAfter: Boolean)
    fun isShowAfter(): Boolean
    fun submitScoring(scoringRequest: ScoringRequest): Single<SuccessResponse>
}
