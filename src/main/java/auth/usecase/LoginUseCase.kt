package auth.usecase

import app.data.LoginRequest
import app.data.LoginResponse
import auth.api.LoginService
import core.usecase.SingleUseCase
import io.reactivex.Single

/**
 * Logs in with the credentials set by setCredentials; the reply carries the session token and its
 * expiry.
 */
class LoginUseCase(
    private val loginService: LoginService
) : SingleUseCase<LoginResponse>() {
    private lateinit var loginRequest: LoginRequest

    override fun buildSingle(): Single<LoginResponse> {
        return loginService.login(loginRequest)
    }

    fun setCredentials(phoneNumber: String, password: String) {
        loginRequest = LoginRequest(phoneNumber, password)
    }
}
