/*
 * Uploads a DeliveryProof as a CompletableUseCase: setDeliveryProof stores it and buildCompletable
 * passes it to uploadDeliveryProof, so the result signals only completion or error.
 * buildCompletable throws if no proof was set.
 */
package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.DeliveryProof
import core.usecase.CompletableUseCase
import io.reactivex.Completable

class SubmitDeliveryProofUseCase(private val repo: TaskRepository) : CompletableUseCase() {

    private lateinit var deliveryProof: DeliveryProof

    override fun buildCompletable(): Completable {
        return repo.uploadDeliveryProof(deliveryProof)
    }

    fun setDeliveryProof(deliveryProof: DeliveryProof) {
        this.deliveryProof = deliveryProof
    }
}
