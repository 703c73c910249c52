/*
 * Gives one day's score detail, for the day last set, as a Single.
 */
package score

import app.scoreboard.ScoreBoardDetail
import core.usecase.SingleUseCase
import io.reactivex.Single
import notification.DashboardRepository

/** One day's score detail; setDay runs before execute. */
class GetScoreBoardDetailUseCase(private val repository: DashboardRepository) : SingleUseCase<ScoreBoardDetail>() {
    /**
     * Empty until setDay runs, so an earlier build asks the repository for an empty day.
     */
    private var day = ""

    fun setDay(day: String) {
        this.day = day
    }

    override fun buildSingle(): Single<ScoreBoardDetail> = repository.getDailyStatus(day)
}
