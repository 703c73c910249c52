package app.di

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import app.network.ErrorInterceptor
import app.network.HeaderInterceptor
import com.quavivik.services.driver.data.RoomDatabase
import com.quavivik.services.driver.view.app.App
import driver.storage.DriverPreferences
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import security.TlsSocketFactory

/**
 * Builds the HTTP stack. All four Retrofit providers share one client, so its interceptors and
 * timeouts apply to every API version.
 */
class NetworkModule {

    /**
     * Base of the four API versions. The system property app.api.base points them at another
     * server (it ends with a slash, e.g. http://127.0.0.1:8080/); read when the module is made.
     */
    private val apiBase = System.getProperty("app.api.base") ?: "https://api.service.example/"

    /**
     * The collector is created with the application context rather than an activity, so it does
     * not hold a screen alive.
     */
    fun provideChuckerInterceptor(): ChuckerInterceptor =
            ChuckerInterceptor.Builder(App.instance.applicationContext)
                    .collector(ChuckerCollector(App.instance.applicationContext, true))
                    .build()

    /**
     * Provide main json parser
     */
    fun provideJsonConverter(): Gson = Gson()

    /**
     * Provide main interceptors for data adapter
     * @param pref pref driver storage
     * @param chuckerInterceptor interceptor for logging http request and response
     * @param database app database
     */
    fun provideInterceptors(pref: DriverPreferences,
                            database: RoomDatabase,
                            chuckerInterceptor: ChuckerInterceptor): ArrayList<Interceptor> {
        // The list order is the order the interceptors are handed to the client builder below.
        val interceptors = ArrayList<Interceptor>()
        val logging = HttpLoggingInterceptor()
        // With level NONE the logging interceptor writes nothing. Raise the level to see request
        // and response traffic.
        logging.level = HttpLoggingInterceptor.Level.NONE
        interceptors.add(logging)

        // ErrorInterceptor goes in before HeaderInterceptor. Both read the same preferences and
        // database.
        interceptors.add(ErrorInterceptor(pref, database))
        interceptors.add(HeaderInterceptor(pref, database, false))
        return interceptors
    }

    /**
     * Provide okhttp for retrofit
     * @param interceptors http interceptors
     */
    fun provideOkHttpClient(interceptors: ArrayList<Interceptor>): OkHttpClient {
        // The three calls that follow all use the same 30 second value.
        val builder = OkHttpClient.Builder()
        // 30 second timeouts
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)

        // Every interceptor is passed in list order, and none is skipped or deduplicated.
        interceptors.forEach {
            builder.addInterceptor(it)
        }
        // Building the TLS socket factory can fail with key, algorithm or keystore errors, each
        // handled separately below.
        try {
            val tlsSocketFactory = TlsSocketFactory()
            builder.sslSocketFactory(tlsSocketFactory, tlsSocketFactory.trustManager)
            // This is the normal return, reached only when the socket factory was created and
            // applied.
            return builder.build()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        }
        // Each of the three exceptions above is printed rather than thrown, so this method still
        // returns a client.
        return builder.build()
    }

    /**
     * Provide v1 retrofit for retrofit api
     * @param okHttpClient okhttp client
     */
    fun provideRetrofitV1(okHttpClient: OkHttpClient):
            Retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("${apiBase}v1/")
            .client(okHttpClient)
            .build()

    /**
     * Provide v2 retrofit for retrofit api
     * @param okHttpClient okhttp client
     */
    fun provideRetrofitV2(okHttpClient: OkHttpClient):
            Retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("${apiBase}v2/")
            .client(okHttpClient)
            .build()

    /**
     * Provide v3 retrofit for retrofit api
     * @param okHttpClient okhttp client
     */
    fun provideRetrofitV3(okHttpClient: OkHttpClient): Retrofit =
            Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl("${apiBase}v3/")
                    .client(okHttpClient)
                    .build()

    /**
     * Provide v4 retrofit for retrofit api
     * @param okHttpClient okhttp client
     */
    fun provideRetrofitV4(okHttpClient: OkHttpClient):
            Retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("${apiBase}v4/")
            .client(okHttpClient)
            .build()
}
