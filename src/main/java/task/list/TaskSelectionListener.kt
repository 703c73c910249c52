package task.list

import com.quavivik.services.driver.domain.task.entity.CourierTask

/**
 * Receives the CourierTask itself rather than its adapter position.
 */
interface TaskSelectionListener {
    fun onTaskSelected(courierTask: CourierTask)
}
