/*
 * Handles a token-expired broadcast while a lifecycle is started: the receiver is registered in
 * onStart and removed in onStop. On a broadcast it stops location tracking, stops the web socket
 * service and asks the floating control service to stop. It then opens the login screen in a fresh
 * task, marked as a re-login.
 */
package com.quavivik.services.driver.view.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.broadcastreceiver.TokenExpiredBroadcast
import com.quavivik.services.driver.service.FloatingControlService
import com.quavivik.services.driver.service.WebSocketService
import com.quavivik.services.driver.view.login.LoginActivity
import app.home.LocationServiceConnector

class TokenExpiredHelper constructor(
    lifecycle: Lifecycle,
    private val context: Context,
    private val homeDutyServiceHelper: LocationServiceConnector
) : DefaultLifecycleObserver {

    private val receiver = TokenExpiredBroadcast {
        homeDutyServiceHelper.stop()
        stopWebSocket()
        stopFloating()
        val intent = Intent(context.applicationContext, LoginActivity::class.java).apply {
            putExtra("EXTRA_RE_LOGIN", true)
            // NEW_TASK lets the start work from a non-activity context, and CLEAR_TASK removes the
            // existing task's activities so back cannot return to the home screen.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        context.startActivity(intent)
    }

    private fun stopFloating() {
        // The floating service is not stopped directly; it is started with a stop action so the
        // service itself handles the request.
        context.applicationContext?.also {
            val serviceIntent = Intent(it, FloatingControlService::class.java)
            serviceIntent.action = "com.quavivik.services.driver.stopfloating.service"
            it.startService(serviceIntent)
        }
    }

    private fun stopWebSocket() {
        context.applicationContext?.also {
            val serviceIntent = Intent(it, WebSocketService::class.java)
            // stopService does nothing if the web socket service is not running.
            it.stopService(serviceIntent)
        }
    }

    private var isRegistered = false

    init {
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        register()
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun register() {
        IntentFilter().apply {
            addAction("com.quavivik.services.driver.TOKEN_EXPIRED_RECEIVED")
            priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        }.also {
            isRegistered = true
            context.registerReceiver(receiver, it, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    fun unregister() {
        if (isRegistered) {
            isRegistered = false
            context.unregisterReceiver(receiver)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregister()
    }
}
