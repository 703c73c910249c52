/*
 * Builds the history API clients and the repository that uses them. All three provide methods
 * create the same HistoryApi interface from the Retrofit they are given, so the plain, V2 and V3
 * clients differ only in that Retrofit. provideHistoryRepository combines three such clients with
 * remote config into a HistoryRepositoryImpl, exposed as a TaskRemoteSource.
 */
package app.di.service2

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import repository.impl.HistoryRepositoryImpl
import driver.task.api.TaskRemoteSource
import retrofit2.Retrofit

class HistoryModule {

    fun provideHistoryApi(retrofit: Retrofit): HistoryApi {
        return retrofit.create(HistoryApi::class.java)
    }

    fun provideHistoryApiV2(retrofit: Retrofit): HistoryApi {
        return retrofit.create(HistoryApi::class.java)
    }

    fun provideHistoryApiV3(retrofit: Retrofit): HistoryApi {
        return retrofit.create(HistoryApi::class.java)
    }

    fun provideHistoryRepository(
        api: HistoryApi,
        apiV2: HistoryApi,
        apiV3: HistoryApi,
        remoteConfig: FirebaseRemoteConfig
    ): TaskRemoteSource {
        return HistoryRepositoryImpl(api, apiV2, apiV3, remoteConfig)
    }
}
