/*
 * Runs the splash screen: it checks Google Play for app updates and, after a three-second delay,
 * routes the user onward. When the in-app update feature is on, onStart and onResume each query
 * Play; with force update active they use immediate flows, otherwise flexible flows whose finished
 * download shows a Restart snackbar. The view model's login status leads to TaskProductMapper when
 * isVersionAboveMinimum is true, to LoginActivity when logged out, or to loading the user. The
 * loaded user then reaches MainActivity, directly or after a Sendbird connect. onStop cancels the
 * pending delay and unregisters the flexible update listener.
 */
package com.quavivik.services.driver.view.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import com.quavivik.services.driver.view.login.LoginActivity
import com.quavivik.services.driver.view.main.MainActivity
import app.ui.binding.ActivitySplashBinding
import com.sendbird.uikit.SendbirdUIKit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.splash.SplashViewModel
import app.splash.SplashViewModelFactory
import util.TaskProductMapper

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseViewModelActivity<SplashViewModel>(), ViewBindingProvider<ActivitySplashBinding> {

    /**
     * Assigned only in checkFlexibleUpdate and unregistered when the user taps Restart or in onStop.
     */
    private lateinit var listener: InstallStateUpdatedListener
    /**
     * Set only by checkFlexibleUpdate, which is also the only place a listener is registered.
     * While this is null, onStop skips unregistering, so the lateinit listener is not read before
     * it is assigned.
     */
    private var flexibleUpdateManager: AppUpdateManager? = null

    override lateinit var binding: ActivitySplashBinding
    /**
     * Cancelled in onStop, so leaving within three seconds stops the login check; each onStart
     * launches a new one with the full delay.
     */
    private var splashJob: Job? = null

    private fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun startLoginActivity() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    private fun routeByAuthState(isAuthenticated: Boolean) {
        // A logged-in user is loaded first; the user observer in onPreInit then starts
        // MainActivity.
        if (isAuthenticated) viewModel.loadUser() else startLoginActivity()
    }

    private fun checkFlexibleUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        // Each call builds a new listener and overwrites the field; onStop unregisters whichever
        // one is stored last.
        listener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateSnackbar(appUpdateManager)
            }
        }
        appUpdateManager.registerListener(listener)
        flexibleUpdateManager = appUpdateManager

        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            try {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        this@SplashActivity,
                        999
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Immediate-only counterpart of checkFlexibleUpdate, used at start when force update is
     * active; it registers no install listener, so this path never shows the snackbar.
     */
    private fun checkUpdateStatus() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            try {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        this@SplashActivity,
                        999
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * On resume without force update, a download that finished while the user was away brings the
     * snackbar back, and an update already in progress is resumed as a flexible flow.
     */
    private fun checkImmediateUpdate() {
        val updateManager = AppUpdateManagerFactory.create(this)
        updateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            try {
                when {
                    appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED -> {
                        showUpdateSnackbar(updateManager)
                    }

                    appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                        updateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.FLEXIBLE,
                            this@SplashActivity,
                            999
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * On resume with force update active, an in-progress update is resumed as immediate, or a new
     * immediate flow starts if one is available and allowed, so a user who leaves the flow meets
     * it again on return.
     */
    private fun checkUpdateCompletion() {
        val updateManager = AppUpdateManagerFactory.create(this)
        updateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            try {
                when {
                    // If an in-app update is already running, resume it.
                    appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                        updateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            this@SplashActivity,
                            999
                        )
                    }

                    appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            updateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                this@SplashActivity,
                                999
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun checkUpdateOnStart() {
        if (viewModel.isForceUpdateActive()) {
            checkUpdateStatus()
        } else {
            checkFlexibleUpdate()
        }
    }

    private fun checkUpdateOnResume() {
        if (viewModel.isForceUpdateActive()) {
            checkUpdateCompletion()
        } else {
            checkImmediateUpdate()
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar on screen until Restart is tapped.
     */
    private fun showUpdateSnackbar(updateManager: AppUpdateManager) {
        Snackbar.make(
            findViewById(android.R.id.content),
            "Restart to update",
            Snackbar.LENGTH_INDEFINITE
        )
            .setAction("Restart") {
                // completeUpdate asks Play to install the downloaded update and restart the app.
                updateManager.completeUpdate()
                updateManager.unregisterListener(listener)
            }
            .show()
    }

    /**
     * No layout resource is used; setupContentView sets the binding's root as the content.
     */
    override fun getLayoutResId(): Int = -1

    override fun isPickUpActive(): Boolean = false

    override fun createViewModel(): SplashViewModel =
        ViewModelProvider(this, SplashViewModelFactory()).get(SplashViewModel::class.java)

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActivitySplashBinding {
        binding = ActivitySplashBinding.inflate(inflater)
        return binding
    }

    override fun setupContentView() {
        val binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * onStart and onResume both run at launch, so with the feature on Play is queried twice: once
     * by the start check and once by the resume check.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.isFeatureInAppUpdateActive()) {
            checkUpdateOnResume()
        }
    }

    override fun onStart() {
        super.onStart()
        if (viewModel.isFeatureInAppUpdateActive()) {
            checkUpdateOnStart()
        }

        // GlobalScope is not tied to the activity lifecycle; the only link is splashJob, which
        // onStop cancels.
        splashJob = GlobalScope.launch {
            delay(3000L)
            viewModel.checkLoggedIn()
        }
    }

    override fun onStop() {
        splashJob?.cancel()
        // Nulling the manager makes a later onStop without a new flexible check skip the
        // unregister.
        flexibleUpdateManager?.unregisterListener(listener)
        flexibleUpdateManager = null
        super.onStop()
    }

    override fun onPreInit() {
        super.onPreInit()
        // The version check comes before auth, so when isVersionAboveMinimum is true the login
        // state is not used and TaskProductMapper gets finish as its callback.
        viewModel.loginStatus.observe(this, NonNullObserver { isLoggedIn ->
            if (viewModel.isVersionAboveMinimum()) {
                TaskProductMapper.show(this@SplashActivity) { finish() }
            } else {
                routeByAuthState(isLoggedIn)
            }
        })
        viewModel.user.observe(this, NonNullObserver { user ->
            if (user.isKVP()) {
                startMainActivity()
            } else {
                SendbirdUIKit.connect { _, _ -> startMainActivity() }
            }
        })
    }
}
