/*
 * Holds a PrefCountDown until applyPrefCountDown hands it to the repository's savePrefCountDown;
 * setPrefCountDown must come first, because the lateinit field throws otherwise.
 */
package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.PrefCountDown

class PrefCountDownScheduler(private val repo: TaskRepository) {

    private lateinit var prefCountDown: PrefCountDown

    fun setPrefCountDown(prefCountDown: PrefCountDown) {
        this.prefCountDown = prefCountDown
    }

    fun applyPrefCountDown() {
        repo.savePrefCountDown(prefCountDown)
    }
}
