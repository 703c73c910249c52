/*
 * Robolectric tests that drive the main screen's payroll tab against a StubServer, which the
 * companion object starts once for the whole class. Each test seeds server.state with a KVP
 * courier and its payroll records, signs in and clicks through real views, then checks view text
 * or server state. The helpers build on each other: payrollTab stores the opened tab in the shared
 * tab field, which sheet and withdrawalHistory read, so payrollTab must run first. withdraw leads
 * into pinEntry and pinSetUp. Every wait goes through later, which idles the main looper until a
 * value comes. opened checks that the next started intent names the expected activity, then builds
 * that activity.
 */
package com.quavivik.services.driver.payroll

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util2.CurrencyFormatter
import app.util2.DateUtil
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.WithdrawalFreezeUnfreezeReceiver
import com.quavivik.services.driver.allFragments
import com.quavivik.services.driver.nextScreen
import com.quavivik.services.driver.openTab
import com.quavivik.services.driver.signInAndOpenMain
import com.quavivik.services.driver.domain.payroll.entity.PayrollHeader
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.view.payroll.PayrollDetailActivity
import com.quavivik.services.driver.view.payroll.payrollfilter.PayrollFilterActivity
import com.quavivik.services.driver.view.payroll.payrollfilter.PayrollFilterFragment
import com.quavivik.services.driver.view.payroll.PayrollFragment
import com.quavivik.services.driver.view.payroll.checkout.CheckoutBalanceActivity
import com.quavivik.services.driver.view.payroll.checkout.CheckoutBalanceDetailFragment
import com.quavivik.services.driver.view.payroll.checkout.CheckoutBalanceFragment
import com.quavivik.services.driver.view.payroll.history.HistoryCheckoutBalanceActivity
import com.quavivik.services.driver.view.payroll.history.HistoryCheckoutBalanceDetailFragment
import com.quavivik.services.driver.view.payroll.history.HistoryCheckoutBalanceFragment
import com.quavivik.services.driver.view.payroll.pin.forgot.ForgotPinActivity
import com.quavivik.services.driver.view.payroll.pin.forgot.ForgotPinConfirmationFragment
import com.quavivik.services.driver.view.payroll.pin.forgot.ForgotPinFragment
import com.quavivik.services.driver.view.payroll.pin.forgot.ForgotPinOtpFragment
import com.quavivik.services.driver.view.payroll.pin.input.InputPinActivity
import com.quavivik.services.driver.view.payroll.pin.input.InputPinFragment
import com.quavivik.services.driver.view.payroll.pin.setup.SetupPinActivity
import com.quavivik.services.driver.view.payroll.pin.setup.SetupPinConfirmationFragment
import com.quavivik.services.driver.view.payroll.pin.setup.SetupPinFragment
import com.quavivik.services.driver.view.payroll.pin.setup.SetupPinOtpFragment
import com.quavivik.services.driver.view.payroll.pin.status.StatusCheckoutBalanceActivity
import com.quavivik.services.driver.insertedRanges
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.widget.CustomIconDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payroll.bonus.ui.PayrollSummaryFragment
import payroll.view.PayrollActionSheet
import payroll.view.PayrollOnboardingSheet
import payroll2.PinSetupBottomSheet
import stubserver.Courier
import stubserver.Payable
import stubserver.PayrollAdjustment
import stubserver.PayrollBonus
import stubserver.StubServer
import stubserver.Withdrawal
import java.time.Duration

/**
 * The payroll, withdrawal and PIN jobs from the main screen's payroll tab (App, a KVP
 * courier signed in as the login screen does, the main screen) against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PayrollTabJobsTest {
    /**
     * Computed once per test instance. It dates the payables and prefixes the bonus and adjustment
     * timestamps, so seeded records fall on the single day the first test expects the tab to list.
     */
    private val today = DateUtil.formatDate(DateUtil.getNow(), "yyyy-MM-dd")
    /**
     * Formats through the app's own CurrencyFormatter, so assertions compare against exactly the
     * string the views render, not a hand-written one.
     */
    private fun rupiah(amount: Long) = CurrencyFormatter.formatRupiah(amount.toDouble())

    /** A KVP courier (the payroll tab is theirs) with a balance and a payout bank account. */
    private fun kvp(phone: String, balance: Long = 100_000L, pin: String? = null): Courier =
        Courier(server.state.couriers.size + 1L, phone, "courier123", "Courier Kvp", courierType = "KVP").apply {
            // This payout account is what the withdrawal history row is compared against, through
            // bank_name.
            bank = mapOf("bank_id" to "BCA", "bank_name" to "Bank BCA", "bank_account" to "1234567890", "bank_account_name" to "Courier Kvp")
            this.pin = pin
            // The id is couriers.size + 1, taken before the courier is added. The server is shared
            // by the whole class, so ids keep rising across tests, and each test uses its own
            // phone number.
            server.state.couriers += this
            // The balance is keyed by courier id. withdraw waits for a remaining balance of
            // 100,000, so it only works with the default balance.
            server.state.payroll.balances[id] = balance
        }

    /** The payroll tab the test opened last. */
    private lateinit var tab: PayrollFragment

    /** The main screen's payroll tab once its balance shows. */
    private fun payrollTab(phone: String): PayrollFragment {
        // Also assigns the tab field, which sheet() and withdrawalHistory() read later.
        tab = openTab(signInAndOpenMain(phone), R.id.navSubscriptionAndPayroll, "PAYROLL")
        // ifEmpty { null } turns a blank balance into null, so later keeps idling until the
        // balance has loaded.
        later { tab.binding.totalBalanceText.text.toString().ifEmpty { null } }
        return tab
    }

    /** A sheet the payroll tab raised over the main screen. */
    private inline fun <reified T : Fragment> sheet(): T =
        later { tab.requireActivity().supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull() }

    /** The tab's withdrawal history, once it lists the courier's withdrawals. */
    private fun withdrawalHistory(): HistoryCheckoutBalanceFragment {
        // Clicks on the tab that the last payrollTab call opened.
        tab.binding.historyCheckoutBalanceLayout.performClick()
        val history = opened(HistoryCheckoutBalanceActivity::class.java).shown<HistoryCheckoutBalanceFragment>()
        // Returns only once the list holds at least one row, so callers seed the courier with a
        // withdrawal or make one first.
        later { history.binding.rvHistoryCheckoutBalance.adapter?.itemCount?.takeIf { it > 0 } }
        return history
    }

    /** Runs the main thread, its frames included, until the value comes. */
    private fun <T> later(value: () -> T?): T =
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); value() }

    /**
     * Only a resumed fragment counts, so a step that is still attached but no longer in front is
     * not picked up.
     */
    private inline fun <reified T : Fragment> FragmentActivity.shown(): T =
        later { allFragments().filterIsInstance<T>().firstOrNull { it.isResumed } }

    /** The screen the app started next, as Android starts it. */
    private fun <A : Activity> opened(screen: Class<A>): A {
        // The !! on component means the started intent must name its class explicitly.
        val intent = later { nextScreen() }
        assertEquals(screen.name, intent.component!!.className)
        // Building with the same intent carries its extras into the new screen. setup() runs
        // create through resume.
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * Sends the keyboard's done action after setting the text, so a step moves on whether its
     * field reacts to the text itself or to the done action.
     */
    private fun type(field: EditText, text: String) {
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    /** From the payroll tab's withdraw button: the amount, then its summary, whose button asks for the PIN. */
    private fun withdraw(phone: String, amount: String): CheckoutBalanceActivity {
        // Goes through payrollTab, so the tab field is refreshed for this courier.
        payrollTab(phone).binding.checkoutBalanceLayout.performClick()
        val checkout = opened(CheckoutBalanceActivity::class.java)
        val form = checkout.shown<CheckoutBalanceFragment>()
        // These waits expect a 2,500 fee and the kvp default balance of 100,000 on the form.
        later { form.binding.tvInformationFee.text.toString().takeIf { it.contains(rupiah(2_500)) } }
        later { form.binding.tvRemainingBalanceCheckout.text.toString().takeIf { it.contains(rupiah(100_000)) } }
        form.binding.etNominalCheckout.setText(amount)
        form.binding.btnNext.performClick()
        // The summary's next button leads either to the PIN screen or, for a courier with no PIN,
        // to the PinSetupBottomSheet. The checkout screen is returned so callers can look for that
        // sheet on it.
        checkout.shown<CheckoutBalanceDetailFragment>().binding.btnNext.performClick()
        return checkout
    }

    /**
     * Needs a courier with a PIN. Withdraws 50,000 and returns the resumed PIN step.
     */
    private fun pinEntry(phone: String): InputPinFragment {
        withdraw(phone, "50000")
        return opened(InputPinActivity::class.java).shown()
    }

    /** From a withdrawal of a courier with no PIN: the set-up sheet, then the PIN and its confirmation. */
    private fun pinSetUp(phone: String, confirmation: String): SetupPinActivity {
        val checkout = withdraw(phone, "50000")
        // The set-up sheet is raised on the checkout screen, not on the main screen, so it is
        // searched among the checkout screen's fragments.
        later { checkout.allFragments().filterIsInstance<PinSetupBottomSheet>().firstOrNull() }.binding.createPinButton.performClick()
        val setup = opened(SetupPinActivity::class.java)
        // The first PIN is always 123456. The confirmation argument lets a test make the two match
        // or differ.
        type(setup.shown<SetupPinFragment>().binding.edtPin, "123456")
        type(setup.shown<SetupPinConfirmationFragment>().binding.edtPin, confirmation)
        return setup
    }

    @Test
    fun payrollTabShowsTheBalanceAndTheRangesIncomeBonusesAndAdjustments() {
        // The payables add up to 12,000 + 8,000 = 20,000. The 15,000 bonus and the -2,000
        // adjustment are expected to stay out of that sum and out of the 75,000 balance.
        val courier = kvp("+628140000001", balance = 75_000)
        server.state.payroll.payables += listOf(Payable(101, courier.id, today, 12_000),
            Payable(102, courier.id, today, 8_000, taskType = "DELIVERY"))
        server.state.payroll.bonuses += PayrollBonus(101, courier.id, "TARGET", 15_000, "${today}T09:00:00Z")
        server.state.payroll.adjustments += PayrollAdjustment(101, courier.id, "Late parcel", -2_000.0, "${today}T10:00:00Z")
        val tab = payrollTab(courier.phone).binding
        // Checked without waiting, because payrollTab has already waited for the balance text.
        assertEquals(rupiah(75_000), tab.totalBalanceText.text.toString())
        later { tab.sumPayrollNumberText.text.toString().takeIf { it == rupiah(20_000) } }
        // The range's one day, with its total.
        val day = later { tab.root.findViewById<RecyclerView>(R.id.rvPayroll)?.findViewById<TextView>(R.id.tvTotalAmmountHeader) }
        assertEquals(rupiah(20_000), day.text.toString())
        // The information icon raises the onboarding sheet; sheet() only waits for it to exist.
        tab.informationIcon.performClick()
        sheet<PayrollOnboardingSheet>()
        // Page 1 of the tab layout holds the bonuses and page 2 the adjustments. Each page is
        // selected and then checked for its seeded row's text.
        for ((page, row, text) in listOf(Triple(1, R.id.tvBonusType, "TARGET"), Triple(2, R.id.tvAdjustmentNote, "Late parcel"))) {
            tab.payrollTabLayout.getTabAt(page)!!.select()
            later { tab.viewPager.findViewById<TextView>(row)?.text?.toString()?.takeIf { it == text } }
        }
        // The adjustments list shows without its loading placeholder.
        assertFalse(tab.viewPager.findViewById<View>(R.id.iLoadingListAdjustment).findViewById<View>(R.id.loadingView).isShown)
    }

    /** Scrolling the bonus or the adjustment list to the end of its first page loads the next page and tells the list of all its rows, before the footer. */
    @Test
    fun scrollingTheBonusesAndAdjustmentsDownAppendsTheirNextPage() {
        val courier = kvp("+628140000012")
        // 25 records each, so the lists need more than one page.
        server.state.payroll.bonuses += (1..25).map { PayrollBonus(200L + it, courier.id, "TARGET", 1_000, "${today}T09:00:00Z") }
        server.state.payroll.adjustments += (1..25).map { PayrollAdjustment(200 + it, courier.id, "Late parcel $it", -1_000.0, "${today}T10:00:00Z") }
        val tab = payrollTab(courier.phone).binding
        for ((page, list) in listOf(1 to R.id.rvListBonus, 2 to R.id.rvListAdjustment)) {
            tab.payrollTabLayout.getTabAt(page)!!.select()
            // More than one item means the first page has loaded and not just a placeholder.
            val rows = later { tab.viewPager.findViewById<RecyclerView>(list)?.takeIf { it.adapter!!.itemCount > 1 } }
            val first = rows.adapter!!.itemCount
            // Captures insertions from this point on, before the scroll.
            val inserted = rows.adapter!!.insertedRanges()

            // A scroll far past the end reaches the last row of the first page.
            rows.scrollBy(0, 100_000)
            val all = later { rows.adapter!!.itemCount.takeIf { it > first } }
            // itemCount includes the footer, so the new rows are expected as one range starting at
            // the footer's old position. For example, if the first page shows 20 rows plus the
            // footer, first is 21; if 5 more rows make all 26, the single expected range is 20 to
            // 5.
            assertEquals("page $page", listOf(first - 1 to all - first), inserted)
        }
    }

    /** Picking another range while the bonuses show: their first page loads again under the loading view, not the error panel. */
    @Test
    fun reloadingTheBonusesShowsTheirLoadingView() {
        val courier = kvp("+628140000013")
        server.state.payroll.bonuses += PayrollBonus(301, courier.id, "TARGET", 5_000, "${today}T09:00:00Z")
        val tab = payrollTab(courier.phone).binding
        tab.payrollTabLayout.getTabAt(1)!!.select()
        later { tab.viewPager.findViewById<TextView>(R.id.tvBonusType)?.text?.toString()?.takeIf { it == "TARGET" } }
        // this.tab is the fragment field, because the local tab shadows it with the binding.
        // single() also requires exactly one bonus fragment.
        val bonuses = this.tab.requireActivity().allFragments().filterIsInstance<PayrollSummaryFragment>().single().binding
        tab.quickFilterThisWeekLayout.performClick()
        // Checked right after the click, with no idling, so the loading view must show within the
        // click itself.
        assertTrue(bonuses.loadingListBonus.loadingView.isShown)
        assertFalse(bonuses.unknownError.container.isShown)
    }

    @Test
    fun payrollDetailOpensFromTheDaysWorkAndTheFilterReturnsTheRange() {
        val courier = kvp("+628140000002")
        server.state.payroll.payables += Payable(201, courier.id, today, 9_000, shipmentId = "SHP-201")
        val tab = payrollTab(courier.phone)
        val days = tab.binding.root.findViewById<RecyclerView>(R.id.rvPayroll)
        // Tapping the day's header shows the detail action, which the next line waits for.
        later { days.findViewById<View>(R.id.llItemListPayrollHeader) }.performClick()
        later { days.findViewById<View>(R.id.ivPayrollDetailAction) }.performClick()
        val detail = opened(PayrollDetailActivity::class.java)
        assertEquals("SHP-201", later { detail.binding.tvShipmentIdDetail.text.toString().ifEmpty { null } })

        val main = tab.requireActivity() as MainActivity
        // The calendar button lives in the action view of the main screen's toolbar menu, not in
        // the tab.
        later { main.binding.toolbar.menu.findItem(R.id.menuCalendar)?.actionView?.findViewById<View>(R.id.btnChooseDate) }.performClick()
        val filter = opened(PayrollFilterActivity::class.java)
        filter.shown<PayrollFilterFragment>().binding.btnFilterPayroll.performClick()
        // Waits until the filter screen has set its result.
        val range = later { shadowOf(filter).resultIntent }
        // 9,000 is the only payable seeded, so the returned range's header total must equal it.
        assertEquals(9_000L, range.getParcelableExtra<PayrollHeader>("PAYROLL_BUNDLE_HEADER")!!.totalAmount)
    }

    @Test
    fun aDayTappedTwiceBeforeTheListIsLaidOutAgainOpensOnce() {
        val courier = kvp("+628140000011")
        server.state.payroll.payables += Payable(901, courier.id, today, 9_000, shipmentId = "SHP-901")
        val days = payrollTab(courier.phone).binding.root.findViewById<RecyclerView>(R.id.rvPayroll)
        val header = later { days.findViewById<View>(R.id.llItemListPayrollHeader) }
        // The first tap redraws the whole list, so the second comes before its rows have positions again.
        header.performClick()
        header.performClick()
        later { days.findViewById<View>(R.id.ivPayrollDetailAction) }.performClick()
        val detail = opened(PayrollDetailActivity::class.java)
        assertEquals("SHP-901", later { detail.binding.tvShipmentIdDetail.text.toString().ifEmpty { null } })
    }

    @Test
    fun withdrawalWithThePinLowersTheBalanceAndShowsInTheHistory() {
        val courier = kvp("+628140000003", pin = "123456")
        // Six digits submit the PIN without a done action.
        pinEntry(courier.phone).binding.edtPin.setText("123456")
        opened(StatusCheckoutBalanceActivity::class.java)
        // 47,500 is the 100,000 default balance, less the 50,000 withdrawn, less the 2,500 fee.
        assertEquals(100_000L - 50_000 - 2_500, server.state.payroll.balances[courier.id])
        val history = withdrawalHistory().binding
        val rows = history.rvHistoryCheckoutBalance
        assertEquals(rupiah(50_000), later { rows.findViewById<TextView>(R.id.tvHistoryCheckoutAmount)?.text?.toString()?.ifEmpty { null } })
        // The row names the bank of the courier's profile.
        assertEquals(courier.bank!!["bank_name"], rows.findViewById<TextView>(R.id.tvHistoryCheckoutBank).text.toString())
        // The no-internet panel must stay hidden once rows show.
        assertFalse(history.iNoInternetConnection.root.isShown)
    }

    @Test
    fun aHeldBalancePushedToTheTabSendsTheWithdrawalToTheCs() {
        val courier = kvp("+628140000005")
        val tab = payrollTab(courier.phone)
        // The server marks the balance as held before the broadcast. After the broadcast, the tab
        // is expected to show the hold icon.
        server.state.payroll.heldBalances += courier.id
        WithdrawalFreezeUnfreezeReceiver.send(true)
        later { tab.binding.balanceHoldIcon.takeIf { it.visibility == View.VISIBLE } }
        tab.binding.checkoutBalanceLayout.performClick()
        // With the balance held, the withdraw button raises the action sheet instead of a screen,
        // and the next line checks that no screen started.
        sheet<PayrollActionSheet>()
        assertNull(nextScreen())
    }

    @Test
    fun withdrawalHistoryOpensAWithdrawalsDetail() {
        val courier = kvp("+628140000004")
        server.state.payroll.withdrawals += Withdrawal(1, courier.id, 40_000, 2_500, 57_500, "${today}T08:00:00Z",
            "Bank BCA", "Courier Kvp", "1234567890")
        payrollTab(courier.phone)
        val history = withdrawalHistory()
        later { history.binding.rvHistoryCheckoutBalance.findViewById<View>(R.id.llItemListHistoryCheckout) }.performClick()
        val detail = history.requireActivity().shown<HistoryCheckoutBalanceDetailFragment>()
        assertEquals("Courier Kvp", later { detail.binding.tvTransferTo.text.toString().ifEmpty { null } })
        // 42,500 is the seeded 40,000 plus 2,500.
        assertEquals(rupiah(42_500), detail.binding.tvWithdrawalAmount.text.toString())
    }

    @Test
    fun wrongPinIsRefusedAndTheThirdLocksTheEntry() {
        val courier = kvp("+628140000006", pin = "123456")
        val pin = pinEntry(courier.phone)
        // it runs from 0 to 2, so the wait expects 1, 2 and then 3 wrong tries.
        repeat(3) {
            pin.binding.edtPin.setText("000000")
            // The third wrong PIN in a row locks, and the count starts again.
            later { (server.state.payroll.wrongPins[courier.id] ?: 3).takeIf { n -> n == it + 1 } }
            // Clears the field so the next six digits make a new entry.
            pin.binding.edtPin.setText("")
        }
        later { pin.binding.tvPinErrorMessage.takeIf { it.visibility == View.VISIBLE } }
        assertNull(nextScreen())
        // The balance stays at the 100,000 default, since no withdrawal went through.
        assertEquals(100_000L, server.state.payroll.balances[courier.id])
    }

    @Test
    fun pinSetUpTakesThePinItsConfirmationAndTheOtp() {
        val courier = kvp("+628140000007")
        val setup = pinSetUp(courier.phone, "123456")
        val otp = setup.shown<SetupPinOtpFragment>()
        // later waits until the server has sent an OTP to this phone, and its code is then typed
        // in.
        otp.binding.otpView.binding.edtOtp.setText(later { server.state.lastOtp(courier.phone) }.code)
        later { setup.allFragments().filterIsInstance<CustomIconDialog>().firstOrNull() }
        // courier is the same object the server holds, so the PIN saved by the server shows here.
        assertEquals("123456", courier.pin)
    }

    @Test
    fun mismatchedPinConfirmationAsksNoOtp() {
        val courier = kvp("+628140000008")
        val confirmation = pinSetUp(courier.phone, "654321").shown<SetupPinConfirmationFragment>()
        // There is nothing to wait for, so this only runs the looper for 20 tries of 20 ms, 400 ms
        // in all, giving any OTP request time to happen before the checks.
        repeat(20) { later { Unit } }
        assertFalse(confirmation.binding.pinView.getChildAt(0).isSelected)
        // The wrong digits go with the dots, so the field and its dots agree.
        assertEquals("", confirmation.binding.edtPin.text.toString())
        // No OTP was sent and no PIN was saved, because the confirmation did not match.
        assertNull(server.state.lastOtp(courier.phone))
        assertNull(courier.pin)
    }

    @Test
    fun aPinTypedAgainAfterGoingBackFromAMismatchIsTaken() {
        val courier = kvp("+628140000010")
        val setup = pinSetUp(courier.phone, "654321")
        // Back on the first step, whose view is made anew, the PIN is typed again and now matches.
        setup.onBackPressed()
        type(setup.shown<SetupPinFragment>().binding.edtPin, "654321")
        type(setup.shown<SetupPinConfirmationFragment>().binding.edtPin, "654321")
        // The wait for an OTP is this test's check; it returns only once the server has sent one.
        later { server.state.lastOtp(courier.phone) }
    }

    @Test
    fun forgottenPinIsReplacedAfterTheRightOtp() {
        val courier = kvp("+628140000009", pin = "123456")
        val pin = pinEntry(courier.phone)
        // Waits until the forgot-PIN link has a click listener before tapping it.
        later { pin.binding.tvForgotPin.takeIf { it.hasOnClickListeners() } }.performClick()
        val forgot = opened(ForgotPinActivity::class.java)
        val code = forgot.shown<ForgotPinOtpFragment>().binding.otpView.binding.edtOtp
        // A wrong code is refused and cleared, and the right one goes on to the new PIN.
        code.setText("000000")
        later { code.text.toString().ifEmpty { Unit } }
        // Reads the code the server last sent to this phone.
        code.setText(server.state.lastOtp(courier.phone)!!.code)
        type(forgot.shown<ForgotPinFragment>().binding.edtPin, "222222")
        type(forgot.shown<ForgotPinConfirmationFragment>().binding.edtPin, "222222")
        later { forgot.allFragments().filterIsInstance<CustomIconDialog>().firstOrNull() }
        assertEquals("222222", courier.pin)
    }

    companion object {
        /**
         * Shared by every test in the class, which is why each test uses its own phone number.
         */
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // Points the app at this server before any test runs.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
