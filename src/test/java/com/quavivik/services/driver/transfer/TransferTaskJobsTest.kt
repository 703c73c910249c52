/*
 * Tests the courier-to-courier transfer flows end to end in Robolectric against a StubServer
 * shared by every test in the class. Each test seeds couriers, tasks and transfers straight into
 * server.state and signs in as one courier. It then drives the screens, or the
 * CourierTaskViewModel built by TransferTaskSelectionViewModelFactory, and asserts on the views
 * and on the transfers the server stored. A screen started by another is built from the captured
 * intent (nextScreen, nextStartedActivity or nextStartedActivityForResult), and its result is fed
 * back with receiveResult. Every asynchronous step goes through waitFor, whose lambda yields null
 * until the wanted state shows. Because server state outlives each test, every test uses its own
 * phone numbers, store names and group ids.
 */
package com.quavivik.services.driver.transfer

import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.allFragments
import com.quavivik.services.driver.nextScreen
import com.quavivik.services.driver.signInAndOpenMain
import com.quavivik.services.driver.fcm.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.os.Bundle
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.insertedRanges
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.domain.task.entity.TransferTask
import com.quavivik.services.driver.view.transfertask.TransferTaskActivity
import com.quavivik.services.driver.view.transfertask.TransferTaskSelectionListActivity
import com.quavivik.services.driver.view.transfertask.TransferTaskTypeFragment
import com.quavivik.services.driver.view.transfertask.RejectTransferTaskReasonDialog
import com.quavivik.services.driver.view.transfertask.history.HistoryTransferActivity
import com.quavivik.services.driver.view.transfertask.detail.TransferTaskDetailActivity
import android.app.Activity
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.dialog.ConfirmationDialog
import com.quavivik.services.driver.view.transfertask.TransferTaskFinishFragment
import task.list.CourierTaskFilterSheet
import com.quavivik.services.driver.data.task.entity.TransferTaskCourier
import com.quavivik.services.driver.view.transfertask.changeCourier.ChangeCourierActivity
import com.quavivik.services.driver.view.transfertask.multiple.MultipleTransferTaskActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.history2.ARGUMENT_TAB_POS
import app.history2.HistoryTransferFragment
import stubserver.StubServer
import stubserver.Transfer
import stubserver.tasks
import stubserver.transfers
import transfertask.CourierSearchFragment
import transfertask.CourierTaskViewModel
import transfertask.TransferTaskReceiveFragment
import transfertask.TransferTaskSelectionViewModelFactory

/** The transfer jobs, from the app as it starts (App, its graph) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TransferTaskJobsTest {

    @Test
    fun receivedTransferIsListedInTheHubAndAcceptingItMovesItsTasks() {
        // The requester exists only on the server; the app signs in as the receiver below, so the
        // hub shows this transfer as received.
        val requester = server.state.addCourier("+628126000001", "courier123", "Courier Ani")
        val task = server.state.tasks.add(requester, "PICKUP", "Toko Mawar", "Jl. Mawar 1")
        val receiver = signIn(server, "+628126000002")
        // The deadline is the server's clock plus 600_000 ms, which is ten minutes; the timer
        // check below relies on that.
        server.state.transfers += Transfer("TG1", requester.id, receiver.id, "PICKUP", "TF1", listOf(task.id),
            server.state.now().toEpochMilli() + 600_000)

        // The home screen's transfer request (and the push) open the hub on the received tab.
        val app = RuntimeEnvironment.getApplication()
        // GPS and network location are both switched on in the shadow LocationManager before the
        // hub is built.
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        }
        val hub = Robolectric.buildActivity(TransferTaskActivity::class.java,
            Intent(app, TransferTaskActivity::class.java).putExtra("BUNDLE_DATA", true)).setup().get()
        val row = firstReceivedRow(hub)
        assertEquals("Toko Mawar", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The row shows the ten minutes the receiver has left to answer.
        assertTrue(row.findViewById<TextView>(R.id.tvTransferTimeLimit).text.matches(Regex("00:(09:[0-5]\\d|10:00)")))
        row.findViewById<TextView>(R.id.tvSeeDetail).performClick()

        // The detail is read from the application's shadow rather than the hub's.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(TransferTaskDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(TransferTaskDetailActivity::class.java, next).setup().get()
        // The wait ends once the detail lists exactly the one task in this transfer.
        waitFor { detail.findViewById<RecyclerView>(R.id.rvTask)?.adapter?.takeIf { it.itemCount == 1 } }
        detail.findViewById<Button>(R.id.btnAcceptAll).performClick()
        // Accept-all is asynchronous, so the test polls the server's own task object until its
        // courier becomes the receiver.
        waitFor { task.takeIf { it.courierId == receiver.id } }

        assertEquals(receiver.id, task.courierId)
        assertEquals("SUCCESS", server.state.transfers.single { it.groupId == "TG1" }.status)
    }

    @Test
    fun createTransferSendsTheChosenTasksToTheCourierFoundByPhone() {
        val receiver = server.state.addCourier("+628126000004", "courier123", "Courier Budi")
        val requester = signIn(server, "+628126000003")
        // Quantity 2 is what the submitted transfer below carries as totalKoli.
        val task = server.state.tasks.add(requester, "PICKUP", "Toko Melati", "Jl. Melati 3", quantity = 2)

        // The selection, courier and summary screens share this view model (the factory App's graph fills).
        val transfer = TransferTaskSelectionViewModelFactory().create(CourierTaskViewModel::class.java)
        transfer.loadTasks()
        // The view model lists only this requester's task, the one seeded above.
        val tasks = waitFor { transfer.taskListLiveData.value?.data }
        assertEquals(listOf(task.id), tasks.map { it.taskId })
        // The lookup is given the number without its leading "+62", yet it is expected to find the
        // courier stored with it.
        transfer.loadCourierByPhone("8126000004")
        val courier = waitFor { transfer.courierDetailLiveData.value?.data }
        assertEquals("Courier Budi", courier.courierName)

        // A single transfer is built from the courier found, with courierId turned into a string,
        // and it carries every task loaded above.
        transfer.submitTransfer(listOf(TransferTask(courierName = courier.courierName, courierId = courier.courierId.toString(),
            courierPhoneNumber = courier.courierPhoneNumber, totalWork = 1, totalKoli = 2, reason = Reason("TF1"), listTransferDetail = tasks)))
        // The wait compares the status enum by name until it reads SUCCESS.
        waitFor { transfer.submitResponseLiveData.value?.status?.takeIf { it.name == "SUCCESS" } }

        val sent = server.state.transfers.single { it.requesterId == requester.id }
        // The server stores the transfer with the found receiver and exactly this one task.
        assertEquals(receiver.id to listOf(task.id), sent.receiverId to sent.taskIds)
    }

    @Test
    fun anEmptyValidTransferConfigStillListsTheCouriers() {
        server.state.addCourier("+628126000025", "courier123", "Courier Citra")
        signIn(server, "+628126000024")
        val config = FirebaseRemoteConfig.getInstance()
        // The remote config default for the valid-transfer key is set to an empty value before the
        // view model loads couriers.
        config.setDefaultsAsync(mapOf<String, Any>("da_courier_valid_transfer" to ""))
        try {
            val transfer = TransferTaskSelectionViewModelFactory().create(CourierTaskViewModel::class.java)
            transfer.loadCourierList()
            // The wait ends on any state past LOADING, so an error shows up as a failed assertion
            // below rather than as a wait that never ends.
            val result = waitFor { transfer.courierListLiveData.value?.takeIf { it.status.name != "LOADING" } }
            assertEquals("SUCCESS", result.status.name)
            assertTrue(result.data!!.any { it.courierName == "Courier Citra" })
        } finally {
            // In finally, the default goes back to the list value, so later tests in this process
            // see it even if an assertion fails.
            config.setDefaultsAsync(mapOf<String, Any>("da_courier_valid_transfer" to "[\"COURIER\"]"))
        }
    }

    @Test
    fun searchingAPhoneNoCourierHasShowsTheServersMessageOnTheSearchSheet() {
        val requester = signIn(server, "+628126000016")
        server.state.tasks.add(requester, "PICKUP", "Toko Anggrek", "Jl. Anggrek 4")
        val selection = openCourierList()
        // The manual search link is clicked only once it is shown.
        waitFor { selection.findViewById<View>(R.id.tvSearchManualCourier)?.takeIf { it.isShown } }.performClick()
        val search = waitFor { selection.allFragments().filterIsInstance<CourierSearchFragment>().firstOrNull()?.takeIf { it.view != null } }
        // This number belongs to none of the seeded couriers.
        search.binding.searchInput.setText("81299990000")
        search.binding.searchButton.performClick()

        // ifEmpty keeps the wait going while the error text is still empty; the server's message
        // is expected to show verbatim.
        assertEquals("No courier has this phone number", waitFor { search.binding.errorText.text.toString().ifEmpty { null } })
        assertTrue(search.binding.errorText.isShown)
    }

    @Test
    fun transferHistoryOpenedFromTheHubListsTheDaysTransfersWithTheirState() {
        val receiver = server.state.addCourier("+628126000006", "courier123", "Courier Cici")
        val requester = signIn(server, "+628126000005")
        val task = server.state.tasks.add(requester, "PICKUP", "Toko Kenanga", "Jl. Kenanga 5")
        server.state.transfers += Transfer("TG7", requester.id, receiver.id, "PICKUP", "TF1", listOf(task.id), 600)

        val app = RuntimeEnvironment.getApplication()
        val hub = Robolectric.buildActivity(TransferTaskActivity::class.java, Intent(app, TransferTaskActivity::class.java)).setup().get()
        // The history button sits in the toolbar menu item's action view, which is waited for
        // before it is clicked.
        waitFor { hub.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuhistory)?.actionView }.findViewById<View>(R.id.btnHistory).performClick()
        val history = Robolectric.buildActivity(HistoryTransferActivity::class.java, nextScreen()).setup().get()

        val row = waitFor {
            history.allFragments().filterIsInstance<HistoryTransferFragment>().firstNotNullOfOrNull {
                it.view?.findViewById<RecyclerView>(R.id.rvHistory)?.findViewHolderForAdapterPosition(0)
            }
        }.itemView
        // The row shows the seeded task's shipment id and the state text for a transfer that has
        // no answer yet.
        assertEquals(task.shipmentId, row.findViewById<TextView>(R.id.tvShipmentIdHistory).text.toString())
        assertEquals("Menunggu", row.findViewById<TextView>(R.id.tvStatusHistory).text.toString())
    }

    /**
     * Scrolling the day's transfer history down loads its next page of ten and tells the list of all its rows, before the
     * footer; the tab beside it, on the same view model, keeps its first page.
     */
    @Test
    fun scrollingTheTransferHistoryDownAppendsTheNextPage() {
        val receiver = server.state.addCourier("+628126000018", "courier123", "Courier Hadi")
        val requester = signIn(server, "+628126000017")
        // Twelve tasks go into one transfer, which is more than the first page of ten.
        val tasks = (1..12).map { server.state.tasks.add(requester, "PICKUP", "Toko Cempaka $it", "Jl. Cempaka $it") }
        server.state.transfers += Transfer("TG8", requester.id, receiver.id, "PICKUP", "TF1", tasks.map { it.id }, 600)

        val app = RuntimeEnvironment.getApplication()
        val hub = Robolectric.buildActivity(TransferTaskActivity::class.java, Intent(app, TransferTaskActivity::class.java)).setup().get()
        waitFor { hub.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuhistory)?.actionView }.findViewById<View>(R.id.btnHistory).performClick()
        val history = Robolectric.buildActivity(HistoryTransferActivity::class.java, nextScreen()).setup().get()
        // Each history tab is found by the ARGUMENT_TAB_POS argument its fragment was given.
        fun tab(position: Int) = history.allFragments().filterIsInstance<HistoryTransferFragment>()
            .firstOrNull { it.arguments?.getInt(ARGUMENT_TAB_POS) == position }?.view?.findViewById<RecyclerView>(R.id.rvHistory)
        // Both tabs are waited on until they pass ten items, meaning a full first page plus the
        // footer.
        val list = waitFor { tab(0)?.takeIf { it.adapter!!.itemCount > 10 } }
        val beside = waitFor { tab(1)?.takeIf { it.adapter!!.itemCount > 10 } }
        val first = list.adapter!!.itemCount
        // The recorder is set up before the scroll, so it holds only the inserts the next page
        // causes.
        val inserted = list.adapter!!.insertedRanges()

        // The list is scrolled far past its end to reach the bottom and trigger the next page.
        list.scrollBy(0, 100_000)
        val all = waitFor { list.adapter!!.itemCount.takeIf { it > first } }
        // For example, with 11 items (ten rows plus the footer) growing to 13, the one expected
        // insert is (10, 2): two rows placed just before the footer.
        assertEquals(listOf(first - 1 to all - first), inserted)
        // The other tab keeps its first-page count even though it shares the view model.
        assertEquals(first, beside.adapter!!.itemCount)
    }

    @Test
    fun aTransferRequestPushedToTheCourierOpensTheHubOnTheReceivedTab() {
        server.state.addCourier("+628126000007", "courier123", "Courier Dedi")
        // The courier is signed in and the main screen is open before the push arrives.
        signInAndOpenMain("+628126000007")
        // Each data field of the push is put into the Bundle as a string; the click_action link
        // and the RECEIVER actor mark it as a received transfer request.
        val push = RemoteMessage(Bundle().apply {
            mapOf("click_action" to "quavivik://transfer-task/pickup/request", "title" to "Transfer request", "body" to "Courier Ani asks",
                "task_group_id" to "7", "actor" to "RECEIVER", "transfer_type" to "PICKUP").forEach { (key, value) -> putString(key, value) }
        })
        // The push service as Android creates it, handed the message.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(push)

        // Started screens that are not the hub are skipped.
        val opened = waitFor { nextScreen()?.takeIf { it.component?.className == TransferTaskActivity::class.java.name } }
        // BUNDLE_DATA true is the same flag the received-tab tests pass to open the hub.
        assertEquals(true, opened.getBooleanExtra("BUNDLE_DATA", false))
    }

    @Test
    fun changeCourierOnTheTransferSummaryPutsTheChosenCourierOnTheTransfer() {
        // Two couriers are added so the change screen has another one to offer.
        listOf("+628126000012" to "Courier Fajar", "+628126000013" to "Courier Gita").forEach { (phone, name) ->
            server.state.addCourier(phone, "courier123", name)
        }
        val requester = signIn(server, "+628126000011")
        server.state.tasks.add(requester, "PICKUP", "Toko Teratai", "Jl. Teratai 1")

        val selection = openTransferSummary()
        waitFor { selection.findViewById<RecyclerView>(R.id.rvTaskTransferPreview)?.findViewHolderForAdapterPosition(0) }.itemView
            .findViewById<View>(R.id.btnSwitchCourier).performClick()

        // The wait ends on an explicit intent, one that has a component.
        val opened = waitFor { shadowOf(selection).nextStartedActivityForResult?.takeIf { it.intent.component != null } }
        val change = Robolectric.buildActivity(ChangeCourierActivity::class.java, opened.intent).setup().get()
        // The second courier row is picked; openTransferSummary took the first one.
        val courierRow = waitFor { change.findViewById<RecyclerView>(R.id.rvCourier)?.findViewHolderForAdapterPosition(1) }.itemView
        // The no-internet view must be hidden, so the courier list came from the server.
        assertFalse(change.findViewById<View>(R.id.iNoInternetConnection).isShown)
        courierRow.performClick()
        // Clicking a courier row finishes the change screen at once with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)
        val picked = shadowOf(change).resultIntent.getParcelableExtra<TransferTaskCourier>("COURIER_SELECTED")!!
        shadowOf(selection).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(change).resultIntent)

        // The test waits for the summary row's courier text to contain the picked courier's name,
        // and a containing match is enough.
        val shown = waitFor { selection.findViewById<RecyclerView>(R.id.rvTaskTransferPreview)?.findViewHolderForAdapterPosition(0)
            ?.itemView?.findViewById<TextView>(R.id.tvCourierName)?.text?.toString()?.takeIf { picked.courierName in it } }
        assertTrue(shown.contains(picked.courierName))
    }

    @Test
    fun addingATransferOnTheSummaryPicksAnotherCourierAndTheirTasksThroughMultipleTransfer() {
        listOf("+628126000014" to "Courier Hana", "+628126000015" to "Courier Indah").forEach { (phone, name) ->
            server.state.addCourier(phone, "courier123", name)
        }
        val requester = signIn(server, "+628126000010")
        // Two tasks of quantity 3 are seeded, and only the second one is kept by name.
        val (_, second) = listOf("Toko Seroja", "Toko Melur").map { server.state.tasks.add(requester, "PICKUP", it, "Jl. Seroja 2", quantity = 3) }
        val selection = openTransferSummary()

        // The summary's "add more" asks for the task type, then opens the multiple-transfer screen.
        waitFor { selection.findViewById<View>(R.id.btnAddMore) }.performClick()
        waitFor { selection.allFragments().filterIsInstance<TransferTaskTypeFragment>().firstOrNull()?.view?.findViewById<View>(R.id.clTypePickup) }
            .performClick()
        val opened = waitFor { shadowOf(selection).nextStartedActivityForResult?.takeIf { it.intent.component != null } }
        val multiple = Robolectric.buildActivity(MultipleTransferTaskActivity::class.java, opened.intent).setup().get()
        // Another courier than the first transfer's makes a new transfer (the same one would take the tasks into it).
        waitFor { multiple.findViewById<RecyclerView>(R.id.rvCourier)?.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        // The first task row is ticked; the assertion below expects it to be the second seeded
        // task.
        waitFor { multiple.findViewById<RecyclerView>(R.id.rvTask)?.findViewHolderForAdapterPosition(0) }.itemView
            .findViewById<View>(R.id.layoutTaskItem).performClick()
        multiple.findViewById<View>(R.id.btnSelect).performClick()

        // The multiple-transfer screen ends with code 2291, and the same code is handed back to
        // the summary.
        assertEquals(2291, shadowOf(multiple).resultCode)
        val transfer = shadowOf(multiple).resultIntent.getParcelableArrayExtra("TASK_SELECTED")!!.single() as TransferTask
        assertEquals(listOf(second.id), transfer.listTransferDetail.map { it.taskId })
        shadowOf(selection).receiveResult(opened.intent, 2291, shadowOf(multiple).resultIntent)
        // The summary then holds two transfer rows, the first one and the one just added.
        waitFor { selection.findViewById<RecyclerView>(R.id.rvTaskTransferPreview)?.adapter?.takeIf { it.itemCount == 2 } }
    }

    @Test
    fun callingTheSenderOfAReceivedTransferDialsTheirPhone() {
        val requester = server.state.addCourier("+628126000017", "courier123", "Courier Joko")
        val task = server.state.tasks.add(requester, "PICKUP", "Toko Cempaka", "Jl. Cempaka 7")
        val receiver = signIn(server, "+628126000018")
        // The deadline is set ten minutes ahead, as in the first received-transfer test.
        server.state.transfers += Transfer("TG9", requester.id, receiver.id, "PICKUP", "TF1", listOf(task.id),
            server.state.now().toEpochMilli() + 600_000)

        val app = RuntimeEnvironment.getApplication()
        val hub = Robolectric.buildActivity(TransferTaskActivity::class.java,
            Intent(app, TransferTaskActivity::class.java).putExtra("BUNDLE_DATA", true)).setup().get()
        firstReceivedRow(hub).findViewById<View>(R.id.imgContactReceiver).performClick()

        val call = shadowOf(hub).nextStartedActivity
        // The contact icon dials at once with ACTION_CALL, using the requester's stored phone as
        // the tel: URI.
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+628126000017", call.dataString)
    }

    @Test
    fun filteringTheTasksToTransferByADecimalWeightRangeKeepsTheTasksInIt() {
        val requester = signIn(server, "+628126000019")
        server.state.tasks.add(requester, "PICKUP", "Toko Kamboja", "Jl. Kamboja 8")
        val app = RuntimeEnvironment.getApplication()
        // BUNDLE_DATA "PICKUP" opens the selection list on pickup tasks.
        val selection = Robolectric.buildActivity(TransferTaskSelectionListActivity::class.java,
            Intent(app, TransferTaskSelectionListActivity::class.java).putExtra("BUNDLE_DATA", "PICKUP")).setup().get()
        waitFor { selection.findViewById<RecyclerView>(R.id.rvTask)?.findViewHolderForAdapterPosition(0) }
        selection.findViewById<View>(R.id.btnFilter).performClick()
        val sheet = waitFor { selection.allFragments().filterIsInstance<CourierTaskFilterSheet>().firstOrNull()?.dialog }
        sheet.findViewById<EditText>(R.id.etMinWeightPacket).setText("0")
        // The maximum is a decimal, "2.5", so the filter has to accept a fractional weight.
        sheet.findViewById<EditText>(R.id.etMaxWeightPacket).setText("2.5")
        sheet.findViewById<View>(R.id.btnApply).performClick()

        // The task's 1 g is inside 0 to 2.5 kg, so it stays listed.
        waitFor { selection.findViewById<RecyclerView>(R.id.rvTask).findViewHolderForAdapterPosition(0) }
        assertEquals(1, selection.findViewById<RecyclerView>(R.id.rvTask).adapter!!.itemCount)
    }

    @Test
    fun removingTransfersFromTheSummaryKeepsEachRowsReasonAndLetsTheRestBeSent() {
        val others = listOf("+628126000021" to "Courier Lina", "+628126000022" to "Courier Mira", "+628126000023" to "Courier Nina")
            .map { (phone, name) -> server.state.addCourier(phone, "courier123", name) }
        val requester = signIn(server, "+628126000020")
        val task = server.state.tasks.add(requester, "PICKUP", "Toko Dahlia", "Jl. Dahlia 9")
        val selection = openTransferSummary()
        // The task items come from the view model in the selection activity's store, kept to this
        // test's task.
        val items = ViewModelProvider(selection)[CourierTaskViewModel::class.java].allCourierTasks.filter { it.taskId == task.id }
        // Two more transfers come back from the multiple-transfer screen, each for another courier.
        others.drop(1).forEachIndexed { i, courier ->
            waitFor { selection.findViewById<View>(R.id.btnAddMore) }.performClick()
            // lastOrNull takes the newest type sheet, because on the second pass more than one may
            // be listed.
            waitFor { selection.allFragments().filterIsInstance<TransferTaskTypeFragment>().lastOrNull()?.view?.findViewById<View>(R.id.clTypePickup) }
                .performClick()
            val opened = waitFor { shadowOf(selection).nextStartedActivityForResult?.takeIf { it.intent.component != null } }
            // The multiple-transfer screen is not built here; its 2291 result and its
            // "TASK_SELECTED" array are supplied directly.
            shadowOf(selection).receiveResult(opened.intent, 2291, Intent().putExtra("TASK_SELECTED", arrayOf(TransferTask(
                transferId = i + 1, courierName = courier.fullName, courierId = courier.id.toString(), courierPhoneNumber = courier.phone,
                totalWork = 1, totalKoli = 1, listTransferDetail = items))))
        }
        // Three rows show: the summary's first transfer and the two added ones.
        val rows = waitFor { selection.findViewById<RecyclerView>(R.id.rvTaskTransferPreview)?.takeIf { it.adapter?.itemCount == 3 } }
        fun row(position: Int) = waitFor { rows.findViewHolderForAdapterPosition(position) }.itemView
        fun reasonOf(position: Int) = row(position).findViewById<TextView>(R.id.tvReasonCodReject).text.toString()
        // single requires exactly one finish fragment on the selection screen.
        val finish = selection.allFragments().filterIsInstance<TransferTaskFinishFragment>().single()
        fun giveReason(position: Int) {
            row(position).findViewById<View>(R.id.clReasonSection).performClick()
            // The reason sheet is a child of the finish fragment, found by its tag, and it is used
            // once its dialog is showing.
            val sheet = waitFor { (finish.childFragmentManager.findFragmentByTag("DIALOG_TRANSFER_TASK_REASON") as? DialogFragment)?.dialog?.takeIf { it.isShowing } }
            // The first reason in the list is picked; the assertion below expects it to read
            // "Vehicle broke down".
            waitFor { sheet.findViewById<RecyclerView>(R.id.rvReasonReject).findViewHolderForAdapterPosition(0) }.itemView
                .findViewById<View>(R.id.llReason).performClick()
            sheet.findViewById<View>(R.id.btnRejectTask).performClick()
        }
        fun remove(position: Int) {
            val count = rows.adapter!!.itemCount
            row(position).findViewById<View>(R.id.btnDeleteTransferTask).performClick()
            // Removing a row asks for confirmation through a ConfirmationDialog in the activity's
            // fragment manager.
            waitFor { selection.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialog>().lastOrNull()?.dialog?.takeIf { it.isShowing } }
                .findViewById<View>(R.id.btnConfirmationPositive).performClick()
            // Each removal waits until the row count drops by one.
            waitFor { rows.adapter?.takeIf { it.itemCount == count - 1 } }
        }

        // The first transfer's reason goes with it: the next transfer, now first, still asks for one.
        giveReason(0)
        assertEquals("Vehicle broke down", waitFor { reasonOf(0).takeIf { it != "Choose a reason" } })
        remove(0)
        // After the removal both remaining rows shift up, and both show the placeholder, so the
        // removed row's reason did not move onto them.
        assertEquals(listOf("Choose a reason", "Choose a reason"), listOf(reasonOf(0), reasonOf(1)))
        // With a reason on the first, removing the only one without lets the transfer be sent.
        giveReason(0)
        val send = selection.findViewById<Button>(R.id.btnFinishTransferTask)
        // Send stays disabled while row 1 still has no reason.
        assertFalse(send.isEnabled)
        remove(1)
        // Once row 1 is removed, only row 0 is left, and it has a reason, so send becomes enabled.
        assertTrue(send.isEnabled)
    }

    @Test
    fun aTypeSheetBroughtBackAfterRotationClosesAndTheNextOneOpensTheChosenList() {
        val requester = signIn(server, "+628126000026")
        server.state.tasks.add(requester, "PICKUP", "Toko Flamboyan", "Jl. Flamboyan 1")
        val app = RuntimeEnvironment.getApplication()
        // The controller is kept so the activity can be recreated, which stands in for a rotation.
        val screen = Robolectric.buildActivity(TransferTaskActivity::class.java, Intent(app, TransferTaskActivity::class.java)).setup()
        fun sheets() = screen.get().allFragments().filterIsInstance<TransferTaskTypeFragment>()
        waitFor { screen.get().findViewById<View>(R.id.btnProposeTransferTask) }.performClick()
        // singleOrNull requires exactly one type sheet before the rotation.
        waitFor { sheets().singleOrNull()?.view }

        // Rotated: the sheet the system brings back could not pass the choice on, so it closes; the button opens one that does.
        screen.recreate()
        waitFor { screen.get().findViewById<View>(R.id.btnProposeTransferTask) }.performClick()
        val sheet = waitFor { sheets().lastOrNull()?.view }
        // After the rotation and the new click, one sheet is left: the one the system restored has
        // closed.
        assertEquals(1, sheets().size)
        sheet.findViewById<View>(R.id.clTypePickup).performClick()
        val opened = waitFor { nextScreen()?.takeIf { it.component?.className == TransferTaskSelectionListActivity::class.java.name } }
        // Picking the pickup type opens the selection list with "PICKUP" as its task type.
        assertEquals("PICKUP", opened.getStringExtra("BUNDLE_DATA"))
    }

    @Test
    fun aReasonSheetBroughtBackAfterRotationClosesAndTheNextOneRejectsWithItsReason() {
        val requester = server.state.addCourier("+628126000027", "courier123", "Courier Oki")
        val task = server.state.tasks.add(requester, "PICKUP", "Toko Kemuning", "Jl. Kemuning 2")
        val receiver = signIn(server, "+628126000028")
        server.state.transfers += Transfer("TG10", requester.id, receiver.id, "PICKUP", "TF1", listOf(task.id),
            server.state.now().toEpochMilli() + 600_000)
        val app = RuntimeEnvironment.getApplication()
        val hub = Robolectric.buildActivity(TransferTaskActivity::class.java,
            Intent(app, TransferTaskActivity::class.java).putExtra("BUNDLE_DATA", true)).setup().get()
        firstReceivedRow(hub).findViewById<View>(R.id.tvSeeDetail).performClick()
        val screen = Robolectric.buildActivity(TransferTaskDetailActivity::class.java, nextScreen()).setup()
        fun sheets() = screen.get().allFragments().filterIsInstance<RejectTransferTaskReasonDialog>()
        fun openSheet() {
            // openSheet waits for the one task row each time it is called, because the recreated
            // activity has fresh views.
            waitFor { screen.get().findViewById<RecyclerView>(R.id.rvTask)?.adapter?.takeIf { it.itemCount == 1 } }
            screen.get().findViewById<View>(R.id.btnRejectAll).performClick()
            // Reject-all asks for confirmation first, and confirming it is what opens the reason
            // sheet.
            waitFor { screen.get().supportFragmentManager.fragments.filterIsInstance<ConfirmationDialog>().lastOrNull()?.dialog?.takeIf { it.isShowing } }
                .findViewById<View>(R.id.btnConfirmationPositive).performClick()
        }
        openSheet()
        waitFor { sheets().singleOrNull()?.dialog?.takeIf { it.isShowing } }

        // Rotated: the sheet the system brings back could not send the reason, so it closes; the button opens one that does.
        screen.recreate()
        openSheet()
        val sheet = waitFor { sheets().lastOrNull()?.dialog?.takeIf { it.isShowing } }
        // Exactly one reason sheet is left after the rotation.
        assertEquals(1, sheets().size)
        sheet.findViewById<EditText>(R.id.edtReason).setText("Vehicle broke down")
        sheet.findViewById<View>(R.id.btnSubmit).performClick()
        // The test waits until the server marks group TG10 as REJECT and then checks the typed
        // reason was stored.
        val rejected = waitFor { server.state.transfers.single { it.groupId == "TG10" }.takeIf { it.status == "REJECT" } }
        assertEquals("Vehicle broke down", rejected.rejectReason)
    }

    /** The first row of the hub's received tab, once it shows. */
    private fun firstReceivedRow(hub: TransferTaskActivity): View = waitFor {
        // Only the received tab's fragment is searched, and the first row is taken once its view
        // holder is bound.
        hub.allFragments().filterIsInstance<TransferTaskReceiveFragment>().firstOrNull()?.view
            ?.findViewById<RecyclerView>(R.id.rvTask)?.findViewHolderForAdapterPosition(0)
    }.itemView

    @Test
    fun aSummaryReasonSheetBroughtBackAfterRotationClosesAndTheNextOneSetsTheReason() {
        server.state.addCourier("+628126000031", "courier123", "Courier Putri")
        val requester = signIn(server, "+628126000030")
        server.state.tasks.add(requester, "PICKUP", "Toko Cempaka", "Jl. Cempaka 3")
        val screen = pickupSelection()
        openTransferSummary(screen)
        // finish, row and sheet look everything up again on each call, because the rotation
        // replaces the fragments and views.
        fun finish() = waitFor { screen.get().allFragments().filterIsInstance<TransferTaskFinishFragment>().singleOrNull() }
        fun row() = waitFor { screen.get().findViewById<RecyclerView>(R.id.rvTaskTransferPreview)?.findViewHolderForAdapterPosition(0) }.itemView
        fun sheet() = finish().childFragmentManager.findFragmentByTag("DIALOG_TRANSFER_TASK_REASON") as? DialogFragment
        row().findViewById<View>(R.id.clReasonSection).performClick()
        waitFor { sheet()?.dialog?.takeIf { it.isShowing } }

        // Rotated: the sheet the system brings back could not hand the reason over, so it closes; the row opens one that does.
        screen.recreate()
        // The wait ends once the new finish fragment exists and no reason sheet is attached to it.
        waitFor { finish().takeIf { sheet() == null } }
        row().findViewById<View>(R.id.clReasonSection).performClick()
        val dialog = waitFor { sheet()?.dialog?.takeIf { it.isShowing } }
        waitFor { dialog.findViewById<RecyclerView>(R.id.rvReasonReject).findViewHolderForAdapterPosition(0) }.itemView
            .findViewById<View>(R.id.llReason).performClick()
        dialog.findViewById<View>(R.id.btnRejectTask).performClick()
        // The row shows the first reason once the placeholder text has been replaced.
        assertEquals("Vehicle broke down", waitFor { row().findViewById<TextView>(R.id.tvReasonCodReject).text.toString().takeIf { it != "Choose a reason" } })
    }

    /** The task selection for a pickup transfer, started. */
    private fun pickupSelection() = Robolectric.buildActivity(TransferTaskSelectionListActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), TransferTaskSelectionListActivity::class.java).putExtra("BUNDLE_DATA", "PICKUP")).setup()

    /** The hub's "propose a transfer" for pickups: the first task picked, and the couriers to choose from show. */
    private fun openCourierList(screen: ActivityController<TransferTaskSelectionListActivity> = pickupSelection()): TransferTaskSelectionListActivity {
        val selection = screen.get()
        // The first task row is ticked before select is clicked.
        waitFor { selection.findViewById<RecyclerView>(R.id.rvTask)?.findViewHolderForAdapterPosition(0) }.itemView
            .findViewById<View>(R.id.layoutTaskItem).performClick()
        selection.findViewById<View>(R.id.btnSelect).performClick()
        return selection
    }

    /** The courier list's first courier picked, and the summary shows. */
    private fun openTransferSummary(screen: ActivityController<TransferTaskSelectionListActivity> = pickupSelection()): TransferTaskSelectionListActivity {
        val selection = openCourierList(screen)
        // Clicking the first courier row moves the screen on to the transfer summary.
        waitFor { selection.findViewById<RecyclerView>(R.id.rvCourier)?.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        return selection
    }

    companion object {
        /**
         * A single server serves every test in the class, and its state carries over between
         * tests.
         */
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // The API base URL is set as a system property before any screen is built, so the app
            // talks to the stub server.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
