/*
 * Tests for the top snackbar shown over an activity's content view. Every bar gets the same
 * callback, which records each dismiss event code in order, so one list shows how each bar went
 * away. Timing runs on Robolectric's main looper clock, advanced by fixed steps to check when a
 * bar times out and when one stays.
 */
package com.quavivik.services.driver.widget

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.widget.TextView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.widget.topsnackbar.BaseTransientBottomBar
import com.quavivik.services.driver.widget.topsnackbar.TopSnackBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The top snackbar as the screens raise it over their content. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopSnackBarTest {
    /**
     * The theme is applied to the activity before any bar is made so the bar's layout resolves its
     * styles.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
    private val content = activity.findViewById<ViewGroup>(android.R.id.content)
    private val events = mutableListOf<Int>()
    private val callback = object : BaseTransientBottomBar.BaseCallback<TopSnackBar>() {
        override fun onDismissed(transientBottomBar: TopSnackBar, event: Int) { events += event }
    }

    @Test
    fun snackBarShowsItsMessageAndItsActionDismissesIt() {
        var clicked = false
        // An indefinite length keeps the bar from timing out while the action is tested.
        val bar = TopSnackBar.make(content, "Tugas baru", TopSnackBar.getLengthIndefinite())
            .setAction("OK") { clicked = true }
        bar.addCallback(callback)
        bar.show()
        assertTrue(bar.isShown)
        assertEquals("Tugas baru", bar.view.findViewById<TextView>(R.id.snackbar_text).text)

        // The action click runs its listener, hides the bar and reports one dismissal with the
        // action event.
        bar.view.findViewById<TextView>(R.id.snackbar_action).performClick()
        assertTrue(clicked)
        assertFalse(bar.isShown)
        assertEquals(listOf(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION), events)
    }

    @Test
    fun longSnackBarGoesAwayByItselfIndefiniteStaysUntilTheNextOne() {
        val long = TopSnackBar.make(content, "Sinkron", TopSnackBar.getLengthLong()).addCallback(callback)
        long.show()
        // Still there after the 1.5 s that a bar of another length code gets, gone by 5 s.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(long.isShown)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertFalse(long.isShown)

        val stays = TopSnackBar.make(content, "Tetap", TopSnackBar.getLengthIndefinite()).addCallback(callback)
        // Five idle seconds leave an indefinite bar shown; only showing another bar hides it.
        stays.show()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertTrue(stays.isShown)
        TopSnackBar.make(content, "Berikutnya", TopSnackBar.getLengthIndefinite()).show()
        assertFalse(stays.isShown)
        // The long bar reports a timeout; the replaced bar reports the plain code 4.
        assertEquals(listOf(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT, 4), events)
    }
}
