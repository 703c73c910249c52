/*
 * Checks, under Robolectric, how the design-system controls behave once inflated from real screen
 * layouts: a button's disabled colours, a check box's toggle and type drawable, the full-screen
 * spinner's title, the dropdown's selection reporting, a badge's number and an alert's level
 * colours. Every test except the spinner's inflates its layout with no parent. The spinner test
 * builds an Activity, because a dialog is shown from an Activity. The context and inflater are
 * shared by every test in an instance, and the theme is applied to the context before anything is
 * inflated through it.
 */
package com.quavivik.commonandroid

import android.app.Activity
import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding2.CalendarScreenBinding
import app.status.AlertLevel
import app.ui.binding.ExtraTimePickerBinding
import app.ui.binding.ItemListDropoffParcelBinding
import app.ui.binding.TransferFinishDialogBinding
import com.quavivik.commonandroid.badge.LPBadgeNumber
import com.quavivik.commonandroid.loading.LPFullScreenSpinner
import com.quavivik.commonandroid.selectioncontrol.LPCheckBox
import com.quavivik.services.driver.R
import dropdown.TimeOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The design-system controls as the screens' layouts hold them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LPControlsTest {
    /**
     * apply sets AppTheme on the application itself, so the layouts inflated below resolve their
     * theme attributes against the app's theme rather than the platform default.
     */
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.AppTheme) }
    private val inflater = LayoutInflater.from(context)

    @Test
    fun buttonShowsEnabledAndDisabledStates() {
        val button = TransferFinishDialogBinding.inflate(inflater, null, false).btnPositive
        val enabledColor = button.currentTextColor
        // background.current is the drawable the state list picks for the present state. Capturing
        // it before disabling lets the test see the switch to a different drawable.
        val enabledLook = button.background.current
        button.isEnabled = false
        // The disabled text colour must be exactly the shades5 palette colour and must also differ
        // from the enabled one.
        assertEquals(ContextCompat.getColor(context, R.color.shades5), button.currentTextColor)
        assertNotEquals(enabledColor, button.currentTextColor)
        assertNotEquals(enabledLook, button.background.current)
    }

    @Test
    fun checkBoxTogglesAndShowsItsTypeDrawable() {
        val checkBox = ItemListDropoffParcelBinding.inflate(inflater, null, false).cbSelect
        // Taken before the click, because performClick toggles the box and the state list then
        // picks another drawable for checked.
        val uncheckedLook = checkBox.buttonDrawable!!.current
        checkBox.performClick()
        assertTrue(checkBox.isChecked)
        assertNotEquals(uncheckedLook, checkBox.buttonDrawable!!.current)

        // type 1 is the alternate look: its checked state differs from the default one
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.type, "1").build()
        // Built from an attribute set rather than a layout, then checked in code, so the two
        // drawables are compared in the same checked state.
        val alternate = LPCheckBox(context, attrs).apply { isChecked = true }
        assertNotEquals(checkBox.buttonDrawable!!.current, alternate.buttonDrawable!!.current)
    }

    @Test
    fun fullScreenSpinnerShowsItsTitleAndTheDefaultForTheNextOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With a title, create shows that title. Without one, the next call falls back to the
        // default text, so each dialog is looked up as the latest one right after its show.
        LPFullScreenSpinner.create(activity, "Memuat data").show()
        assertEquals("Memuat data", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.spinner_title).text)
        LPFullScreenSpinner.create(activity).show()
        assertEquals("Tunggu ya...", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.spinner_title).text)
    }

    @Test
    fun dropdownReportsThePickedOptionAndSkipsDisabledOnes() {
        val dropdown = ExtraTimePickerBinding.inflate(inflater, null, false).lpDdExtraTime
        val picked = mutableListOf<Int>()
        // Two options: position 0 is enabled and position 1 is disabled.
        dropdown.setData(listOf(TimeOption("15 menit"), TimeOption("30 menit", isDisabled = true)))
        dropdown.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) { picked += position }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
        // The text field's item-click listener is invoked by hand, first on the disabled position
        // 1, then on position 0.
        dropdown.editText.onItemClickListener.onItemClick(null, null, 1, 1)
        dropdown.editText.onItemClickListener.onItemClick(null, null, 0, 0)
        // Exactly one report, for position 0: the click on the disabled option never reached the
        // listener.
        assertEquals(listOf(0), picked)
        assertEquals("15 menit", dropdown.editText.text.toString())
    }

    @Test
    fun badgeNumberShowsTheNumber() {
        // home_menu is inflated as a plain layout, so the badge is found by its id and then its
        // inner label by frameLabel.
        val menu = inflater.inflate(R.layout.home_menu, null)
        val badge = menu.findViewById<LPBadgeNumber>(R.id.badgeTransferPackage)
        badge.setNumber("7")
        assertEquals("7", badge.findViewById<TextView>(R.id.frameLabel).text)
    }

    @Test
    fun alertShowsItsLevelAndTitle() {
        val alert = CalendarScreenBinding.inflate(inflater, null, false).alert
        // WARNING is expected to give an averageColor background and DANGER a dangerColor one. The
        // background is cast to ColorDrawable, so any other drawable type fails the test.
        alert.setAlertState(AlertLevel.WARNING)
        alert.setTextTitle("Pilih alasan")
        assertEquals("Pilih alasan", alert.titleView.text)
        assertEquals(ContextCompat.getColor(context, R.color.averageColor), (alert.background as ColorDrawable).color)
        alert.setAlertState(AlertLevel.DANGER)
        assertEquals(ContextCompat.getColor(context, R.color.dangerColor), (alert.background as ColorDrawable).color)
    }
}
