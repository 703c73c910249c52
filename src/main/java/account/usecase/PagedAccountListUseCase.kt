/*
 * Fetches one page of HistoryLeaveList from getTaskPage on the account service, using the page,
 * page size and status filter held in mutable fields.
 */
package account.usecase

import account.AccountService
import courier.leave.HistoryLeaveList
import app.leave.LeaveStatusFilter
import core.usecase.SingleUseCase
import io.reactivex.Single

class PagedAccountListUseCase(
    private val repository: AccountService
) : SingleUseCase<HistoryLeaveList>() {
    /**
     * If updateQuery is never called, the query is page 1, 10 items, filter ALL.
     */
    private var page = 1
    private var perPage = 10
    private var filter = LeaveStatusFilter.ALL

    public override fun buildSingle(): Single<HistoryLeaveList> {
        return repository.getTaskPage(page, perPage, filter)
    }

    /**
     * Omitted arguments fall back to their defaults, so updateQuery(page = 3) also sets perPage
     * back to 10 and filter back to ALL.
     */
    fun updateQuery(
        page: Int = 1,
        perPage: Int = 10,
        filter: LeaveStatusFilter = LeaveStatusFilter.ALL
    ) {
        this.page = page
        this.perPage = perPage
        this.filter = filter
    }
}
