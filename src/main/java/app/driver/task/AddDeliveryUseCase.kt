package app.driver.task

import api.common.SttValue
import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.AddDeliveryRequest
import com.quavivik.services.driver.data.task.entity.AddDeliveryResponse
import core.usecase.SingleUseCase
import io.reactivex.Single

class AddDeliveryUseCase(private val repo: TaskRepository) : SingleUseCase<AddDeliveryResponse>() {
    /**
     * buildAddDeliveryRequest must run first, or buildSingle2 throws on this unset lateinit field.
     * Only the STT's value string is sent.
     */
    private lateinit var addDeliveryRequest: AddDeliveryRequest

    override fun buildSingle2(): Single<AddDeliveryResponse> {
        return repo.addDelivery(addDeliveryRequest)
    }

    fun buildAddDeliveryRequest(stt: SttValue) {
        addDeliveryRequest = AddDeliveryRequest(stt = stt.value)
    }
}
