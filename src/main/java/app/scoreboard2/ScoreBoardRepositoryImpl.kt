/*
 * Serves the dashboard's score screens. Each read method calls one ScoreApi endpoint and turns the
 * response into an app.scoreboard model with a mapper object. The result is an RxJava Single,
 * which does no work until it is subscribed. The two onboarding flags are read and written
 * straight through to DriverPreferences, so nothing is held in this object and the values outlive
 * it. submitScoring passes the request through and returns the response without mapping.
 */
package app.scoreboard2

import api.common.SuccessResponse
import app.mapper.RankPreviousMonthMapper
import app.mapper.ScoreBoardDetailMapper
import app.mapper.RankSummaryMapper
import app.mapper.ScheduleMapper
import app.mapper.ScoreMapper
import app.mapper.ScoreBoardPerMonthMapper
import app.score.ScoringRequest
import app.scoreboard.RankPreviousMonth
import app.scoreboard.RankSummary
import app.scoreboard.ScoreBoard
import app.scoreboard.ScoreBoardDetail
import app.scoreboard.ScoreBoardPerMonth
import app.scoreboard.ScoreConfiguration
import data.score.ScoreApi
import driver.storage.DriverPreferences
import io.reactivex.Single
import notification.DashboardRepository

/**
 * The score board repository: the score endpoints of ScoreApi mapped to the app.scoreboard
 * models, the points page and rank onboarding flags in DriverPreferences.
 */
class ScoreBoardRepositoryImpl(
    private val api: ScoreApi,
    private val pref: DriverPreferences
) : DashboardRepository {

    override fun getDashboardSummary(): Single<ScoreBoard?> =
        api.getMonthBoard().map { ScheduleMapper.map(it) }

    override fun getSummaryByDate(month: String): Single<ScoreBoardPerMonth> =
        api.getBoardDetailMonth(month).map { ScoreBoardPerMonthMapper.map(it) }

    override fun getDailyStatus(date: String): Single<ScoreBoardDetail> =
        api.getBoardDetail(date).map { ScoreBoardDetailMapper.map(it) }

    /**
     * Only the response's data list reaches the mapper, so any other field of the configuration
     * response is dropped here.
     */
    override fun getTaskList(): Single<List<ScoreConfiguration>> =
        api.getScoreConfiguration().map { ScoreMapper.mapAll(it.data) }

    /**
     * tab is handed to getRank unchanged; no range or validity check is made at this layer.
     */
    override fun getPage(tab: Int): Single<RankSummary?> =
        api.getRank(tab).map { RankSummaryMapper.map(it) }

    override fun getCourierList(): Single<List<RankPreviousMonth>> =
        api.getPreviousMonthRank().map { RankPreviousMonthMapper.mapAll(it) }

    /**
     * The "before" flag is stored under pointPageOnboarding and the "after" flag under
     * pointRankOnboarding, so swapping the two keys would mix up the flags.
     */
    override fun setShowBefore(isShowBefore: Boolean) {
        pref.pointPageOnboarding = isShowBefore
    }

    override fun isShowBefore(): Boolean = pref.pointPageOnboarding

    override fun setShowAfter(isShowAfter: Boolean) {
        pref.pointRankOnboarding = isShowAfter
    }

    override fun isShowAfter(): Boolean = pref.pointRankOnboarding

    override fun submitScoring(scoringRequest: ScoringRequest): Single<SuccessResponse> =
        api.submitScore(scoringRequest)
}
