/*
 * Handles the accept, reject and normal actions of the idle prompt. It injects its use cases,
 * clears notification 9092, brings the app's launch activity to the front, and then updates the
 * pick-up alert state. Accept and reject mark the alert dismissed and run updateDuty, which loads
 * the current user, sets an on-duty request with autoPickUp matching the choice, and sends it.
 * Normal clears the dismissal and only asks for a duty refresh.
 */
package com.quavivik.services.driver.broadcastreceiver

import account.usecase.GetCurrentUserUseCase
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.quavivik.services.driver.view.app.App
import dispatch.DispatchOnDutyUseCase
import dispatch.DispatchSummaryUseCase
import app.extensions.subscribeSingleWithHandlers
import app.extensions.subscribeSingleLogged
import javax.inject.Inject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.pickup2.PickUpAlertManager
import app.util2.NotificationHelper

class IdleAppReceiver : BroadcastReceiver() {

    @Inject
    lateinit var getLocalUserUseCase: GetCurrentUserUseCase

    @Inject
    lateinit var onDutyUseCase: DispatchOnDutyUseCase

    @Inject
    lateinit var fetchUseCase: DispatchSummaryUseCase


    private var context: Context? = null

    /**
     * The service component is resolved lazily from the App singleton on first use, which is in
     * onReceive.
     */
    private val repositoryLazy = lazy { App.instance.getServiceComponent() }

    private val repository by repositoryLazy

    private fun matches(disposable: Disposable): Boolean {
        return CompositeDisposable().add(disposable)
    }

    private fun updateDuty(accepted: Boolean) {
        // The duty request needs the user's courierTypeValid, so it is built and sent only inside
        // the user callback, which nests the second call in the first.
        matches(this@IdleAppReceiver.getLocalUserUseCase.execute().subscribeSingleLogged {
            onDutyUseCase.setRequest(
                onDuty = true,
                autoPickUp = accepted,
                courierTypeValid = it.courierTypeValid.toString()
            )
            matches(onDutyUseCase.execute().subscribeSingleWithHandlers({
                // On success, the response's autoPickUp, onDuty and isOnLeave are copied into the
                // alert manager before the refresh broadcast.
                PickUpAlertManager
                    .instance.run {
                        this.confirmed = it.autoPickUp
                        this.soundMuted = it.onDuty
                        this.visible = it.isOnLeave
                    }
                RefreshDutyReceiver.sendRefreshDuty()
            }, {
                PickUpAlertManager.instance.dismissed = false
                RefreshDutyReceiver.sendRefreshDuty()
            }))
        })
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Injection must run first because updateDuty reads the lateinit use cases.
        repository.injectIdleAppReceiver(this)
        this.context = context
        NotificationHelper.cancelNotification(context, 9092)
        val pm: PackageManager = context.packageManager
        val launchIntent: Intent? = pm.getLaunchIntentForPackage(context.packageName)
        if (launchIntent != null)
            launchIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        context.startActivity(launchIntent)

        when (intent.action) {
            "com.quavivik.services.driver.IDLE_ACCEPT_ACTION" -> {
                PickUpAlertManager.instance.dismissed = true
                updateDuty(true)
            }
            "com.quavivik.services.driver.IDLE_REJECT_ACTION" -> {
                PickUpAlertManager.instance.dismissed = true
                updateDuty(false)
            }
            "com.quavivik.services.driver.IDLE_NORMAL_ACTION" -> {
                PickUpAlertManager.instance.dismissed = false
                RefreshDutyReceiver.sendRefreshDuty()
            }
        }
    }
}
