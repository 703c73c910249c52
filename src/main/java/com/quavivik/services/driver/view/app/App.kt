/*
 * Application subclass that, at process start, stores itself as a static singleton, configures
 * Firebase Remote Config and Crashlytics, builds three dependency graphs, then sets up Mixpanel
 * and the Sendbird chat UI kit. The steps in onCreate run in a fixed order, and the graph fields
 * are readable only once their step has run. attachBaseContext swaps the base context for an
 * English-locale one before installing MultiDex. The companion object exposes the same stored
 * instance under several names for Java callers.
 */
package com.quavivik.services.driver.view.app

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.sendbird.uikit.SendbirdUIKit
import chat2.ChatConfig
import chat2.ChatFragmentFactory
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.quavivik.services.driver.R
import app.sync.ServiceComponent
import app.di2.ServiceInjector
import app.inject.ChatComponent
import app.inject.ViewInjector
import injection.AppComponent
import app.injection.TargetRegistry
import androidx.multidex.MultiDex
import messaging.PushMessageHandler
import com.sendbird.android.push.SendbirdPushHelper
import result.TaskListRequest
import app.analytics.MixpanelTracker
import app.di.DatabaseModule
import com.quavivik.services.driver.data.RoomDatabase

/**
 * Application start
 */
open class App : MultiDexApplication() {
  lateinit var mixpanelInstance: MixpanelTracker
  lateinit var component: TargetRegistry
    private set
  lateinit var serviceComponent: ServiceInjector
    /**
     * The Java getter is renamed to serviceComponentOf(), so it does not clash with the
     * getServiceComponent() method below.
     */
    @JvmName("serviceComponentOf") get
    private set
  lateinit var chatComponent: ViewInjector
    private set

  /** The app's one database, which every graph hands out: DatabaseModule builds a new one on each call. */
  val database: RoomDatabase by lazy { DatabaseModule().provideDatabase() }

  override fun onCreate() {
    super.onCreate()
    // Assigned before any other step, so the companion accessors work from then on; reading them
    // earlier throws UninitializedPropertyAccessException.
    instance = this

    preInit()
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    initExtras()
    initRemoteConfig()
    initCrashlytics()

    component = AppComponent.builder().build()
    serviceComponent = ServiceComponent.builder().build()
    chatComponent = ChatComponent.builder().build()

    initMixpanel()
    initLibraries()
  }

  // Intentionally empty.
  private fun preInit() {}

  // Intentionally empty.
  private fun initExtras() {}

  private fun initCrashlytics() {
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
  }

  private fun initMixpanel() {
    mixpanelInstance = MixpanelTracker.getInstance(this)
  }

  /**
   * Init global remote config
   */
  private fun initRemoteConfig() {
    Firebase.remoteConfig.apply {
      setConfigSettingsAsync(
        remoteConfigSettings {
          // 43200 seconds is 12 hours, the minimum gap between backend fetches.
          setMinimumFetchIntervalInSeconds(43200)
        }
      )
      setDefaultsAsync(R.xml.remote_config_defaults)
      // fetch(0) sets a zero interval for this one call, so each start asks the backend. Fetched
      // values take effect only once activate runs in the callback.
      fetch(0).addOnCompleteListener { activateIfSuccessful(this, it) }
    }
  }

  /**
   * Activate remote config if task success
   */
  private fun activateIfSuccessful(remote: FirebaseRemoteConfig, task: Task<Void>) {
    // On failure nothing is activated, so the defaults or previously activated values stay in use.
    if (task.isSuccessful) {
      remote.activate()
    }
  }

  /**
   * Initialize libraries
   */
  private fun initLibraries() {
    SendbirdUIKit.init(ChatConfig(), this)
    SendbirdPushHelper.register(PushMessageHandler())
    SendbirdUIKit.setCollectionState(SendbirdUIKit.CollectionState.Light)
    SendbirdUIKit.setPrimaryOption(false)
    SendbirdUIKit.setSecondaryOption(true)
    SendbirdUIKit.setFragmentFactory(ChatFragmentFactory())
  }

  fun getAppComponent(): TargetRegistry = component

  fun getServiceComponent(): ServiceInjector = serviceComponent

  override fun attachBaseContext(base: Context?) {
    // The locale is always forced to "en". A null base is passed to super unchanged.
    super.attachBaseContext(base?.let { TaskListRequest.withLocale(it, "en") })
    MultiDex.install(this)
  }

  companion object {
    @get:JvmName("instanceOf")
    lateinit var instance: App
      private set

    @JvmStatic
    fun getInstance(): App = instance

    @JvmStatic
    fun requireInstance(): App = instance

    @JvmStatic
    fun instance(): App = instance

    @JvmStatic
    fun get(): App = instance

    /**
     * Both context accessors return the application context and throw if onCreate has not yet set
     * the instance.
     */
    @JvmStatic
    fun getContext(): Context = instance.applicationContext

    @JvmStatic
    fun appContext(): Context = instance.applicationContext
  }
}
