/*
 * Runs a task search through TaskRemoteSource for the text stored by updateQuery.
 */
package usecase

import app.history.HistoryList
import core.usecase.SingleUseCase
import driver.task.api.TaskRemoteSource
import io.reactivex.Single

class SearchQueryUseCase(private val repository: TaskRemoteSource) : SingleUseCase<HistoryList>() {

    lateinit var querySearch: String

    /**
     * updateQuery must run first, because reading the unset lateinit querySearch throws
     * UninitializedPropertyAccessException.
     */
    override fun buildSingle(): Single<HistoryList> {
        return repository.searchTasks(querySearch)
    }

    fun updateQuery(query: String) {
        querySearch = query
    }
}
