package com.quavivik.services.driver.pickup

import app.analytics.MixpanelTracker
import app.viewmodel.LoginViewModelFactory
import com.quavivik.services.driver.awaitSingle
import session.UserSession
import stubserver.Courier
import stubserver.StubServer

/** A new stand-in courier signed in to the running App as its login screen does (LoginViewModel.login's use cases). */
fun signIn(server: StubServer, phone: String): Courier {
    val courier = server.state.addCourier(phone, "courier123", "Courier $phone")
    val login = LoginViewModelFactory(MixpanelTracker())
    val response = awaitSingle(login.loginUseCase.apply { setCredentials(phone, "courier123") }.execute())
    awaitSingle(login.setUserSessionUseCase.apply { setUserSession(UserSession(response.token, response.expiredAt)) }.execute())
    return courier
}
