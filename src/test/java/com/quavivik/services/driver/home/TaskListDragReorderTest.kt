package com.quavivik.services.driver.home

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import stubserver.tasks
import task.list.ProductTypeResources

/**
 * The task list's drag reorder. A finger on a row's drag handle starts the list's drag
 * (ItemTouchHelper, as the adapter wires the handle), the row is moved below the next one and
 * dropped, and the new order is the one the server's task list gives a freshly opened main screen.
 * The screen is tall enough for the dragged row to stay inside the list: past the list's edge the
 * helper scrolls on every frame for as long as the finger stays there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class TaskListDragReorderTest {

    @Test
    fun rowDraggedByItsHandleLandsWhereTheServerListsIt() {
        val courier = server.state.addCourier(LoggedInCourier.PHONE, LoggedInCourier.PASSWORD, "Demo Courier")
        listOf("Ani", "Budi", "Citra").forEachIndexed { i, name -> server.state.tasks.add(courier, "DELIVERY", name, "Jl. Mawar ${i + 1}") }
        LoggedInCourier.logIn(server)
        val rows = LoggedInCourier.mainActivity().findViewById<RecyclerView>(R.id.rvTasks)
        val list = rows.adapter as ProductTypeResources
        val first = waitFor { rows.findViewHolderForAdapterPosition(1)?.let { rows.findViewHolderForAdapterPosition(0) } }

        // The finger goes down on the first row's handle and moves down a quarter row at a time
        // until the row has passed the second one, then lifts.
        val handle = first.itemView.findViewById<View>(R.id.ivDrag)
        val at = IntArray(2).also(handle::getLocationInWindow)
        val origin = IntArray(2).also(rows::getLocationInWindow)
        val x = at[0] - origin[0] + handle.width / 2f
        var y = at[1] - origin[1] + handle.height / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int) {
            rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
            LoggedInCourier.settle(100)
        }
        touch(MotionEvent.ACTION_DOWN)
        repeat(12) {
            if (list.getAllTasks()[1].fullName != "Ani") {
                y += first.itemView.height / 4f
                touch(MotionEvent.ACTION_MOVE)
            }
        }
        touch(MotionEvent.ACTION_UP)
        LoggedInCourier.settle()
        assertEquals(listOf("Budi", "Ani", "Citra"), list.getAllTasks().map { it.fullName })
        // The server has taken the new order.
        waitFor { synchronized(server.state) { server.state.tasks.tasks.map { it.name } }.takeIf { it == listOf("Budi", "Ani", "Citra") } }

        val reopened = LoggedInCourier.mainActivity().findViewById<RecyclerView>(R.id.rvTasks).adapter as ProductTypeResources
        assertEquals(listOf("Budi", "Ani", "Citra"), waitFor { reopened.getAllTasks().map { it.fullName }.takeIf { it.size == 3 } })
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
