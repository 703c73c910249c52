package com.quavivik.services.driver

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.analytics.MixpanelTracker
import app.home.TaskHomeViewModel
import app.result.Resource
import app.result.ResourceStatus
import app.viewmodel.LoginViewModel
import app.viewmodel.LoginViewModelFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quavivik.services.driver.view.main.MainActivity
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubserver.Courier
import stubserver.StubServer
import java.util.WeakHashMap

/** Signs the courier in as the login screen does (its view model from App's graph) and opens the main screen. */
fun signInAndOpenMain(phone: String, password: String = "courier123"): MainActivity {
    signIn(phone, password)
    return tasksLoaded(openMain().get())
}

/** The loads of this resource still out from now on: each load sets LOADING, then its answer. */
fun <T> LiveData<Resource<T>>.loadsOut(): () -> Int {
    var out = 0
    observeForever { out = if (it.status == ResourceStatus.LOADING) out + 1 else maxOf(0, out - 1) }
    return { out }
}

/** Task list loads out, a main screen each. */
private val taskLoadsOut = WeakHashMap<MainActivity, () -> Int>()

/** The main screen as Android starts it (with a tapped notification's intent, if any), its home's task list loads counted. */
fun openMain(intent: Intent? = null): ActivityController<MainActivity> {
    val main = Robolectric.buildActivity(MainActivity::class.java, intent).create()
    taskLoadsOut[main.get()] = ViewModelProvider(main.get())[TaskHomeViewModel::class.java].keyOrderLiveData2.loadsOut()
    return main.start().postCreate(null).resume().visible().topActivityResumed(true)
}

/**
 * The main screen (opened by [openMain]) once every task list load it started has answered: the home shows the
 * courier's tasks from the server and has stored them, where pushes look tasks up.
 */
fun tasksLoaded(main: MainActivity): MainActivity {
    val home = ViewModelProvider(main)[TaskHomeViewModel::class.java]
    waitFor { home.keyOrderLiveData2.value?.takeIf { it.status != ResourceStatus.LOADING && taskLoadsOut[main]?.invoke() == 0 } }
    return main
}

/** A new courier of the server stand-in, signed in as the login screen does. */
fun signIn(server: StubServer, phone: String): Courier =
    server.state.addCourier(phone, "courier123", "Courier $phone").also { signIn(phone) }

/** Signs the courier in as the login screen does: the session and profile are stored once the master data has loaded. */
fun signIn(phone: String, password: String = "courier123") {
    val login = LoginViewModelFactory(MixpanelTracker()).create(LoginViewModel::class.java)
    login.login(phone, password)
    waitFor { login.masterDataState.value?.status?.takeIf { it != ResourceStatus.LOADING } }
    assertNull(login.loginState.value?.exception)
}

/** Selects a bottom-navigation tab and gives the fragment its container hosts once it shows. */
inline fun <reified T : Fragment> openTab(main: FragmentActivity, menuId: Int, tag: String): T {
    main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = menuId
    return waitFor {
        main.supportFragmentManager.findFragmentByTag("main_tab_$tag")?.childFragmentManager
            ?.fragments?.filterIsInstance<T>()?.firstOrNull()?.takeIf { it.view != null }
    }
}

/** Runs the main thread and background work until the value comes, for a minute at most, however busy the machine. */
fun <T> waitFor(value: () -> T?): T {
    val end = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("nothing came")
}

/** The ranges the adapter tells its list were inserted from now on, as (first position, count). */
fun RecyclerView.Adapter<*>.insertedRanges(): List<Pair<Int, Int>> = mutableListOf<Pair<Int, Int>>().also { inserted ->
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
    })
}

/** The next screen the app started (the home screen's permission requests pass by). */
fun nextScreen(): Intent? = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
    .firstOrNull { it.component != null }

/** Every fragment the activity shows, nested ones included. */
fun FragmentActivity.allFragments(): List<Fragment> {
    fun of(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::of)
    return supportFragmentManager.fragments.flatMap(::of)
}
