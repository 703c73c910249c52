/*
 * Builds LoginApi from the given Retrofit and wraps it in LoginRepositoryImpl, which serves as the
 * LoginService.
 */
package inject.network

import app.data.login.LoginRepositoryImpl
import auth.api.LoginService
import retrofit2.Retrofit

class LoginModule {
    fun provideLoginApi(retrofit: Retrofit): LoginApi {
        return retrofit.create(LoginApi::class.java)
    }

    fun provideLoginService(api: LoginApi): LoginService = LoginRepositoryImpl(api)
}
