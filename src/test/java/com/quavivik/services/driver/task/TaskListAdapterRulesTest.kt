/*
 * Drives the task list adapter directly, without a RecyclerView. Rows are created and bound by
 * hand through bindRow, after which the tests read and click the adapter's binding. The tests
 * check three things: tapping a row hands its task to the open callback, a sequence of moves
 * finished by a highlight reports the moved task's neighbours, and with a selection origin a tap
 * sorts tasks into selected and unselected. A last test calls the maps helper directly and reads
 * the started intent.
 */
package com.quavivik.services.driver.task

import android.app.Activity
import android.widget.FrameLayout
import app.util2.MapNavigator
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import task.list.ProductTypeResources

/** The task list's adapter: rows open their task, a drop reports the new neighbours, selection mode collects checks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaskListAdapterRulesTest {
    /**
     * Applies the app theme so that inflated rows can resolve its attributes.
     */
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.AppTheme) }

    private fun task(id: Long, name: String) = CourierTask(taskId = id, taskType = TaskType.PICK_UP,
        taskStatus = TaskStatus.CRROTW, createdAt = "2026-12-15T08:00:00Z", remainingAddTime = 0,
        remainingAddTimeTask = 0).apply { entityId = "PKG$id"; fullName = name }

    /**
     * Creates a holder on a throwaway parent and binds the given position to it; the tests then
     * read adapter.binding.
     */
    private fun bindRow(adapter: ProductTypeResources, position: Int) =
        adapter.onBindViewHolder(adapter.onCreateViewHolder(FrameLayout(context), 0), position)

    @Test
    fun aRowShowsItsTaskAndATapOpensIt() {
        val opened = mutableListOf<Long>()
        val adapter = ProductTypeResources(context, openTaskDetail = { opened += it.taskId })
        adapter.replaceItems(listOf(task(1, "Ani"), task(2, "Budi")))
        bindRow(adapter, 1)
        // Position 1 is the second task, so its title is shown.
        assertEquals("Budi", adapter.binding.taskContent.tvTitle.text.toString())
        adapter.binding.layoutTaskItem.performClick()
        assertEquals(listOf(2L), opened)
    }

    @Test
    fun aDroppedRowReportsItsNewNeighbours() {
        var moved: Triple<Long, Long?, Long?>? = null
        val adapter = ProductTypeResources(context, onMoveTask = { t, before, after ->
            moved = Triple(t.taskId, before?.taskId, after?.taskId)
        })
        adapter.replaceItems(listOf(task(1, "A"), task(2, "B"), task(3, "C")))
        // Moving 0 to 1 and then 1 to 2 turns the order 1,2,3 into 2,3,1: task 1 ends last, with
        // task 3 before it and nothing after.
        adapter.onTaskMoved(0, 1)
        adapter.onTaskMoved(1, 2)
        adapter.setHighlightPosition(2)
        // The drop is reported with those neighbours once the highlight is set.
        assertEquals(Triple(1L, 3L, null), moved)
    }

    @Test
    fun selectionModeCollectsTheCheckedTasks() {
        // With this origin, the tap on row 0 checks its task, and the other task stays unselected.
        val adapter = ProductTypeResources(context, origin = "SIMILAR_ADDDRESS")
        adapter.replaceItems(listOf(task(1, "A"), task(2, "B")))
        bindRow(adapter, 0)
        adapter.binding.layoutTaskItem.performClick()
        assertEquals(listOf(1L), adapter.getSelectedTasks().map { it.taskId })
        assertEquals(listOf(2L), adapter.getUnselectedTasks().map { it.taskId })
    }

    /** A row's navigate icon opens the maps at the task's address when it has no coordinates. */
    @Test
    fun aTaskWithoutCoordinatesIsNavigatedToByItsWholeAddress() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The address holds spaces, a # and an &. It must come back whole from the destination
        // query parameter, which getQueryParameter decodes.
        MapNavigator.openMaps(activity, "Ruko Melati #7 & 8", null, null)
        assertEquals("Ruko Melati #7 & 8", shadowOf(activity).nextStartedActivity.data?.getQueryParameter("destination"))
    }
}
