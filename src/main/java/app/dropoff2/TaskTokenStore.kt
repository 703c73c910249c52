/*
 * Reads the access token from TaskRepository and writes it through setAccessTokenValue, without
 * caching either value.
 */
package app.dropoff2

import app.task2.TaskRepository

class TaskTokenStore(private val taskRepository: TaskRepository) {

    fun getAccessToken(): String? {
        return taskRepository.getAccessToken()
    }

    fun setAccessToken(value: String) {
        taskRepository.setAccessTokenValue(value)
    }

}
