/*
 * Stand-in server area (part of StubServer): the task-list endpoint of app/di/providers/TaskApi.kt
 * that reorders the courier's list by drag (PUT shipment/task/me/drag). The order is the order of
 * ServerState.tasks, which the task-list endpoint (TaskArea) reads back.
 */
package stubserver

class TaskListArea : Area {
    override fun handle(call: Call): Reply? {
        if ("${call.method} ${call.path}" != "PUT shipment/task/me/drag") return null
        val courier = call.courier() ?: return Reply.unauthorized
        val tasks = call.state.tasks.tasks
        val ids = listOf("task_id", "before_task_id", "after_task_id")
            .map { key -> call.body.get(key)?.takeIf { !it.isJsonNull }?.asLong }
        val found = ids.map { id -> id?.let { tasks.firstOrNull { it.id == id && it.courierId == courier.id } } }
        if (ids.indices.any { ids[it] != null && found[it] == null }) return Reply.error(404, 2004, "No such task")
        val (task, before, after) = found
        if (task == null) return Reply.error(422, 2005, "task_id is required")
        if (before == null && after == null) return Reply.error(422, 2006, "before_task_id or after_task_id is required")
        tasks.remove(task)
        // The moved task goes right below the task above it, or else right above the task below it.
        tasks.add(if (before != null) tasks.indexOf(before) + 1 else tasks.indexOf(after), task)
        return Reply.ok(mapOf("success" to true))
    }
}
