/*
 * Builds the dispatch API from a Retrofit instance, then wraps that API in the repository
 * implementation, so the API must be created first.
 */
package app.dispatch

import app.dispatch2.DispatchRepositoryImpl
import app.duty.DispatchRepository
import retrofit2.Retrofit

class DispatchModule {

    fun provideDispatchApi(retrofit: Retrofit): DispatchApi =
        retrofit.create(DispatchApi::class.java)

    fun provideDispatchRepository(dispatchApi: DispatchApi) : DispatchRepository =
        DispatchRepositoryImpl(dispatchApi)
}
