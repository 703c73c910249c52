package usecase

import app.history.HistoryList
import core.usecase.SingleUseCase
import driver.task.api.TaskRemoteSource
import io.reactivex.z_2

class SearchQueryUseCase(private val repository: TaskRemoteSource) : SingleUseCase<HistoryList>() {

    /**
     * Public and lateinit: building before updateQuery or a direct assignment throws.
     */
    lateinit var querySearch: String

    override fun buildSingle(): z_2<HistoryList> {
        return repository.searchTasks(querySearch)
    }

    fun updateQuery(query: String) {
        querySearch = query
    }
}
