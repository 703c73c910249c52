package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.CourierTask
import core.usecase.SingleUseCase
import io.reactivex.Single

class FetchCourierTasksByAddress(private val repo: TaskRepository) : SingleUseCase<List<CourierTask>>() {

    /**
     * Public lateinit: set it directly or through updateAddress before buildSingle runs, or the
     * read throws.
     */
    lateinit var address: String

    override fun buildSingle(): Single<List<CourierTask>> {
        return repo.getCourierTasksByAddress(address)
    }

    fun updateAddress(address: String) {
        this.address = address
    }
}
