/*
 * Builds AnnouncementModule's repository twice over one in-memory Room database. The first copy
 * calls the StubServer, and the second calls an address where nothing answers. The online
 * repository serves the list, read through awaitSingle, and then the detail; after the detail, the
 * StubServer's state lists the courier in that announcement's readBy. The offline repository
 * shares the same database and must answer the detail from what the online calls stored, so the
 * online steps have to come first. The server starts once for the class and serves every test in
 * it.
 */
package com.quavivik.services.driver.service

import android.app.Application
import androidx.room.Room
import app.announcement.AnnouncementModule
import com.google.gson.Gson
import com.quavivik.services.driver.awaitSingle
import com.quavivik.services.driver.data.RoomDatabase
import domain.GetAnnouncementDetailOfflineUseCase
import domain.GetAnnouncementDetailUseCase
import domain.GetAnnouncementListUseCase
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.Announcement
import stubserver.StubServer

/**
 * The announcement screens' use cases over AnnouncementModule's repository, against the server
 * stand-in (the Retrofit as NetworkModule builds it, with the courier's session token; the screens
 * themselves wait for App): the list, the detail the server then counts as read, and the stored copy
 * that serves the detail when the server cannot be reached.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnnouncementUseCasesTest {

    @Test
    fun theListedAnnouncementOpensAndIsReadAndStaysReadableOffline() {
        val courier = server.state.addCourier("+628121700001", "courier123", "Courier Announce")
        // openSession returns a pair, and its first element is sent unchanged as the Authorization
        // header on every request the retrofit helper builds.
        val token = server.state.openSession(courier).first
        server.state.announcements += Announcement(7, "Depot closed on Friday", "<p>Use the north depot.</p>")
        // allowMainThreadQueries lets the DAO run on the test thread. The offline repository below
        // gets this same database instance, which is what lets it answer without the server.
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RoomDatabase::class.java)
            .allowMainThreadQueries().build()
        val module = AnnouncementModule()
        val online = module.provideAnnouncementRepository(module.provideAnnouncementApi(retrofit(token)),
            module.provideAnnouncementDao(database))

        // single() fails the test unless the list holds exactly one announcement.
        val listed = awaitSingle(GetAnnouncementListUseCase(online).observe()).data!!.single()
        assertEquals("Depot closed on Friday", listed.getTitle())
        assertFalse(listed.isRead())

        // The id is given through invoke before observe is called on the same use case.
        val detail = GetAnnouncementDetailUseCase(online).apply { invoke(driverAnnouncementId = 7) }
        assertEquals("<p>Use the north depot.</p>", awaitSingle(detail.observe()).getContent())
        // This check runs right after the detail arrives, with no waiting, so the StubServer must
        // record the read while it answers the detail request.
        assertTrue(courier.id in server.state.announcements.single { it.id == 7L }.readBy)

        // No server at this address: the detail comes from the list stored above.
        val offline = module.provideAnnouncementRepository(
            module.provideAnnouncementApi(retrofit(token, "http://127.0.0.1:9/")), module.provideAnnouncementDao(database))
        val stored = GetAnnouncementDetailOfflineUseCase(offline).apply { invoke(driverAnnouncementId = 7) }
        assertEquals("Depot closed on Friday", awaitSingle(stored.observe()).getTitle())
        database.close()
    }

    /**
     * The base URL is base plus v1/, so base must end with a slash, as server.baseUrl and the
     * offline address do. Otherwise the host and path run together. The token goes into the
     * Authorization header of every request, with no prefix added.
     */
    private fun retrofit(token: String, base: String = server.baseUrl): Retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .baseUrl("${base}v1/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", token).build())
        }.build())
        .build()

    companion object {
        // Set in startServer before any test runs. Reading it earlier throws.
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
