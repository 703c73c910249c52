/*
 * Provides the Retrofit-generated RescheduleApi and wraps it in RemoteTaskRepository, which
 * callers see only as a RequestService.
 */
package app.reschedule

import app.data.request.RequestService
import app.remote.RemoteTaskRepository
import retrofit2.Retrofit

class RescheduleModule {

    fun provideRescheduleApi(retrofit: Retrofit): RescheduleApi {
        return retrofit.create(RescheduleApi::class.java)
    }

    fun provideRescheduleRepository(api: RescheduleApi): RequestService {
        return RemoteTaskRepository(api)
    }
}
