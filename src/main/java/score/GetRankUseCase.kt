package score

import app.scoreboard.RankSummary
import core.usecase.SingleUseCase
import io.reactivex.Single
import notification.DashboardRepository

/** The ranking on one tab (page); setPage runs before execute. */
class GetRankUseCase(private val repository: DashboardRepository) : SingleUseCase<RankSummary>() {
    private var page = 1

    fun setPage(page: Int) {
        this.page = page
    }

    override fun buildSingle(): Single<RankSummary> = repository.getPage(page).map { it!! }
}
