/*
 * Exposes two Long values, each read from the use case on every access rather than stored.
 */
package app.task.confirm

import app.base.BaseViewModel
import app.driver.task.TaskTimestampUseCase

class FreezeTimeViewModel(private val configFreezeTimeUseCase: TaskTimestampUseCase) : BaseViewModel() {
    val freezeTime: Long
        get() = configFreezeTimeUseCase.getTimestampLimit()

    val freezeTimeLimit: Long
        get() = configFreezeTimeUseCase.getLatestTimestamp()
}
