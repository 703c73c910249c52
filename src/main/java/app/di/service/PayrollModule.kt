/*
 * Builds the payroll API clients and the repository that uses them. Both API providers create a
 * PayrollService from the Retrofit they are given, and the repository receives two such services
 * along with the preferences and remote config it reads.
 */
package app.di.service

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import driver.storage.DriverPreferences
import payroll3.PayrollRepository
import retrofit2.Retrofit

class PayrollModule {

    fun providePayrollApi(
        retrofit: Retrofit
    ): PayrollService {
        return retrofit.create(PayrollService::class.java)
    }

    fun providePayrollApiV2(
        retrofit: Retrofit
    ): PayrollService {
        return retrofit.create(PayrollService::class.java)
    }

    /**
     * The first service serves most calls and the second serves the paged list and per-date detail
     * calls, so passing them in the wrong order changes which client handles which request.
     */
    fun providePayrollRepository(
        api: PayrollService,
        apiV2: PayrollService,
        sharedPrefs: DriverPreferences,
        remoteConfig: FirebaseRemoteConfig
    ): PayrollRepository {
        return PayrollRepositoryImpl(
            api, apiV2, sharedPrefs, remoteConfig
        )
    }
}
