/*
 * Builds ChatViewModel by hand over a real ShipmentRepositoryImpl, with a Retrofit ShipmentApi
 * aimed at the StubServer's v1 path and an in-memory Room database. chatOf registers a courier in
 * the server's state, opens a session, and sends its token in the Authorization header of every
 * request. agent() starts the fetch and polls the view model's LiveData until it leaves LOADING.
 * One server serves the class, and each test uses its own phone number so couriers don't collide.
 */
package com.quavivik.services.driver.chat

import android.app.Application
import androidx.room.Room
import app.courier2.CourierAgentResponse
import app.repository.ShipmentRepositoryImpl
import app.result.Resource
import app.result.ResourceStatus
import app.usecase2.GetCourierAgentUseCase
import chat2.ChatViewModel
import com.google.gson.Gson
import com.quavivik.services.driver.data.RoomDatabase
import com.quavivik.services.driver.waitFor
import driver.storage.DriverPreferences
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import security.SecureStore
import shipment.network.ShipmentApi
import stubserver.StubServer

/**
 * Open chat from the app: the chat view model fetches the courier's agent (the courier repository over the server
 * stand-in, with the courier's session token as the app's header interceptor sends it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatAgentTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets DAO calls run on the test thread without Room's main-thread
     * check throwing.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, RoomDatabase::class.java).allowMainThreadQueries().build()

    private fun chatOf(phone: String): ChatViewModel {
        val courier = server.state.addCourier(phone, "courier123", "Courier $phone")
        // The first element of the opened session is used as the token.
        val token = server.state.openSession(courier).first
        // Retrofit needs a base URL that ends in "/", hence the trailing slash after v1.
        val api = Retrofit.Builder().baseUrl("${server.baseUrl}v1/")
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", token).build())
            }.build())
            .build().create(ShipmentApi::class.java)
        // The same ShipmentApi fills both API parameters of the repository.
        val repository = ShipmentRepositoryImpl(api, api, database.getRelationDao(), database.getUserDao(), database,
            DriverPreferences(context, SecureStore(context)))
        return ChatViewModel(GetCourierAgentUseCase(repository))
    }

    private fun ChatViewModel.agent(): Resource<CourierAgentResponse> {
        fetchCourierAgent()
        // waitFor returns the first non-null value; takeIf turns LOADING into null, so only a
        // finished SUCCESS or ERROR comes back, and an unset value keeps it waiting.
        return waitFor { observeAgentResult().value?.takeIf { it.status != ResourceStatus.LOADING } }
    }

    @Test
    fun chatFetchesTheCouriersAgent() {
        val chat = chatOf("+628123400001")
        // The agent is stored after the courier exists, keyed by the courier's id, and before the
        // fetch starts.
        server.state.agents[server.state.courier("+628123400001")!!.id] = mapOf("agent_id" to 7, "name" to "Agen Melati")
        val result = chat.agent()
        assertEquals(ResourceStatus.SUCCESS, result.status)
        assertEquals("Agen Melati", result.data!!.getName())
    }

    @Test
    fun courierWithoutAnAgentGetsAnError() {
        // With no agent stored for this courier, the fetch ends in ERROR.
        assertEquals(ResourceStatus.ERROR, chatOf("+628123400002").agent().status)
    }

    companion object {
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
