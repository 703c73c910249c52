/*
 * Builds the account-layer dependencies. It creates AccountApi from a supplied Retrofit, takes the
 * context from App, and gets the user DAO from the Room database. These pieces are combined into
 * an AccountRepository that is exposed as AccountService.
 */
package app.account

import android.content.Context
import com.quavivik.services.driver.data.RoomDatabase
import com.quavivik.services.driver.view.app.App
import driver.storage.DriverPreferences
import retrofit2.Retrofit
import account.AccountService

class AccountModule {
    fun provideAccountApi(retrofit: Retrofit): AccountApi {
        return retrofit.create(AccountApi::class.java)
    }

    /**
     * This creates the API the same way as provideAccountApi, so the two results differ only in
     * the Retrofit instance each caller passes in.
     */
    fun provideAccountApiV2(retrofit: Retrofit): AccountApi {
        return retrofit.create(AccountApi::class.java)
    }

    fun provideContext(): Context {
        return App.appContext()
    }

    fun provideUserDao(database: RoomDatabase): UserDao = database.getUserDao()

    /**
     * The arguments go to AccountRepository in the order api, apiV2, dao, sharedPrefs, so swapping
     * the two AccountApi arguments changes which one the repository treats as which.
     */
    fun provideAccountRepository(
        api: AccountApi,
        apiV2: AccountApi,
        dao: UserDao,
        sharedPrefs: DriverPreferences
    ): AccountService =
        AccountRepository(api, apiV2, dao,sharedPrefs)

}
