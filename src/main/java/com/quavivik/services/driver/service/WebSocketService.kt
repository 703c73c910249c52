/*
 * Keeps a foreground service that holds the shared SocketManager connection open and subscribed
 * for the current courier. onCreate builds the socket. onStartCommand posts the notification,
 * connects, sends the subscribe message and attaches the receive and reconnect listeners.
 * onDestroy detaches those listeners, disconnects and disposes pending user lookups. Every
 * reconnect sends the subscribe message again, and the listener callbacks show toasts only when
 * debugMode is false.
 */
package com.quavivik.services.driver.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.Toast

import androidx.core.app.NotificationCompat

import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.app.App
import com.quavivik.services.driver.view.main.MainActivity

import io.socket.emitter.Emitter
import app.extensions.subscribeSingleLogged
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import account.usecase.GetCurrentUserUseCase

import javax.inject.Inject

class WebSocketService : Service() {
    @Inject
    lateinit var getLocalUserUseCase: GetCurrentUserUseCase

    @Inject
    lateinit var injectedComponent: Gson

    /**
     * Injection runs in the constructor, so the use case and Gson are both set before onCreate or
     * onStartCommand.
     */
    init {
        App.getInstance().getServiceComponent().injectWebSocketService(this)
    }

    private var icon: Bitmap? = null
    private var notification: Notification? = null
    private var notificationManager: NotificationManager? = null

    /**
     * Ties each subscription to disposables, so onDestroy cancels it.
     */
    private fun Disposable.addToDisposables(): Boolean {
        return disposables.add(this)
    }

    private val disposables = CompositeDisposable()

    /**
     * While this is true, handleReceive, onReconnecting and showReconnectError show no toasts.
     */
    private val debugMode: Boolean = true
    /**
     * Differs from FloatingControlService's id 123, so both foreground notifications can be shown
     * at once.
     */
    private val foregroundId: Int = 2850

    private fun startForegroundNotification() {
        icon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        if (notificationManager == null) {
            notificationManager =
                this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // Shares the service_channel id with FloatingControlService, so both notifications follow
        // one user-facing channel setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager?.createNotificationChannelGroup(
                NotificationChannelGroup(
                    "websocket group", "Websocket"
                )
            )
            val importance = NotificationManager.IMPORTANCE_MIN
            val notificationChannel = NotificationChannel(
                "service_channel", "Service Notifications", importance
            )
            notificationChannel.enableLights(false)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET
            notificationManager?.createNotificationChannel(notificationChannel)
        }
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(
                this,
                "service_channel"
            )
        builder
            .setContentTitle(getString(R.string.foreground_notification_ws_title)).setContentText(getString(R.string.foreground_notification_ws_content))
            .setSmallIcon(R.drawable.ic_default_notification)
            .setPriority(Notification.PRIORITY_LOW)
            .setVisibility(0)
            .setOnlyAlertOnce(true)
            .setContentIntent(
                createLaunchIntent()
            )
            .setOngoing(true)

        if (icon != null) {
            builder.setLargeIcon(Bitmap.createScaledBitmap(icon!!, 128, 128, false))
        }

        builder.setColor(
            resources.getColor(R.color.interpack7)
        )
        notification = builder.build()
        // Called first in onStartCommand, so the service enters the foreground before any socket
        // work.
        startForeground(foregroundId, notification)
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun createLaunchIntent(): PendingIntent {
        // From API 31, every PendingIntent needs an explicit mutability flag, hence the split.
        // Older versions get a mutable PendingIntent to MainActivity that clears activities above
        // it and reuses it if it is already on top.
        return if (Build.VERSION.SDK_INT < 31) {
            val resultIntent = Intent(this, MainActivity::class.java)
            resultIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            resultIntent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                .or(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            PendingIntent.getActivity(
                this,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            // Uses the package's launcher intent; clearing its package leaves the component as the
            // only target.
            val packageManager = this.application.packageManager
            val launchIntent = packageManager.getLaunchIntentForPackage(
                this.application.packageName
            )
            launchIntent?.setPackage(null)
            launchIntent?.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                .or(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED))
            PendingIntent.getActivity(
                this,
                0,
                launchIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    /**
     * Listeners are kept as fields so the same instances can be passed to off(); a fresh lambda
     * would not match and would stay registered.
     */
    private var receiveListener = Emitter.Listener { handleReceive(it) }
    private val reconnectListener = Emitter.Listener { onReconnect(it) }
    private val reconnectingListener = Emitter.Listener { onReconnecting(it) }
    private val reconnectErrorListener = Emitter.Listener { onReconnectError(it) }

    /**
     * Removes only this service's listeners; the connect and error logging handlers added by
     * SocketManager stay.
     */
    private fun removeSocketListeners() {
        val socket = SocketManager.getSocketInstance()
        socket.off("receive", receiveListener)
        socket.off("reconnect", reconnectListener)
        socket.off("reconnecting", reconnectingListener)
        socket.off("reconnect_error", reconnectErrorListener)
    }

    private fun closeSocket() {
        SocketManager.disconnect()
    }

    private fun handleReceive(args: Array<out Any>) {
        // Posting to the main looper shows the toast from the main thread, whichever thread
        // delivers the socket event.
        if (!debugMode) {
            Handler(
                Looper.getMainLooper(),
            ).post {
                showReceiveToast(args)
            }
        }
    }

    private fun showReceiveToast(args: Array<out Any>) {
        val cToast = "WEBSOCKET ON RECEIVE: " + args[0]
        Toast.makeText(applicationContext, cToast, Toast.LENGTH_LONG).show()
    }

    /**
     * After a reconnect, the subscribe message is sent again for the current courier.
     */
    private fun onReconnect(args: Array<out Any>) {
        subscribeCourier()
    }

    private fun onReconnecting(args: Array<out Any>) {
        if (!debugMode) {
            Handler(
                Looper.getMainLooper(),
            ).post {
                showReconnectingToast()
            }
        }
    }

    private fun showReconnectingToast() {
        val cToast = "WEBSOCKET RECONNECTING"
        Toast.makeText(applicationContext, cToast, Toast.LENGTH_SHORT).show()
    }

    private fun onReconnectError(args: Array<out Any>) {
        // Expects the error event to carry at least one argument.
        showReconnectError(args[0].toString())
    }

    private fun subscribeCourier() {
        // Looks up the current user each time and emits a hand-built JSON string. For example,
        // courierId 42 sends {"courier_id" : "42"}.
        getLocalUserUseCase.execute().subscribeSingleLogged {
            SocketManager.getSocketInstance().emit("subscribe", "{\"courier_id\" : \"" + it.courierId + "\"}")
        }.addToDisposables()
    }

    private fun showReconnectError(msg: String) {
        if (!debugMode) {
            Handler(
                Looper.getMainLooper(),
            ).post {
                showReconnectErrorToast(msg)
            }
        }
    }

    private fun showReconnectErrorToast(msg: String) {
        val cToast = "WEBSOCKET RECONNECT ERROR : $msg"
        Toast.makeText(applicationContext, cToast, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate() {
        super.onCreate()
        // Builds a new socket in SocketManager each time the service is created, replacing the one
        // any earlier instance used.
        SocketManager.initSocket()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners come off before the disconnect, then any user lookups still pending are
        // cancelled.
        removeSocketListeners()
        closeSocket()
        disposables.dispose()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundNotification()
        // Runs on every start command, not only the first.
        SocketManager.connect()
        subscribeCourier()
        // Clearing first means repeated start commands don't stack duplicate listeners on the
        // shared socket.
        removeSocketListeners()

        SocketManager.getSocketInstance().on(
            "receive",
            receiveListener
        )

        SocketManager.getSocketInstance().on(
            "reconnect",
            reconnectListener
        )

        SocketManager.getSocketInstance().on(
            "reconnecting",
            reconnectingListener
        )

        SocketManager.getSocketInstance().on(
            "reconnect_error",
            reconnectErrorListener
        )

        // START_STICKY asks the system to recreate the service after it is killed. The restart
        // runs onCreate and onStartCommand again with a null intent, which this method doesn't
        // read.
        return START_STICKY
    }

    override fun onBind(p0: Intent?): IBinder? {
        return null
    }
}
