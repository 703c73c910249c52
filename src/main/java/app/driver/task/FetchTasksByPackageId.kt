/*
 * Lists CourierTasks for a package through getCourierTasksByPackage; the public lateinit packageId
 * is set directly or through updatePackageId, and buildSingle throws if neither happened.
 */
package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.CourierTask
import core.usecase.SingleUseCase
import io.reactivex.Single

class FetchTasksByPackageId(private val repo: TaskRepository) : SingleUseCase<List<CourierTask>>() {

    lateinit var packageId: String

    override fun buildSingle(): Single<List<CourierTask>> {
        return repo.getCourierTasksByPackage(packageId)
    }

    fun updatePackageId(id: String) {
        packageId = id
    }
}
