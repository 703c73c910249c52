/*
 * Logs a courier in before each test, opens TaskSearchActivity, enters a shipment id by typing it
 * or by scanning it, and waits until TaskSearchViewModel's paged LiveData has left LOADING. Each
 * test then checks the list, the empty state, or the intent that opens the task's detail. The
 * server is set up once with one courier who has a PICKUP and a DELIVERY task, and DELIVERY_ID
 * keeps the shipment id the server generated. The scanner test draws barcodes with ZXing and
 * decodes them with the decoder the scanner set on its view. It then hands the result to the
 * scanner and returns the scanner's result to the search screen through receiveResult.
 */
package com.quavivik.services.driver.search

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.result.ResourceStatus
import app.task.search.TaskSearchViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.home.LoggedInCourier
import com.quavivik.services.driver.view.task.detail.TaskDetailActivity
import com.quavivik.services.driver.view.task.search.TaskScannerActivity
import com.quavivik.services.driver.view.task.search.TaskSearchActivity
import com.quavivik.services.driver.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.tasks

/**
 * The task search screen finds the courier's task by typed text or by a
 * scanned code and opens its detail, or says that nothing matched; the scanner hands the code back.
 */
@RunWith(RobolectricTestRunner::class)
class TaskSearchJobsTest {

    /**
     * Runs before each test, so every screen built here acts as the courier with PHONE.
     */
    @Before
    fun logIn() = LoggedInCourier.logIn(server, PHONE)

    /** The screen once its search has answered and shown what came. */
    private fun TaskSearchActivity.answered(): TaskSearchActivity {
        // ViewModelProvider(this) gives back the activity's own view model, so this is the
        // LiveData the screen observes.
        val paged = ViewModelProvider(this)[TaskSearchViewModel::class.java].pagedTasksLiveData
        // Waits for the first value that has left LOADING, whether it is a result or an empty one.
        waitFor { paged.value?.takeIf { it.status != ResourceStatus.LOADING } }
        return this
    }

    private fun search(text: String): TaskSearchActivity =
        Robolectric.buildActivity(TaskSearchActivity::class.java).setup().get().apply {
            // Sets the text, then sends the keyboard's search action as a courier would.
            findViewById<android.widget.EditText>(R.id.textInputEditText).apply { setText(text) }
                .onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }.answered()

    private fun TaskSearchActivity.firstRow(): View {
        val list = findViewById<RecyclerView>(R.id.rvTasks)
        // Measures and lays out the list at 1080×1920; before that the list creates no view
        // holders and the lookup below would find none.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /**
     * Pixel index it maps to x = it % width and y = it / width (with width 300, index 301 is (1,
     * 1)); set bits become opaque black and the rest -1, which is white.
     */
    private fun BitMatrix.image() = RGBLuminanceSource(width, height, IntArray(width * height) { if (get(it % width, it / width)) 0xFF000000.toInt() else -1 })

    @Test
    fun typedShipmentIdFindsTheTaskAndItsRowOpensTheDetail() {
        val screen = search(DELIVERY_ID)
        // Taps the first result row.
        screen.firstRow().findViewById<View>(R.id.layoutTaskItem).performClick()

        // The row starts the detail screen for a result.
        val opened = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(TaskDetailActivity::class.java.name, opened.component!!.className)
        @Suppress("DEPRECATION")
        val tasks = opened.getParcelableArrayExtra("BUNDLE_TASK")!!.map { it as CourierTask }
        // Only the DELIVERY task matched, not the courier's PICKUP task.
        assertEquals(listOf(DELIVERY_ID), tasks.map { it.entityId })
    }

    @Test
    fun noMatchShowsTheEmptyState() {
        val screen = search("NOPE404")
        // With no match the adapter still holds one item, and the empty view is visible.
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.rvTasks).adapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iEmptyTasksSearch).visibility)
    }

    @Test
    fun scannedCode128ComesBackToTheSearchAndFindsTheTask() {
        // Camera permission is granted first so the scanner can open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(TaskSearchActivity::class.java).setup().get()
        // Tapping the scanner entry starts the scanner for a result.
        screen.findViewById<View>(R.id.tvScannerRed).performClick()
        val asked = shadowOf(screen).nextStartedActivityForResult
        // Builds the scanner from the intent the search screen started.
        val scanner = Robolectric.buildActivity(TaskScannerActivity::class.java, asked.intent).setup().get()

        // A CODE_128 label read by the decoder the scanner set on its view.
        val bits = MultiFormatWriter().encode(DELIVERY_ID, BarcodeFormat.CODE_128, 300, 80)
        // The decoder the scanner set on its view, created with no hints.
        val decoder = scanner.findViewById<DecoratedBarcodeView>(R.id.barcodeScanner).barcodeView.decoderFactory.createDecoder(emptyMap<com.google.zxing.DecodeHintType, Any>())
        // Reads the CODE_128 image built from the delivery id.
        val read = decoder.decode(bits.image())
        // Only CODE_128 is read: the same text as a QR code gives nothing.
        val qr = MultiFormatWriter().encode(DELIVERY_ID, BarcodeFormat.QR_CODE, 200, 200)
        // The same id drawn as a QR code decodes to null.
        assertEquals(null, decoder.decode(qr.image()))
        // Gives the scanner the decoded result, as its barcode callback would receive it.
        scanner.barcodeResult(BarcodeResult(read, null))

        val result = shadowOf(scanner)
        // The scanner finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Delivers the scanner's result to the search screen as the answer to its request.
        shadowOf(screen).receiveResult(asked.intent, result.resultCode, result.resultIntent)
        // Waits for the search the returned code starts.
        screen.answered()
        // The scanned code fills the search field.
        assertEquals(DELIVERY_ID, screen.findViewById<android.widget.EditText>(R.id.textInputEditText).text.toString())
        // Two adapter items for the found task, against one for an empty search.
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.rvTasks).adapter!!.itemCount)
    }

    companion object {
        /**
         * The courier's phone, used both when the server is set up and when each test logs in.
         */
        private const val PHONE = "+628123450801"
        private lateinit var server: StubServer
        /**
         * lateinit because the server generates the id when the task is added.
         */
        private lateinit var DELIVERY_ID: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // One server for the whole class.
            server = StubServer().start()
            // The one courier whose tasks are searched.
            val courier = server.state.addCourier(PHONE, "courier123", "Search Courier")
            // The PICKUP task is added but never searched for.
            server.state.tasks.add(courier, "PICKUP", "Toko Budi", "Jl. Merdeka 1")
            // Keeps the shipment id the server gave the DELIVERY task.
            DELIVERY_ID = server.state.tasks.add(courier, "DELIVERY", "Sari", "Jl. Sudirman 5").shipmentId
            // Points app.api.base at the server before any screen is built.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
