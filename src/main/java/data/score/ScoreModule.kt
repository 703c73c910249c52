/*
 * Builds the score API from a supplied Retrofit instance and wraps an API plus driver preferences
 * in a ScoreBoardRepositoryImpl, returned as a DashboardRepository.
 */
package data.score

import app.scoreboard2.ScoreBoardRepositoryImpl
import driver.storage.DriverPreferences
import notification.DashboardRepository
import retrofit2.Retrofit

class ScoreModule {

    fun createScoreApi(retrofit: Retrofit): ScoreApi {
        return retrofit.create(ScoreApi::class.java)
    }

    fun createScoreRepository(
        api: ScoreApi,
        sharedPrefs: DriverPreferences
    ): DashboardRepository {
        return ScoreBoardRepositoryImpl(api, sharedPrefs)
    }
}
