/*
 * Declares the score endpoints as a Retrofit interface, where each method is one HTTP call
 * returning an RxJava Single that emits the parsed body once or fails with an error. Paths are
 * resolved against the base URL of the Retrofit instance that creates it. Most paths sit under
 * "me", while the configuration call uses an "admin" path.
 */
package data.score

import api.common.SuccessResponse
import app.score.RankListPreviousMonthResponse
import app.score.RankListResponse
import app.score.ScoreBoardDetailResponse
import app.score.ScoreBoardPerMonthResponse
import app.score.ScoreBoardResponse
import com.quavivik.services.driver.data.score.entity.ScoreConfigurationResponse
import app.score.ScoringRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ScoreApi {

    @POST("shipment/me/score")
    fun submitScore(@Body scoringRequest: ScoringRequest):
            Single<SuccessResponse>

    @GET("shipment/me/score/board/month")
    fun getMonthBoard():
            Single<ScoreBoardResponse>

    @GET("shipment/admin/score/configuration")
    fun getScoreConfiguration():
            Single<ScoreConfigurationResponse>

    @GET("shipment/me/score/rank")
    fun getRank(@Query("page") page: Int):
            Single<RankListResponse>

    @GET("shipment/score/rank-previous-month")
    fun getPreviousMonthRank():
            Single<List<RankListPreviousMonthResponse>>

    @GET("shipment/me/score/board/detail-month")
    fun getBoardDetailMonth(@Query("date") date: String):
            Single<ScoreBoardPerMonthResponse>

    @GET("shipment/me/score/board/detail")
    fun getBoardDetail(@Query("date") date: String):
            Single<ScoreBoardDetailResponse>
}
