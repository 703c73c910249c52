/*
 * Asks TaskRepository for a confirmation code. The caller stores a ready-made request with
 * setRequest, and buildSingle forwards it unchanged to requestConfirmationCode.
 */
package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.ConfirmationCodeRequest
import com.quavivik.services.driver.data.task.entity.ConfirmationCodeResponse
import core.usecase.SingleUseCase

class ConfirmationCodeUseCase(private val repository: TaskRepository) :
    SingleUseCase<ConfirmationCodeResponse>() {

    /**
     * This must be set before buildSingle runs, because reading an unset lateinit property throws.
     */
    private lateinit var confirmationCodeRequest: ConfirmationCodeRequest

    override fun buildSingle() =
        repository.requestConfirmationCode(confirmationCodeRequest)

    fun setRequest(confirmationCodeRequest: ConfirmationCodeRequest) {
        this.confirmationCodeRequest = confirmationCodeRequest
    }
}
