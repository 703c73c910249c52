/*
 * Logs in by phone number and password: setCredentials stores the request, then buildSingle passes
 * it to the login service.
 */
package auth.usecase

import app.data.LoginRequest
import app.data.LoginResponse
import auth.api.LoginService
import core.usecase.SingleUseCase
import io.reactivex.Single

class LoginUseCase(
    private val repository: LoginService
) : SingleUseCase<LoginResponse>() {
    /**
     * Unset until setCredentials runs, so building the Single before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginRequest: LoginRequest

    override fun buildSingle(): Single<LoginResponse> = repository.login(loginRequest)

    fun setCredentials(
        phoneNumber: String,
        password: String,
    ) {
        loginRequest = LoginRequest(
            phoneNumber = phoneNumber,
            password = password,
        )
    }
}
