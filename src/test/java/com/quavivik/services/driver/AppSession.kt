package com.quavivik.services.driver

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.analytics.MixpanelTracker
import app.result.ResourceStatus
import app.viewmodel.LoginViewModel
import app.viewmodel.LoginViewModelFactory
import org.robolectric.Shadows.shadowOf

/** Signs the courier in as the login screen does (its view model from App's graph), and waits until the session is kept. */
fun signIn(phone: String, password: String) {
    val login = LoginViewModelFactory(MixpanelTracker()).create(LoginViewModel::class.java)
    login.login(phone, password)
    awaitMain {
        check(login.loginState.value?.status != ResourceStatus.ERROR) { "log-in refused" }
        login.masterDataState.value?.status?.takeIf { it != ResourceStatus.LOADING }
    }
}

/** Runs the main looper (and the app's background work) until [read] gives a value. */
fun <T> awaitMain(read: () -> T?): T {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("nothing came")
}

/** Every fragment the activity shows, nested ones included. */
fun FragmentActivity.allFragments(): List<Fragment> {
    fun of(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::of)
    return supportFragmentManager.fragments.flatMap(::of)
}
