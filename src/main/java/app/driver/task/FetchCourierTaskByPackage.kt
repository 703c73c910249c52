/*
 * Looks up one CourierTask by package id: setPackageId stores the id, and buildSingle passes it to
 * getCourierTaskByPackage.
 */
package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.CourierTask
import core.usecase.SingleUseCase
import io.reactivex.Single

class FetchCourierTaskByPackage(private val repo: TaskRepository) : SingleUseCase<CourierTask>() {

    /**
     * Starts as an empty string rather than lateinit, so a buildSingle before setPackageId does
     * not throw.
     */
    private var packageId: String = ""

    override fun buildSingle(): Single<CourierTask> {
        return repo.getCourierTaskByPackage(packageId)
    }

    fun setPackageId(packageId: String) {
        this.packageId = packageId
    }
}
