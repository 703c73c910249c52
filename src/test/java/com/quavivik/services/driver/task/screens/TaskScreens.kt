package com.quavivik.services.driver.task.screens

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.allFragments
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.view.camera.CameraActivity
import com.quavivik.services.driver.view.task.confirm.GuidePhotoActivity
import com.quavivik.services.driver.view.task.confirm.TaskConfirmFragment
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.view.task.detail.TaskDetailActivity
import com.quavivik.services.driver.view.task.signature.SignatureActivity
import com.quavivik.services.driver.view.task.verify.VerifyPickupActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import stubserver.tasks
import task.confirmation.ConfirmationCodeFragment
import java.time.Duration

/**
 * The task screens as the app opens them: the courier signs in as the login screen does (App's
 * LoginViewModel), the main screen's task list shows the stand-in's tasks, and a tap on one
 * starts the task detail with the intent the list builds.
 */
object TaskScreens {
    const val PHONE = "+628123456789"

    fun logIn(server: StubServer) {
        if (server.state.courier(PHONE) == null) server.state.addCourier(PHONE, "courier123", "Demo Courier")
        signIn(PHONE)
    }

    /** Adds a task on the server, opens the task list and taps the task: the detail it starts. */
    fun openFromList(server: StubServer, type: String, name: String, isCod: Boolean = false, bundle: List<String> = emptyList()): TaskDetailActivity =
        detailFromList(server, type, name, isCod, bundle).get()

    /** As openFromList, the detail's controller, for a test that recreates the screen. */
    fun detailFromList(server: StubServer, type: String, name: String, isCod: Boolean = false, bundle: List<String> = emptyList()):
        ActivityController<TaskDetailActivity> {
        logIn(server)
        server.state.tasks.add(server.state.courier(PHONE)!!, type, name, "Jl. Mawar 1", isCod = isCod).bundle = bundle
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        row(main, name).findViewById<android.view.View>(R.id.layoutTaskItem).performClick()
        val intent: Intent = settleUntil { started(TaskDetailActivity::class.java) }
        return Robolectric.buildActivity(TaskDetailActivity::class.java, intent).setup().also { settle() }
    }

    /** The task list's row that shows this task (the courier's earlier tasks stay listed). */
    fun row(main: MainActivity, name: String): android.view.View {
        val list = settleUntil { main.findViewById<RecyclerView>(R.id.rvTasks)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        return settleUntil { (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { at ->
            list.scrollToPosition(at)
            shadowOf(Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(at)?.itemView?.takeIf { findText(it, name) != null }
        } }
    }

    /** The next activity of this type that the app started (other starts, such as permission requests, pass). */
    fun started(type: Class<*>): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val next = app.nextStartedActivity ?: return null
            if (next.component?.className == type.name) return next
        }
    }

    /** The pickup button of a pickup whose customer gives a code: the verify screen it starts. */
    fun openVerify(detail: TaskDetailActivity): Pair<Intent, VerifyPickupActivity> {
        detail.findViewById<android.view.View>(R.id.btnPickup).performClick()
        val started = shadowOf(detail).nextStartedActivityForResult.intent
        return started to Robolectric.buildActivity(VerifyPickupActivity::class.java, started).setup().get()
    }

    /** Types the customer's code on the verify screen's code tab and submits it: the tab. */
    fun enterCode(screen: VerifyPickupActivity, code: String): android.view.View {
        val page = settleUntil { screen.allFragments().filterIsInstance<ConfirmationCodeFragment>().firstOrNull()?.view }
        page.findViewById<android.widget.EditText>(R.id.etInputOTP).setText(code)
        page.findViewById<android.view.View>(R.id.btnSubmitCode).performClick()
        return page
    }

    /** The verify screen closes with its result, which goes back to the task detail. */
    fun returnVerified(detail: TaskDetailActivity, verify: Pair<Intent, VerifyPickupActivity>) {
        val screen = settleUntil { verify.second.takeIf { it.isFinishing } }
        shadowOf(detail).receiveResult(verify.first, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        settle()
    }

    /** The pickup button: the customer's code verifies the pickup, and the confirm page follows. */
    fun pickUp(detail: TaskDetailActivity, code: String = "1234") =
        openVerify(detail).also { enterCode(it.second, code) }.let { returnVerified(detail, it) }

    /** The page the task detail's or task confirm's navigation host shows now. */
    fun androidx.fragment.app.FragmentActivity.page(): androidx.fragment.app.Fragment? =
        supportFragmentManager.findFragmentById(R.id.contentFragment)?.childFragmentManager?.primaryNavigationFragment

    /** The photo sheet's "Take photo": the camera screen shoots and hands its picture back. */
    fun takePhoto(host: android.app.Activity, sheet: androidx.fragment.app.Fragment) {
        sheet.requireView().findViewById<android.view.View>(R.id.llCamera).performClick()
        val started = shadowOf(host).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(CameraActivity::class.java, started.intent).setup().get()
        camera.findViewById<android.view.View>(R.id.btnCapture).performClick()
        camera.findViewById<android.view.View>(R.id.btnClose).performClick()
        shadowOf(host).receiveResult(started.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        settle()
    }

    /** The add tile of a confirm page's photo row: the photo guide (shown once, then passed), and the photo sheet's camera. */
    fun addPhoto(host: androidx.fragment.app.FragmentActivity, page: androidx.fragment.app.Fragment, tile: android.view.View) {
        tile.performClick()
        settle()
        val guide = shadowOf(host).nextStartedActivityForResult
        if (guide?.intent?.component?.className == GuidePhotoActivity::class.java.name) {
            val screen = Robolectric.buildActivity(GuidePhotoActivity::class.java, guide.intent).setup().get()
            screen.findViewById<android.view.View>(R.id.btnFinish).performClick()
            shadowOf(host).receiveResult(guide.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        }
        takePhoto(host, settleUntil { page.childFragmentManager.findFragmentByTag("DIALOG_UPLOAD_IMAGE") })
    }

    /** The confirm page's signature: the recipient draws on the signature pad and submits it. */
    fun sign(host: androidx.fragment.app.FragmentActivity, confirm: TaskConfirmFragment) {
        confirm.binding.signatureDoCheckLayout.performClick()
        val started = shadowOf(host).nextStartedActivityForResult
        val pad = Robolectric.buildActivity(SignatureActivity::class.java, started.intent).setup().get()
        val paint = pad.findViewById<android.view.View>(R.id.paintView)
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f).forEach { (action, at) ->
            paint.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0))
        }
        pad.findViewById<android.view.View>(R.id.btnSubmit).performClick()
        shadowOf(host).receiveResult(started.intent, shadowOf(pad).resultCode, shadowOf(pad).resultIntent)
        settleUntil { confirm.binding.confirmSignatureDoCheckBox.isChecked.takeIf { it } }
    }

    /** Takes a proof photo when the remote config makes it mandatory. */
    fun proofPhotoIfAsked(host: androidx.fragment.app.FragmentActivity, confirm: TaskConfirmFragment) {
        if (!confirm.binding.saveButton.isEnabled) {
            addPhoto(host, confirm, settleUntil { confirm.binding.proofPhotoRecyclerView.findViewHolderForAdapterPosition(0) }.itemView)
        }
    }

    /** The phone's GPS has a fix here, and the app has read it. */
    fun gpsFix(latitude: Double, longitude: Double) {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(android.location.LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis()
        })
        app.util2.LocationHelper.requestFreshLocation(context)
    }

    /** Taps the button with this word on the dialog the screen shows. */
    fun clickDialogButton(host: androidx.fragment.app.FragmentActivity, word: Int) {
        val button = settleUntil {
            host.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>()
                .firstNotNullOfOrNull { d -> d.dialog?.window?.decorView?.let { findText(it, host.getString(word)) } }
        }
        button.performClick()
        settle()
    }

    /** The view under this one that shows the text. */
    fun findText(v: android.view.View, text: String): android.view.View? = when {
        v is android.widget.TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }

    /** Runs the main thread 50 ms of the app's clock a step, and background work, until the value comes (a minute at most). */
    fun <T> settleUntil(read: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("the screen never got there")
    }

    fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
}
