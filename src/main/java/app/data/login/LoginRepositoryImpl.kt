/*
 * Implements LoginService by passing each login request straight to LoginApi and returning its
 * Single unchanged.
 */
package app.data.login

import app.data.LoginRequest
import app.data.LoginResponse
import auth.api.LoginService
import inject.network.LoginApi
import io.reactivex.Single

class LoginRepositoryImpl(
    private val api: LoginApi
): LoginService {
    override fun login(loginRequest: LoginRequest): Single<LoginResponse> = api.login(loginRequest)
}
