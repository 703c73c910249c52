package inject.network

import app.data.LoginRequest
import app.data.LoginResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service for the log-in; the path resolves against the base URL of the Retrofit that
 * builds it, beside the other account/auth paths of app/account/AccountApi.
 */
interface LoginApi {
    @POST("account/auth/login")
    fun login(@Body loginRequest: LoginRequest): Single<LoginResponse>
}
