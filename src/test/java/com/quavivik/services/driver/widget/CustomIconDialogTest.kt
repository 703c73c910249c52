/*
 * Tests for the icon dialog, each showing it from a bare fragment activity, then checking its
 * views, which callback a button press runs and whether the dialog is removed afterwards. The
 * shared helper shows the dialog and idles the main looper before reading its view, and tests that
 * press a button idle again before asserting the dialog is gone. The last test shows the dialog on
 * its own activity, recreates that activity and checks that the restored copy still closes.
 */
package com.quavivik.services.driver.widget

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quavivik.services.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** The icon dialog that screens raise to confirm or tell something. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomIconDialogTest {
    /**
     * Built up to resumed, so its fragment manager can show dialogs; JUnit makes a new test
     * instance per test, so each test gets a fresh activity and an empty click list.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Records callback names in the order they run; tests compare the whole list, so an extra or
     * doubled call fails them.
     */
    private val clicks = mutableListOf<String>()

    /**
     * Showing only queues a fragment transaction; idling the main looper commits it, and without
     * that requireView would throw because the view is not created yet.
     */
    private fun show(dialog: CustomIconDialog): View {
        dialog.show(activity.supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog.requireView()
    }

    @Test
    fun buttonDialogShowsItsTextsAndRunsThePickedButton() {
        val dialog = CustomIconDialog.newButtonDialog(
            alertContent = "Selesaikan tugas?",
            positiveContent = "Ya",
            negativeContent = "Batal",
            positiveOnClickListener = { clicks += "positive" },
            negativeOnClickListener = { clicks += "negative" },
        )
        val view = show(dialog)
        assertEquals("Selesaikan tugas?", view.findViewById<TextView>(R.id.tvDialogContent).text.toString())
        // A plain button dialog is expected to use the first button row and, with no icon given,
        // to hide the icon.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.llButtonType1).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.ivDialogIcon).visibility)
        // Only the positive listener may run; the follow-up idle lets the queued dismissal finish
        // so isAdded can be checked.
        view.findViewById<TextView>(R.id.btnPositiveType1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("positive"), clicks)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun borderButtonDialogUsesTheBorderedNegativeButton() {
        // The bordered negative button replaces the regular second-row negative, so the test
        // expects that one hidden and the bordered one to carry the negative callback.
        val dialog = CustomIconDialog.newTypedButtonDialog(
            "Tolak tugas?", R.drawable.ic_canceled, "Tolak", "Kembali",
            { clicks += "positive" }, { clicks += "negative" }, showBorderButton = true, buttonType = 2,
        )
        val view = show(dialog)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.llButtonType2).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ivDialogIcon).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnNegativeType2).visibility)
        view.findViewById<TextView>(R.id.btnBorderNegative).performClick()
        // The listener runs within performClick, so no looper idle is needed before this check.
        assertEquals(listOf("negative"), clicks)
    }

    /** A dialog with a close callback, such as the PIN screens' success dialog, runs it and goes away when closed. */
    @Test
    fun aDialogClosedByTheUserRunsItsCloseCallbackAndGoesAway() {
        // With no button callback the close callback must still run once when the single button is
        // pressed.
        val dialog = CustomIconDialog.newTitledIconDialog(
            "PIN berhasil dibuat", R.drawable.ic_canceled, "Berhasil", buttonText = "OK", showButton = true,
            onButtonClick = null, isCancelable = true, onDismiss = { clicks += "closed" },
        )
        show(dialog).findViewById<TextView>(R.id.btnPositiveType1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("closed"), clicks)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aDialogBroughtBackByARotationClosesForGood() {
        // Kept as a controller because recreate is called on it, unlike the shared activity.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        CustomIconDialog.newSingleButtonDialog("Tugas selesai", null, "Ya", false).show(screen.get().supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
        // Recreation rebuilds the activity, and its fragment manager brings the dialog back under
        // the same tag from saved state.
        screen.recreate()
        // The cast throws if no dialog was restored under the tag, so a lost dialog fails here
        // rather than at the click.
        val restored = screen.get().supportFragmentManager.findFragmentByTag("dialog") as CustomIconDialog
        restored.requireView().findViewById<TextView>(R.id.btnPositiveType1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A missing fragment shows the restored copy removed itself when its button was pressed.
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("dialog"))
    }
}
