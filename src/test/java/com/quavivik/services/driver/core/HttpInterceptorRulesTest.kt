/*
 * Builds an OkHttp client with the app's error and header interceptors, followed by a final
 * interceptor that records each request and answers with a chosen status and body. The final
 * interceptor never proceeds, so no network is used. Requests pass through ErrorInterceptor, then
 * HeaderInterceptor, then the recorder, and responses come back the other way. The tests check the
 * headers a signed-in request carries and the exception each failing status turns into.
 */
package com.quavivik.services.driver.core

import android.app.Application
import androidx.room.Room
import api.error.BadRequestException
import api.error.NotFoundException
import api.error.ResponseException
import api.error.ServerErrorException
import api.error.UnprocessableEntityException
import app.network.ErrorInterceptor
import app.network.HeaderInterceptor
import com.quavivik.services.driver.data.RoomDatabase
import driver.storage.DriverPreferences
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import security.SecureStore

/** The header and error interceptors in the order NetworkModule adds them, before a server that answers as told. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpInterceptorRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val pref = DriverPreferences(context, SecureStore(context))
    /**
     * Main-thread queries are allowed because execute runs the interceptors on the test's own
     * thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, RoomDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Each test gets a fresh instance, so the list holds only that test's requests.
     */
    private val sent = mutableListOf<Request>()

    private fun clientAnswering(code: Int, body: String): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(ErrorInterceptor(pref, database))
        .addInterceptor(HeaderInterceptor(pref, database, false))
        .addInterceptor(Interceptor { chain ->
            sent += chain.request()
            // The message "status N" is what a body without JSON falls back to.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("status $code")
                .body(body.toResponseBody()).build()
        }).build()

    /**
     * execute is synchronous, so the response or exception arrives before the next line.
     */
    private fun call(client: OkHttpClient) = client.newCall(Request.Builder().url("http://127.0.0.1/v1/profile").build()).execute()

    @Test
    fun aSignedInRequestCarriesTheTokenAsIsAFreshRequestIdAndTheAppsAgent() {
        // HeaderInterceptor reads the token and expiry from these preferences.
        pref.accessToken = "token-1"
        pref.driverExpiredAt = "2999-01-01T00:00:00+07:00"
        val client = clientAnswering(200, "{}")
        call(client); call(client)
        // Takes the first two recorded requests, one per call.
        val (first, second) = sent
        // The token is the whole header value, with no scheme prefix.
        assertEquals("token-1", first.header("Authorization"))
        assertEquals("application/json", first.header("Content-Type"))
        // Each call gets its own request id.
        assertNotEquals(first.header("X-External-Service-ReqID"), second.header("X-External-Service-ReqID"))
        // The agent has the form Android- with a number, then the app's version code and name.
        assertTrue(first.header("user-agent")!!.matches(Regex("Android-\\d+/V-Code-247019/V-Name-2\\.47\\.1")))
    }

    @Test
    fun failuresBecomeTheExceptionOfTheirStatusWithTheServersMessage() {
        // 409 has no dedicated type here, so it is expected as the base ResponseException.
        val expected = mapOf(400 to BadRequestException::class, 404 to NotFoundException::class,
            422 to UnprocessableEntityException::class, 500 to ServerErrorException::class, 409 to ResponseException::class)
        expected.forEach { (code, type) ->
            try {
                // A JSON error body carrying error_id and a message with en and id entries.
                call(clientAnswering(code, """{"error_id":$code,"message":{"en":"Not here","id":"Tidak ada"}}"""))
                fail("$code passed")
            } catch (e: ResponseException) {
                // The exact class is compared, so a subtype would not pass for the base type.
                assertEquals(type, e::class)
                // The message's id entry comes from the JSON body.
                assertEquals("Tidak ada", e.response.message!!.id)
            }
        }
        // A body that is no JSON keeps the status as the error id and the status text as the message.
        try {
            call(clientAnswering(404, "<html>"))
            fail("404 passed")
        } catch (e: NotFoundException) {
            assertEquals(404, e.response.errorId)
            assertEquals("status 404", e.response.message!!.en)
        }
        // So does an empty body.
        try {
            call(clientAnswering(500, ""))
            fail("500 passed")
        } catch (e: ServerErrorException) {
            assertEquals(500, e.response.errorId)
        }
    }
}
