/*
 * Sends login credentials and returns the token response as a single Rx value.
 */
package auth.api

import app.data.LoginRequest
import app.data.LoginResponse

interface LoginService {
    fun login(loginRequest: LoginRequest): io.reactivex.Single<LoginResponse>
}
