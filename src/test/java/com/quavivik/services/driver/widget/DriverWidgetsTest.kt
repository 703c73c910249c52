/*
 * Tests for the app's custom widgets, each taken from the screen layout that holds it through its
 * view binding and inflated with the app theme on the test application. Each test drives a widget
 * directly with text, counts, clicks or touch events and reads its child views or properties back,
 * without starting an activity. Covered are the code entry slots, the PIN dots, tab label colours,
 * the labelled text field with its error line, the password toggle, the signature pad and the
 * bullet text.
 */
package com.quavivik.services.driver.widget

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.MotionEvent
import android.text.Spanned
import android.text.style.BulletSpan
import app.ui.binding.ExtraTimePickerBinding
import app.ui.binding.ForgotPasswordActivityBinding
import app.ui.binding.SignatureBinding
import app.ui.binding.FragmentLeaveHistoryBinding
import app.ui.binding.FragmentPinBinding
import app.ui.binding.SetupPinOtpBinding
import com.quavivik.services.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's own widgets as the screens' layouts hold them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DriverWidgetsTest {
    /**
     * The theme is set before any inflation so widgets that resolve theme attributes find them.
     */
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.AppTheme) }
    private val inflater = LayoutInflater.from(context)

    @Test
    fun otpViewShowsEnteredDigitsAndReportsTheFullCode() {
        val otpView = SetupPinOtpBinding.inflate(inflater, null, false).otpView
        val reported = mutableListOf<String>()
        otpView.callbackOnPinNumberCompleted = { reported += it }
        // Two digits fill the first two of six slots, the third shows the cursor mark and the rest
        // stay blank.
        otpView.binding.edtOtp.setText("12")
        val slots = (0 until 6).map { (otpView.binding.flxOtp.getChildAt(it).findViewById<TextView>(R.id.txtNumber)).text.toString() }
        assertEquals(listOf("1", "2", "|", "", "", ""), slots)
        // The completion callback must stay silent until all six digits are in.
        assertTrue(reported.isEmpty())
        // Six digits report the whole code exactly once.
        otpView.binding.edtOtp.setText("123456")
        assertEquals(listOf("123456"), reported)
        // After clearing, the cursor mark is back in the first slot.
        otpView.clear()
        assertEquals("|", (otpView.binding.flxOtp.getChildAt(0).findViewById<TextView>(R.id.txtNumber)).text.toString())
    }

    @Test
    fun passwordViewFillsOneDotPerEnteredDigit() {
        val pinView = FragmentPinBinding.inflate(inflater, null, false).pinView
        // A count of two selects dots one and two of six.
        pinView.setFilledCount(2)
        assertEquals(listOf(true, true, false, false, false, false), (0 until 6).map { pinView.getChildAt(it).isSelected })
        // A count above six is expected to leave exactly two dots selected, as the earlier call
        // set them.
        pinView.setFilledCount(7)
        assertEquals(2, (0 until 6).count { pinView.getChildAt(it).isSelected })
        // Highlighting all digits is expected to disable all six dots.
        pinView.highlightAllDigits()
        assertFalse((0 until 6).any { pinView.getChildAt(it).isEnabled })
    }

    @Test
    fun homeTabLayoutStylesTheSelectedTab() {
        val tabs = FragmentLeaveHistoryBinding.inflate(inflater, null, false).tabLayoutHistoryLeave
        tabs.addTab(tabs.newTab().setText("Diajukan"))
        tabs.addTab(tabs.newTab().setText("Riwayat"))
        // The second tab is selected so selected and unselected labels can be compared.
        tabs.getTabAt(1)!!.select()
        // Reaches a tab's label as the second child of its tab view inside the layout's first
        // child; changing how the tab layout nests its views breaks this lookup.
        val label = { i: Int -> ((tabs.getChildAt(0) as ViewGroup).getChildAt(i) as LinearLayout).getChildAt(1) as TextView }
        assertEquals(ContextCompat.getColor(context, R.color.interpack7), label(1).currentTextColor)
        assertEquals(ContextCompat.getColor(context, R.color.shades5), label(0).currentTextColor)
    }

    @Test
    fun editTextKeepsTheEnteredValueAndShowsItsError() {
        val phone = ForgotPasswordActivityBinding.inflate(inflater).phoneEditText
        // The field stands inside its TextInputLayout, which shows the layout's hint on it.
        assertSame(phone.binding.textInputEditText, phone.binding.textInputLayout.editText)
        assertEquals(context.getString(R.string.login_phone_hint), phone.binding.textInputLayout.hint.toString())
        phone.setText("081234567890")
        assertEquals("081234567890", phone.getText())
        // A non-null error shows the error line, and clearing it makes the line invisible rather
        // than gone, so it keeps its space in the layout.
        phone.error = "Nomor tidak terdaftar"
        assertEquals(View.VISIBLE, phone.binding.tvError.visibility)
        phone.error = null
        assertEquals(View.INVISIBLE, phone.binding.tvError.visibility)
    }

    @Test
    fun passwordEditTextHidesAndShowsThePassword() {
        // The password input type is passed as an XML attribute so the constructor sees it and
        // sets up password mode.
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.inputType, "textPassword").build()
        val password = CustomEditText(context, attrs)
        // In password mode the arrow image serves as the show and hide toggle.
        val toggle = password.binding.ivArrowDown
        assertEquals(View.VISIBLE, toggle.visibility)
        assertTrue(password.editText.transformationMethod is PasswordTransformationMethod)
        // Each click flips between no transformation, which shows the text, and password masking.
        toggle.performClick()
        assertNull(password.editText.transformationMethod)
        toggle.performClick()
        assertTrue(password.editText.transformationMethod is PasswordTransformationMethod)
    }

    @Test
    fun signaturePadReportsTheFirstStrokeAndGivesThePicture() {
        // Laying the pad out at 200 by 100 gives it a size before any touch arrives.
        val pad = SignatureBinding.inflate(inflater, null, false).paintView.apply { layout(0, 0, 200, 100) }
        var starts = 0
        pad.setOnStartDrawingListener { starts++ }
        assertNull(pad.drawingBitmap)
        // Down, move and a second down: the start listener is expected to fire on the first stroke
        // only, so the count stays one.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 90f, 60f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        assertEquals(1, starts)
        assertNotNull(pad.drawingBitmap)
        // Clearing is expected to drop the picture, so the bitmap is null again.
        pad.clear()
        assertNull(pad.drawingBitmap)
    }

    @Test
    fun bulletTextViewShowsItsTextAsABulletPoint() {
        val note = ExtraTimePickerBinding.inflate(inflater, null, false).titleAlert
        note.setTextBullet("Tambahan waktu hanya sekali")
        // The text itself stays unchanged, and the bullet comes from exactly one span over it.
        val text = note.text as Spanned
        assertEquals("Tambahan waktu hanya sekali", text.toString())
        assertEquals(1, text.getSpans(0, text.length, BulletSpan::class.java).size)
    }
}
