/*
 * Shows the privacy policy dialog in a bare Robolectric activity and forces its list through a
 * layout pass. It then checks that one policy with one content entry gives two rows, with the
 * content text at position 1. Finally it clicks decline and then agree, and checks that the
 * callbacks ran in click order.
 */
package com.quavivik.services.driver.home

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.data.config.entity.PrivacyPolicy
import com.quavivik.services.driver.view.home.privacypolicy.PrivacyPolicyDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Privacy policy consent: the dialog lists the policy's parts and hands itself to the agree and
 * decline callbacks, staying up until the caller closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyPolicyConsentTest {

    @Test
    fun dialogListsThePolicyAndReportsTheAnswer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The dialog inflates its views with the activity's theme, so the app theme is set before
        // the dialog is shown.
        activity.setTheme(R.style.AppTheme)
        val policy = PrivacyPolicy("Privacy", listOf(PrivacyPolicy.Content("text", "We keep your location", null)))
        val answers = mutableListOf<String>()
        val dialog = PrivacyPolicyDialog.create(listOf(policy), { answers += "agree" }, { answers += "decline" })
        dialog.show(activity.supportFragmentManager, "policy")
        // show() commits a fragment transaction on the main looper, and idling the looper runs it
        // so requireDialog() has a dialog to return.
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireDialog().window!!.decorView
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("We keep your location", (list.findViewHolderForAdapterPosition(1)!!.itemView as TextView).text)

        // The dialog stays up after a click, so both buttons are still reachable, and answers
        // records them in the order they were clicked.
        root.findViewById<android.view.View>(R.id.btnDecline).performClick()
        root.findViewById<android.view.View>(R.id.btnAgree).performClick()
        assertEquals(listOf("decline", "agree"), answers)
        // The dialog does not close itself on an answer, so the test dismisses it.
        dialog.dismissDialog()
    }
}
