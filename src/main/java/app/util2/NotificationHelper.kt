/*
 * Builds and posts system notifications on a shared "default" channel: a no-connection alert that
 * opens roaming settings, a general alert that opens MainActivity, and a sync alert whose body tap
 * and buttons are delivered as broadcasts to IdleAppReceiver. Every public show method first
 * ensures the channel exists, then fills a NotificationCompat builder and hands it to one of two
 * posting helpers. General and roaming alerts get a time-derived ID, so each one stacks as a new
 * entry. The sync alert always reuses one fixed ID, so a newer one replaces the older and
 * cancelNotification can remove it by that ID.
 */
package app.util2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.IdleAppReceiver
import com.quavivik.services.driver.service.SyncStatus
import com.quavivik.services.driver.view.main.MainActivity

object NotificationHelper {

    /**
     * Builds the button that broadcasts the accept action to IdleAppReceiver. All three receiver
     * PendingIntents share request code 123456, but because their Intent actions differ the system
     * keeps them as separate PendingIntents instead of merging them.
     */
    private fun createAcceptAction(context: Context): NotificationCompat.Action {
        val intent = Intent(context, IdleAppReceiver::class.java).apply {
            action = "com.quavivik.services.driver.IDLE_ACCEPT_ACTION"
        }
        // FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_UPDATE_CURRENT alone;
        // that flag keeps an existing PendingIntent with the same action and code but refreshes
        // its extras.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 123456, intent, flag)
        } else {
            PendingIntent.getBroadcast(context, 123456, intent, flag)
        }
        return NotificationCompat.Action.Builder(
            R.drawable.ic_default_notification,
            context.getString(R.string.iddle_offer_accept),
            pendingIntent
        ).build()
    }

    /**
     * Built the same way as the accept button, differing only in action string and label, so the
     * receiver can tell the two taps apart by action.
     */
    private fun createRejectAction(context: Context): NotificationCompat.Action {
        val intent = Intent(context, IdleAppReceiver::class.java).apply {
            action = "com.quavivik.services.driver.IDLE_REJECT_ACTION"
        }

        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 123456, intent, flag)
        } else {
            PendingIntent.getBroadcast(context, 123456, intent, flag)
        }

        return NotificationCompat.Action.Builder(
            R.drawable.ic_default_notification,
            context.getString(R.string.iddle_offer_reject),
            pendingIntent
        ).build()
    }

    /**
     * Body-tap target of the sync notification; it goes to IdleAppReceiver with its own action
     * rather than opening an activity.
     */
    private fun createNormalPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, IdleAppReceiver::class.java).apply {
            action = "com.quavivik.services.driver.IDLE_NORMAL_ACTION"
        }

        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 123456, intent, flag)
        } else {
            PendingIntent.getBroadcast(context, 123456, intent, flag)
        }

        return pendingIntent
    }


    /**
     * Opens MainActivity. The request code is the current time truncated to Int, so successive
     * calls normally get distinct PendingIntents instead of updating one shared entry.
     */
    private fun createMainPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt(), intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        return pendingIntent
    }

    /**
     * Channels are required from API 26. The lookup makes this idempotent, so importance, light
     * colour and lock-screen visibility are set only on first creation, and later calls leave an
     * existing channel untouched.
     */
    private fun ensureNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (notificationManager.getNotificationChannel("default") == null) {
                val notificationChannel = NotificationChannel(
                    "default",
                    "default",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.lightColor = Color.BLUE
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }
    }

    /**
     * Uses the time in milliseconds, truncated to Int, as the ID, so each posted notification
     * appears as its own entry rather than replacing an earlier one.
     */
    private fun postNotification(
        context: Context, notificationCompat:
        NotificationCompat.Builder
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(
            System.currentTimeMillis().toInt(),
            notificationCompat.build()
        )
    }

    /**
     * The fixed ID 9092 means posting again replaces the previous sync notification, and passing
     * 9092 to cancelNotification removes it.
     */
    private fun postIdleNotification(
        context: Context, notificationCompat:
        NotificationCompat.Builder
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(
            9092,
            notificationCompat.build()
        )
    }

    /**
     * Removes a posted notification by the ID it was posted with; an ID with nothing posted has no
     * effect.
     */
    fun cancelNotification(context: Context, notificationId: Int) {
        with(NotificationManagerCompat.from(context)) {
            cancel(notificationId)
        }
    }

    /**
     * Tapping opens the system data-roaming settings screen; auto-cancel dismisses the
     * notification on tap, and the sound is cleared.
     */
    fun showDataRoamingNotification(context: Context) {
        ensureNotificationChannel(context)
        val roamingIntent = Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)
        val pendingRoamingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt(), roamingIntent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt(), roamingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val notificationCompat = NotificationCompat.Builder(
            context,
            "default"
        )
            .setSmallIcon(R.drawable.ic_default_notification)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.ic_default_notification
                )
            )
            .setContentTitle(context.getString(R.string.pickup_offer_no_connection_title))
            .setContentText(context.getString(R.string.pickup_offer_no_connection_body))
            .setStyle(
                NotificationCompat.BigTextStyle()
            )
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(pendingRoamingIntent)
            .setSound(null)

        postNotification(context, notificationCompat)
    }

    /**
     * General alert with caller-supplied title and text; tapping opens MainActivity and dismisses
     * the notification.
     */
    fun showNotification(context: Context, title: String, content: String) {
        ensureNotificationChannel(context)
        val pendingIntent = createMainPendingIntent(context)
        val notificationCompat = NotificationCompat.Builder(
            context,
            "default"
        )
            .setSmallIcon(R.drawable.ic_default_notification)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.ic_default_notification
                )
            )
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(
                NotificationCompat.BigTextStyle()
            )
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(pendingIntent)
            .setSound(null)

        postNotification(context, notificationCompat)
    }

    /**
     * Shows the sync notification, whose body tap and buttons broadcast to IdleAppReceiver.
     * Auto-cancel is off, so a tap does not dismiss it, and it stays until replaced or cancelled
     * by ID.
     */
    fun showSyncNotification(
        context: Context,
        title: String,
        content: String,
        type: SyncStatus
    ) {
        ensureNotificationChannel(context)
        val pendingIntent = createNormalPendingIntent(context)

        val notificationCompat = NotificationCompat.Builder(
            context, "default"
        )
            .setSmallIcon(R.drawable.ic_default_notification)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.ic_default_notification
                )
            )
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(false)
            .setStyle(
                NotificationCompat.BigTextStyle()
            )
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(pendingIntent)

        // The reject button is always added, while the accept button is added only below API 31,
        // so newer devices show just one action.
        notificationCompat.addAction(createRejectAction(context))

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
            notificationCompat.addAction(createAcceptAction(context))
        }

        // Posted under the fixed idle ID rather than a time-based one.
        postIdleNotification(context, notificationCompat)
    }
}
