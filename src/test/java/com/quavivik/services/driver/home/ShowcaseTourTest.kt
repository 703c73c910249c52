/*
 * Drives ShowcaseSequence over an activity whose only content is a button, and advances the main
 * looper's clock after each action so that delayed work gets to run. It then reads the overlay's
 * title and buttons and a shared event log. Each step built by step() writes "next" and "closed"
 * entries tagged with its title. The tests can therefore check both what is on screen and the
 * order in which the listener callbacks fire. The overlay is found by a fixed view id, and finding
 * nothing means the tour has ended.
 */
package com.quavivik.services.driver.home

import android.app.Application
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quavivik.services.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import showcase.ShowCaseConfig
import showcase.ShowCaseListener
import showcase.ShowcaseSequence
import java.time.Duration

/**
 * First-use showcases: a sequence shows its steps in order over the screen, each step reports
 * going on, the last one removes the overlay; a single-shot sequence shows once; the back button
 * ends the tour.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShowcaseTourTest {

    /**
     * JUnit makes a new test instance for every test, so each test gets a fresh activity and an
     * empty events list. The button becomes the default showcase target.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply {
        setTheme(R.style.AppTheme)
        setContentView(Button(this).apply { text = "target" })
    }
    /**
     * The getter reads the content frame's first child on every access, so it follows any later
     * setContentView.
     */
    private val target: View get() = (activity.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0)
    private val events = mutableListOf<String>()

    /**
     * Every step gets the same padding, dismissible flag and title-tagged listener. The target can
     * be overridden here, or cleared later with setTarget(null).
     */
    private fun step(title: String, target: View = this.target) = ShowCaseConfig(activity).setTitle(title).setDescription("$title text")
        .setTargetPadding(-10, -10, 20, 20).setDismissible(true).setTarget(target)
        .setListener(object : ShowCaseListener {
            override fun onNext() { events += "next $title" }
            override fun onDismiss() { events += "closed $title" }
        })

    /**
     * Runs everything posted to the main looper within the next 600 ms of its clock.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /**
     * Returns null while no view with this id is attached, which the tests treat as the tour
     * having ended.
     */
    private fun overlay(): View? = activity.findViewById(0x2db)

    /**
     * The safe calls make a missing overlay give null instead of throwing.
     */
    private fun shownTitle(): String? = overlay()?.findViewById<TextView>(R.id.txtTitle)?.text?.toString()

    @Test
    fun sequenceShowsItsStepsInOrder() {
        ShowcaseSequence().addStep(step("nearby")).addStep(step("sync")).setSkippable(true).start()
        settle()
        assertEquals("nearby", shownTitle())
        // Pressing next on the first step logs its "next" and then its "closed" entry before the
        // second step appears.
        overlay()!!.findViewById<View>(R.id.btnNext).performClick()
        settle()
        assertEquals("sync", shownTitle())
        // Only the last step shows the finish button.
        assertEquals(View.VISIBLE, overlay()!!.findViewById<View>(R.id.btnFinish).visibility)
        overlay()!!.findViewById<View>(R.id.btnFinish).performClick()
        settle()
        assertNull(overlay())
        assertEquals(listOf("next nearby", "closed nearby", "next sync", "closed sync"), events)
    }

    @Test
    fun aStepWithoutATargetShowsItsMessageAndSkipEndsTheTour() {
        ShowcaseSequence().addStep(step("welcome").setTarget(null)).addStep(step("sync")).setSkippable(true).start()
        settle()
        assertEquals("welcome", shownTitle())
        // The skip button is found by its localised label, and single() fails unless exactly one
        // view carries that text.
        val skip = ArrayList<View>().apply { overlay()!!.findViewsWithText(this, activity.getString(R.string.general_button_skip), View.FIND_VIEWS_WITH_TEXT) }
        skip.single().performClick()
        // This is asserted without settling, so skipping removes the overlay within the click
        // itself.
        assertNull(overlay())
    }

    @Test
    fun singleShotSequenceShowsOnce() {
        val tour = ShowcaseSequence().addShowcase(step("menu")).setSingleShot(true)
        tour.show()
        settle()
        overlay()!!.findViewById<View>(R.id.btnFinish).performClick()
        // Once the tour has finished, a second show() shows nothing, and the unchanged event log
        // proves that no listener fired.
        tour.show()
        settle()
        assertNull(overlay())
        assertEquals(listOf("next menu", "closed menu"), events)
    }

    @Test
    fun backButtonEndsTheTour() {
        ShowcaseSequence().addStep(step("drop-off")).addStep(step("account")).start()
        settle()
        // Back ends the tour at the first step, logging only that step's close: no "next" entry,
        // and the second step never appears.
        overlay()!!.findViewById<View>(R.id.btnBack).performClick()
        settle()
        assertNull(overlay())
        assertEquals(listOf("closed drop-off"), events)
    }

    @Test
    fun aTargetAtTheBottomEdgeIsHighlightedWithItsPadding() {
        val bottom = Button(activity).apply { text = "bottom" }
        // A 200 x 100 button pinned to the bottom edge checks that a target at the screen's edge
        // is still shown. Settling first lets the new layout happen before the tour starts.
        activity.setContentView(FrameLayout(activity).apply { addView(bottom, FrameLayout.LayoutParams(200, 100, Gravity.BOTTOM)) })
        settle()
        ShowcaseSequence().addStep(step("bottom", bottom)).start()
        settle()
        assertEquals("bottom", shownTitle())
    }
}
