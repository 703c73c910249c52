/*
 * Checks the shared helpers that screens and jobs rely on, calling each one directly under
 * Robolectric with a bare Application and no server. The tests cover remote-config defaults, date
 * formatting and parsing, error-message extraction, how the Rx error handler maps throwables, what
 * the analytics tracker records, and the balance mapper. Each test stands alone. The tracker's
 * record list outlives a single call, so the tracker test reads only the last three entries.
 */
package com.quavivik.services.driver.core

import android.app.Application
import api.common.ErrorResponse
import api.common.ErrorResponseMessage
import api.error.ConnectionErrorException
import api.error.NotFoundException
import api.error.ResponseException
import api.error.TimeoutErrorException
import app.analytics.AnalyticsEvent
import app.analytics.MixpanelTracker
import app.analytics3.ForgetPasswordClickedEvent
import app.analytics6.ScanShipmentResultEvent
import app.mapper.BalanceMapper
import app.payroll.PayrollBalanceResponse
import app.rx.ErrorHandler
import app.ui3.Analytics
import app.util2.DateFormatType
import app.util2.DateUtil
import app.util2.ErrorMessageHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quavivik.services.driver.R
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Calendar
import java.util.TimeZone

/** The rules of the shared core that the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedCoreRulesTest {

    @Test
    fun remoteConfigReadsTheAppDefaultsAndFetchBringsNothingNew() {
        // getInstance returns the process-wide instance, so the defaults set here are what every
        // later get call reads; fetch(0) asks for no minimum interval since a previous fetch.
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(R.xml.remote_config_defaults)
        config.fetch(0).addOnCompleteListener { assertTrue(it.isSuccessful) }
        // activate returning false means no fetched values replaced the active ones, so the reads
        // below see the XML defaults.
        assertFalse(config.activate().result)
        assertTrue(config.getBoolean("da_payroll"))
        assertFalse(config.getBoolean("is_force_update_da"))
        assertEquals(10L, config.getLong("da_maximum_multiple_transfer"))
        assertTrue(config.getString("da_cod_reject_reasons").startsWith("{\"data\":["))
        // A key with no default yields an empty string rather than throwing.
        assertEquals("", config.getString("no_such_key"))
    }

    @Test
    fun dateUtilTurnsDatesIntoTheTextsOfEachType() {
        // clear() wipes the current time first, so seconds and milliseconds are zero and only the
        // fields set here remain.
        val date = Calendar.getInstance().apply { clear(); set(2026, Calendar.DECEMBER, 14, 9, 5) }.time
        // The starred composite text is the input the formatDateType and formatDateByType calls
        // below take apart; their outputs use Indonesian day and month names.
        val composite = DateUtil.formatDate(date, "EE*dd*MM*yyyy")
        assertEquals("14 Desember 2026", DateUtil.formatDateType(composite, DateFormatType.DATEWITHOUTDAY))
        assertEquals("Senin, 14 Desember 2026", DateUtil.formatDateType(composite, DateFormatType.DATECOMPLETE))
        assertEquals("Des", DateUtil.formatDateByType(composite, DateFormatType.DATEONLYMONTHTLC))
        assertEquals("14 Desember 2026 09:05", DateUtil.formatDate(date, DateFormatType.DATECOMPLETEWITHHOURWITHOUTDAY))
        assertEquals("Desember 2026", DateUtil.formatDateString("2026-12-14", DateFormatType.DATEMONTHYEAR))
        // Text that cannot be parsed gives null instead of an exception.
        assertNull(DateUtil.formatDateByType("not a date", DateFormatType.DATECOMPLETE))
        // getDaysBetween(date, one day later) is -1, so the result is the first date minus the
        // second, counted in days.
        assertEquals(-1L, DateUtil.getDaysBetween(date, Calendar.getInstance().apply { time = date; add(Calendar.DAY_OF_MONTH, 1) }.time))
    }

    @Test
    fun dateUtilParsesServerDatesInTheirZone() {
        // 02:00 at UTC is the same instant as 09:00 at +07:00, so parsing honours the offset in
        // the text.
        val utc = DateUtil.parseIsoDate("2026-12-14T02:00:00Z")
        assertEquals(DateUtil.parseIsoDate("2026-12-14T09:00:00+07:00"), utc)
        // The OrNull variant also accepts fractional milliseconds and still lands on the same
        // instant.
        assertEquals(utc, DateUtil.parseIsoDateOrNull("2026-12-14T02:00:00.000Z"))
        assertEquals(utc, DateUtil.parseDateWithPattern("2026-12-14T02:00:00Z", "yyyy-MM-dd'T'HH:mm:ss'Z'"))
        assertNull(DateUtil.parseIsoDateOrNull(""))
        assertNull(DateUtil.parseIsoDateOrNull("14/12/2026"))
        // A date with no time part, read back in the default zone, stays on day 14, so date-only
        // text is not shifted across midnight.
        val local = Calendar.getInstance(TimeZone.getDefault()).apply { time = DateUtil.parseIsoDate("2026-12-14") }
        assertEquals(14, local.get(Calendar.DAY_OF_MONTH))
    }

    @Test
    fun errorMessagePrefersIndonesianThenEnglishThenTheGeneralText() {
        // The Indonesian text wins when present; a blank one (a single space) falls through to
        // English, and a null message gives DEFAULT_ERROR_MESSAGE.
        assertEquals("Gagal", ErrorMessageHelper.extractErrorMessage(ErrorResponseMessage(en = "Failed", id = "Gagal")))
        assertEquals("Failed", ErrorMessageHelper.extractErrorMessage(ErrorResponseMessage(en = "Failed", id = " ")))
        assertEquals(ErrorMessageHelper.DEFAULT_ERROR_MESSAGE, ErrorMessageHelper.extractErrorMessage(null as ErrorResponseMessage?))
        // A raw response body is parsed as JSON with a message object; a body that is not JSON
        // yields the default text instead of throwing.
        val body = """{"error_id":4,"message":{"en":"Wrong PIN","id":"PIN salah"}}""".toResponseBody()
        assertEquals("PIN salah", ErrorMessageHelper.extractErrorMessage(body))
        assertEquals(ErrorMessageHelper.DEFAULT_ERROR_MESSAGE, ErrorMessageHelper.extractErrorMessage("<html>".toResponseBody()))
    }

    @Test
    fun rxErrorsReachTheHandlerAsResponseExceptionsOfTheirKind() {
        val handled = mutableListOf<ResponseException>()
        // The anonymous handler collects whatever handleError receives, in order, so the indexes
        // below line up with the accept calls.
        val handler = object : ErrorHandler() {
            override fun handleError(exception: ResponseException) {
                handled.add(exception)
            }
        }
        val notFound = NotFoundException(ErrorResponse(404))
        // accept takes any Throwable, and an existing ResponseException reaches handleError as the
        // very same object.
        handler.accept(notFound)
        // SocketTimeoutException is itself an IOException, yet it comes out as
        // TimeoutErrorException, distinct from the plain IOException below.
        handler.accept(SocketTimeoutException("slow"))
        handler.accept(IOException("offline"))
        handler.accept(IllegalStateException("bug"))
        assertTrue(handled[0] === notFound)
        assertTrue(handled[1] is TimeoutErrorException)
        assertTrue(handled[2] is ConnectionErrorException)
        // An unrelated exception becomes a bare ResponseException, not any subclass, so the test
        // compares exact classes.
        assertEquals(ResponseException::class.java, handled[3].javaClass)
        // The connection error carries the IOException's message as its response message text.
        assertEquals("offline", ErrorMessageHelper.extractErrorMessage(handled[2].response.message))
    }

    @Test
    fun trackerRecordsEventsUnderEveryMemberNameWithTheSharedProperties() {
        // A property set through Analytics is merged into every tracked event, as the bare event's
        // otherwise empty properties show.
        Analytics.setProperty("previous_screen", "home")
        val tracker = MixpanelTracker()
        tracker.track(ForgetPasswordClickedEvent("2026-12-14"))
        tracker.trackEvent(ScanShipmentResultEvent(true, "AB123"))
        tracker.track(object : AnalyticsEvent {
            override fun name() = "bare"
        })
        // recorded() keeps everything tracked in the process, hence takeLast(3).
        val records = MixpanelTracker.recorded().takeLast(3)
        assertEquals(listOf("forget_password_clicked", "scan_shipment_result", "bare"), records.map { it.name })
        assertEquals("2026-12-14", records[0].properties["date"])
        // A boolean true property is recorded as the text Yes.
        assertEquals("Yes", records[1].properties["scan_shipment_is_success"])
        assertEquals(mapOf("previous_screen" to "home"), records[2].properties)
    }

    @Test
    fun balanceWithoutActiveFlagCountsAsActive() {
        // A null active flag maps to isActive true; only an explicit false gives false.
        assertTrue(BalanceMapper.map(PayrollBalanceResponse(7L, 5000L, null)).isActive)
        assertFalse(BalanceMapper.map(PayrollBalanceResponse(7L, 5000L, false)).isActive)
    }
}
