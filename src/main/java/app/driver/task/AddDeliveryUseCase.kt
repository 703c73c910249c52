package app.driver.task

import api.common.STT
import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.AddDeliveryRequest
import com.quavivik.services.driver.data.task.entity.AddDeliveryResponse
import core.usecase.SingleUseCase
import io.reactivex.Single

class AddDeliveryUseCase(private val repo: TaskRepository) : SingleUseCase<AddDeliveryResponse>() {
    /**
     * buildAddDeliveryRequest must run first, or buildSingle throws on this unset lateinit field.
     * Only the STT's value string is sent.
     */
    private lateinit var addDeliveryRequest: AddDeliveryRequest

    override fun buildSingle(): Single<AddDeliveryResponse> {
        return repo.addDelivery(addDeliveryRequest)
    }

    fun buildAddDeliveryRequest(stt: STT) {
        addDeliveryRequest = AddDeliveryRequest(packageId = stt.value)
    }
}
