/*
 * Receives Firebase push messages for the driver app and turns each one into an in-app broadcast,
 * a system notification, or both. A message is handled only when isUserLoggedUseCase emits true.
 * Messages with a CONFIG_STATE key refresh remote config, messages with a sendbird key become chat
 * notifications, and all others are mapped to a PushNotification and routed by type in
 * handleNotification. For most types the routing checks whether the app is in the foreground, and
 * several types are also stored on the PickUpAlertManager singleton. showNotification builds the
 * notification, postNotification posts it and schedules timed cleanup, and onDestroy disposes
 * subscriptions that went through addDisposable.
 */
package com.quavivik.services.driver.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.core.app.TaskStackBuilder

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.AcceptNewTaskReceiver
import com.quavivik.services.driver.broadcastreceiver.BubbleNotifOfferReceiver
import com.quavivik.services.driver.broadcastreceiver.ChatNotificationReceiver
import com.quavivik.services.driver.broadcastreceiver.CourierOnLeaveEndedReceiver
import com.quavivik.services.driver.broadcastreceiver.CourierOnLeaveStartedReceiver
import com.quavivik.services.driver.broadcastreceiver.PacketOnRadiusReceiver
import com.quavivik.services.driver.broadcastreceiver.PickUpAlertReceiver
import com.quavivik.services.driver.broadcastreceiver.PickUpCanceledReceiver
import com.quavivik.services.driver.broadcastreceiver.PickUpOfferActionReceiver
import com.quavivik.services.driver.broadcastreceiver.PickupAutomaticReceiver
import com.quavivik.services.driver.broadcastreceiver.QueueTaskCountReceiver
import com.quavivik.services.driver.broadcastreceiver.RefreshQueueTaskReceiver
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.broadcastreceiver.ReschedulePickUpReceiver
import com.quavivik.services.driver.broadcastreceiver.StopLocationPushReceiver
import com.quavivik.services.driver.broadcastreceiver.TaskUnFreezeReceiver
import com.quavivik.services.driver.broadcastreceiver.TimeLimitExpiredReceiver
import com.quavivik.services.driver.broadcastreceiver.TimeLimitRemindReceiver
import com.quavivik.services.driver.broadcastreceiver.TokenExpiredBroadcast
import com.quavivik.services.driver.broadcastreceiver.TransferTaskNotificationReceiver
import com.quavivik.services.driver.broadcastreceiver.WithdrawalFreezeUnfreezeReceiver
import com.quavivik.services.driver.domain.account.entity.CourierOnLeaveEndedModel
import com.quavivik.services.driver.domain.account.entity.CourierOnLeaveStartedModel
import com.quavivik.services.driver.domain.payroll.entity.AdjustmentPushNotifModel
import com.quavivik.services.driver.domain.payroll.entity.BonusPushNotifModel
import com.quavivik.services.driver.domain.payroll.entity.PacketOnRadiusNotifModel
import com.quavivik.services.driver.domain.payroll.entity.PickupAutomaticNotifModel
import com.quavivik.services.driver.domain.payroll.entity.WithdrawalFreezeUnFreezeNotifModel
import com.quavivik.services.driver.domain.payroll.entity.WithdrawalPushNotifModel
import app.notification.TaskPushNotification
import app.notification.TaskNotification
import app.notification.QueueNotification
import app.notification.PushNotification
import app.notification.SimpleNotification
import app.notification.ShipmentNotification
import shipment.model.ShipmentNotification as ReschedulePickupNotifModel
import notification.AnnouncementNotification
import app.task2.NotificationPayload
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TransferTaskNotificationModel
import com.quavivik.services.driver.service.location.DispatchLocationService
import com.quavivik.services.driver.view.chat.ChatActivity
import com.quavivik.services.driver.view.chat.channel.CustomChannelActivity
import com.quavivik.services.driver.view.main.MainActivity
import com.sendbird.uikit.activities.ChannelActivity

import app.analytics.events.ScoreboardNotifBackgroundShowEvent
import app.scoreboard.ScoreType
import app.scoreboard.ScoreValue
import app.usecase.UpdateRemoteConfigUseCase
import app.driver.analytics.PickupAssignBackgroundShownEvent
import app.driver.analytics.PickupCanceledBackgroundShownEvent
import app.driver.analytics.PickupExpiredBackgroundShownEvent
import app.driver.analytics.PickupOfferBackgroundShownEvent
import app.driver.analytics.Pn30MinClickedEvent
import app.driver.task.FetchFreezeTimerTask
import app.driver.task.TaskTimestampUseCase
import app.extensions.subscribeLoggedWithComplete
import app.extensions.subscribeMaybeWithSuccess
import app.extensions.subscribeSingleLogged
import com.bumptech.glide.Glide
import app.mapper.NotificationMapper
import app.pickup2.PickUpAlertManager
import app.util2.DateUtil
import app.util2.DeviceStateChecker
import app.usecase2.ResetUseCase
import account.usecase.SetUpFcmTokenUseCase
import session.usecase.SessionValidityUseCase
import driver.storage.DriverPreferences
import di.component.DaggerAppComponent
import scoring.ScoringUseCase
import app.analytics.MixpanelTracker
import app.session.SessionManager
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import org.json.JSONException
import org.json.JSONObject

import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Emits whether a session is valid. onNewToken and onMessageReceived both filter on it, so
     * when it emits false the pushed data is dropped with no notification.
     */
    @Inject
    lateinit var isUserLoggedUseCase: SessionValidityUseCase
    /**
     * onNewToken calls setToken before execute, so the stored token is the new one by the time
     * execute runs.
     */
    @Inject
    lateinit var pushFCMTokenUseCase: SetUpFcmTokenUseCase
    /**
     * Shared use case that is configured with setParams right before each execute call in
     * scheduleAlertCancel.
     */
    @Inject
    lateinit var scoringUseCase: ScoringUseCase
    /**
     * Used only by refreshRemoteConfig.
     */
    @Inject
    lateinit var updateRemoteConfigUseCase: UpdateRemoteConfigUseCase
    @Inject
    lateinit var sessionUseCase: TaskTimestampUseCase
    /**
     * Its result supplies cancellationCount and isCourierFreeze, which decide the pinalty flag for
     * time-limit reminders.
     */
    @Inject
    lateinit var checkFreezeTimerTaskUseCase: FetchFreezeTimerTask
    /**
     * Run by clearSessionData right after the session manager logs out.
     */
    @Inject
    lateinit var cleanAllTablesUseCase: ResetUseCase
    /**
     * Read when sessionManager is constructed below, so it has to be injected before that
     * initializer runs.
     */
    @Inject
    lateinit var pref: DriverPreferences

    /**
     * Built lazily, on the first access in the init block. Each service instance builds its own
     * component.
     */
    private val bus by lazy { DaggerAppComponent.builder().build() }
    /**
     * Holds only the subscriptions passed to addDisposable, and all of them are disposed in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Kotlin runs property initializers and init blocks in the order they are written. This block
     * has to stay above sessionManager, because that initializer reads the lateinit pref. Reading
     * pref before inject fills it throws UninitializedPropertyAccessException.
     */
    init {
        bus.inject(this)
    }

    /**
     * Created on the first analytics call. Every post*Event helper tracks through this single
     * instance.
     */
    private val eventBus by lazy { MixpanelTracker() }
    /**
     * Relies on the init block above having already injected pref.
     */
    private val sessionManager = SessionManager(pref)

    /**
     * Called when Firebase issues a new registration token. The token is forwarded only while a
     * session is valid, but the topic subscription below runs either way.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        addDisposable(
            isUserLoggedUseCase.execute()
                .filter { it }
                .subscribeMaybeWithSuccess {
                    // Stores the token on the use case first, so the execute call on the next line
                    // works with this value.
                    pushFCMTokenUseCase.setToken(token)
                    addDisposable(pushFCMTokenUseCase.execute().subscribe())
                })

        // Runs on every token refresh, whether or not the user is logged in.
        FirebaseMessaging.getInstance().subscribeToTopic("PUSH_RC")
    }

    /**
     * Every push waits for the session check. Its branch is chosen only after the check emits
     * true, so a logged-out device ignores all data messages.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        addDisposable(
            isUserLoggedUseCase.execute()
                .filter { it }
                .subscribeMaybeWithSuccess {
                    // The checks run in order. A message carrying both CONFIG_STATE and sendbird
                    // only refreshes config, and a chat message is never passed to
                    // NotificationMapper.
                    if (remoteMessage.data.containsKey("CONFIG_STATE"))
                        refreshRemoteConfig()
                    else if (remoteMessage.data.containsKey("sendbird")) handleSendbirdData(
                        remoteMessage.data
                    )
                    else {
                        // Everything that is neither a config ping nor a chat message is mapped to
                        // a typed PushNotification and dispatched by its predicates.
                        handleNotification(NotificationMapper.map(remoteMessage))
                    }
                })
    }

    /**
     * Disposes pending session checks, token uploads and config refreshes before the service is
     * torn down.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * CompositeDisposable.add returns false and disposes the argument at once if the composite has
     * already been disposed, so late additions after onDestroy do not run.
     */
    private fun addDisposable(disposable: Disposable) = disposables.add(disposable)

    /**
     * Reached only from the banned-courier branch. It logs out, wipes the local tables, asks
     * location pushing to stop, and broadcasts that the token expired, in that order.
     */
    private fun clearSessionData() {
        sessionManager.logout()
        cleanAllTablesUseCase.execute()
        StopLocationPushReceiver.sendStopLocationPush()
        TokenExpiredBroadcast.send()
    }

    /**
     * Fetches remote config and broadcasts only when the fetch completes, so listeners never see
     * the update action before fresh values are stored.
     */
    private fun refreshRemoteConfig() {
        addDisposable(
            updateRemoteConfigUseCase
                .execute()
                .subscribeLoggedWithComplete {
                    // Listeners register for this exact action string, so renaming it breaks the
                    // refresh signal.
                    val intentAction = "com.quavivik.services.driver.REMOTE_CONFIG_UPDATE"

                    sendBroadcast(Intent(intentAction))
                }
        )
    }

    /**
     * Builds and posts the system notification for any PushNotification. Channels are ensured
     * first because, on Android O and later, a notification posted to a channel that does not
     * exist is not shown.
     */
    private fun showNotification(entity: PushNotification) {
        createNotificationChannels()
        var title: String? = entity.title
        var body: String? = entity.body

        // For force-cancel pushes, a TaskNotification whose status is CRRNFD keeps the server's
        // title and body. Any other status shows the local canceled-pickup strings instead.
        if (entity.isForceCancel()) {
            title = if ((entity as TaskNotification).status == TaskStatus.CRRNFD) {
                entity.title
            } else {
                getString(R.string.pick_up_canceled_title_bkd)
            }

            // The cast on the title line smart-casts entity to TaskNotification, so status is
            // readable here without another cast.
            body = if (entity.status == TaskStatus.CRRNFD) {
                entity.body
            } else {
                getString(R.string.pick_up_canceled_body_bkd)
            }
        }

        // Applies only to transfer shipments. The title becomes the customer name, or the server
        // title when the name is null. The body is formatted with the package count and the name.
        // For example, totalPackage 3 with a null fullName formats "3" and the default customer
        // label.
        if (entity.isPickUpAlert()) {
            val pickupEntity = entity as TaskPushNotification
            if (pickupEntity.isTransferShipment) {
                title = pickupEntity.fullName ?: pickupEntity.title
                body = getString(
                    R.string.pick_up_offer_notification_body,
                    "${pickupEntity.totalPackage}",
                    pickupEntity.fullName ?: getString(R.string.label_cust_name_default)
                )
            }
        }


        // Pickup alerts go to the pickup channel and are not auto-cancelled, so tapping one does
        // not dismiss it. Those notifications leave through the timeout or through the cancel in
        // scheduleAlertCancel.
        val notificationCompat = NotificationCompat.Builder(this, getChannelId(entity))
            .setSmallIcon(R.drawable.ic_default_notification)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_default_notification))
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(!entity.isPickUpAlert())
            .setStyle(NotificationCompat.BigTextStyle())
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(buildContentIntent(entity))

        if (entity.isPickUpAlert()) {
            val pickupEntity = entity as TaskPushNotification
            // The timeout is the parsed expiry minus the current time in milliseconds. For
            // example, an expiredAt 90 seconds ahead gives 90000. A null or unparsable expiredAt
            // leaves no timeout. NotificationCompat applies the timeout only on Android O and
            // later.
            val expiredAt = pickupEntity.expiredAt
            if (expiredAt != null) {
                val parsedDate: Date? = DateUtil.instance.parseIsoDateOrNull(expiredAt)
                if (parsedDate != null) {
                    notificationCompat.setTimeoutAfter(parsedDate.time - System.currentTimeMillis())
                }
            }

            // Below Android S the offer gets both reject and accept buttons. From S onward it gets
            // only accept.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                // Add reject action to user
                notificationCompat.addAction(buildRejectAction(pickupEntity))
            }

            // Add accept action to user
            notificationCompat.addAction(buildAcceptAction(pickupEntity))
        }

        // The "confirm now" button reuses buildContentIntent, which creates a second PendingIntent
        // with the same destination and extras as tapping the notification body.
        if (entity.isPickupAutomatic()) {
            notificationCompat.addAction(
                R.drawable.ic_default_notification,
                getString(R.string.confirm_now),
                buildContentIntent(entity)
            )
        }

        // Sets vibration or sound according to the current ringer mode before the notification is
        // built and posted.
        applyRingerSettings(notificationCompat, entity)
        postNotification(entity, notificationCompat)
    }

    /**
     * Broadcast action that tells ChatNotificationReceiver to mark the channel read. Request code
     * 0 together with FLAG_UPDATE_CURRENT means a newer chat notification rewrites the channel_url
     * extra of this PendingIntent.
     */
    private fun buildMarkAsReadAction(channelUrl: String): NotificationCompat.Action {
        val intent = Intent(this, ChatNotificationReceiver::class.java)
        intent.putExtra(
            "CHAT_EXTRA_ACTION",
            "MARK_AS_READ_ACTION"
        )
        intent.putExtra("channel_url", channelUrl)
        // From Android S a PendingIntent must declare its mutability or creation fails, so that
        // flag is added only there.
        val pendingIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                this,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getBroadcast(
                this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        return NotificationCompat.Action.Builder(
            R.drawable.ics_f_check_circle,
            getString(R.string.mark_as_read),
            pendingIntent
        )
            .build()
    }

    private fun buildReplyAction(channelUrl: String): NotificationCompat.Action {
        // The text the user types is returned to the receiver under this result key.
        val remoteInput = RemoteInput.Builder("key_text_reply")
            .setLabel(getString(R.string.enter_a_message))
            .build()

        // Uses request code 2 instead of 0. Both intents target the same receiver with no action,
        // and extras do not count toward PendingIntent identity, so the distinct codes keep reply
        // and mark-as-read from overwriting each other.
        val intent = Intent(this, ChatNotificationReceiver::class.java)
        intent.putExtra(
            "CHAT_EXTRA_ACTION",
            "REPLY_ACTION"
        )
        intent.putExtra("channel_url", channelUrl)
        // This intent must be mutable on S and later so the system can attach the RemoteInput
        // reply text when the action fires.
        val pendingIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                this,
                2,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getBroadcast(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        return NotificationCompat.Action.Builder(
            R.drawable.icon_send,
            getString(R.string.reply),
            pendingIntent
        ).addRemoteInput(remoteInput).build()
    }

    /**
     * Only pickup alerts use the pickup channel, with its alarm sound and vibration. Every other
     * type goes to the default channel.
     */
    private fun getChannelId(notificationModel: PushNotification): String {
        return if (notificationModel.isPickUpAlert()) PICKUP_CHANNEL_ID else DEFAULT_CHANNEL_ID
    }

    private fun getAlarmSound(): Uri {
        // Builds an android.resource URI from the package name and the raw resource id. The same
        // URI is the pickup channel's sound and the sound set on pickup-alert builders.
        return Uri.parse(String.format("android.resource://%s/${R.raw.exercising_is_good}", packageName))
    }

    /**
     * Pickup alerts use the bundled alarm sound, and everything else uses the system default
     * notification sound. On O and later the channel's sound takes precedence over this one.
     */
    private fun getNotificationSound(notificationModel: PushNotification): Uri {
        return if (notificationModel.isPickUpAlert()) {
            getAlarmSound()
        } else {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }
    }

    /**
     * Maps clickAction to the activity intent opened on tap. Some branches track an analytics
     * event as the intent is built, which happens while the notification is being shown, not when
     * it is tapped. Each branch except freeze, unfreeze and the fallback puts the whole entity
     * into MainActivity's extras under a key that is specific to that branch.
     */
    private fun buildContentIntent(entity: PushNotification): PendingIntent {
        val intent: Intent?
        when (entity.clickAction) {
            "quavivik://pickup/offer" -> {
                postPickUpOfferEvent()
                // On S and later the offer opens the app's launcher intent with the package
                // cleared and reset-task and new-task flags. Older versions open MainActivity as a
                // launcher with clear-top and single-top flags.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    intent = this.application.packageManager
                        .getLaunchIntentForPackage(this.application.packageName)
                    intent?.`package` = null
                    intent?.flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                } else {
                    intent = Intent(this, MainActivity::class.java)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
            }
            "quavivik://pickup/queue" -> {
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                // The entity is stored as a Parcelable, so every PushNotification routed here has
                // to be parcelable.
                bundle.putParcelable("EXTRA_PICK_UP_QUEUE", entity)
                intent.putExtras(bundle)
            }
            "quavivik://pickup/assigned" -> {
                postAssignedEvent()
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_PICK_UP_ASSIGNED", entity)
                intent.putExtras(bundle)
            }
            "quavivik://pickup/cancelled" -> {
                postPickUpCanceledEvent()
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_PICK_UP_CANCELED", entity)
                intent.putExtras(bundle)
            }
            "quavivik://pickup/force_cancel" -> {
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_FORCE_CANCELED", entity)
                intent.putExtras(bundle)
            }
            "quavivik://pickup/alert" -> {
                // Only time-limit-remind entities track this event, and only they are cast to
                // ShipmentNotification with their shipmentId. Other alert pushes just carry the
                // entity.
                if (entity.isTimeLimitRemind()) {
                    postTimeLimitRemindEvent((entity as ShipmentNotification).shipmentId)
                }

                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_TIME_LIMIT_REMIND", entity)
                intent.putExtras(bundle)
            }
            "quavivik://pickup/freeze" -> {
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                // A freeze push carries no entity. Only a marker string extra is attached.
                bundle.putString(
                    "EXTRA_TASK_FREEZE_PUSH_NOTIF",
                    "EXTRA_TASK_FREEZE_PUSH_NOTIF"
                )
                intent.putExtras(bundle)
            }
            "quavivik://pickup/unfreeze" -> {
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putString(
                    "EXTRA_TASK_UNFREEZE_PUSH_NOTIF",
                    "EXTRA_TASK_FREEZE_PUSH_NOTIF"
                )
                intent.putExtras(bundle)
            }
            "quavivik://withdrawal/freeze",
            "quavivik://withdrawal/unfreeze" -> {
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                // Freeze and unfreeze share one extra key, and the entity itself tells
                // MainActivity which of the two applies.
                bundle.putParcelable(
                    "EXTRA_ACTION_WITHDRAWAL_FREEZE_UNFREEZE",
                    entity
                )
                intent.putExtras(bundle)
            }
            "quavivik://withdrawal/completed",
            "quavivik://withdrawal/failed" -> {
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                // Completed and failed withdrawals share this key in the same way.
                bundle.putParcelable(
                    "EXTRA_WITHDRAWAL_PUSH_NOTIF",
                    entity
                )
                intent.putExtras(bundle)
            }
            "quavivik://pickup/expired" -> {
                postTimeLimitExpiredEvent()
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_TIME_LIMIT_EXPIRED", entity)
                intent.putExtras(bundle)
            }
            "quavivik://pickup/reschedule" -> {
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_ACTION_RESCHEDULE_PICK_UP", entity)
                intent.putExtras(bundle)
            }
            "quavivik://announcement/score" -> {
                postScoreEvent()
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_SCORE_PUSH_NOTIF", entity)
                intent.putExtras(bundle)
            }
            "quavivik://announcement/adjustment" -> {
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_ADJUSTMENT_PUSH_NOTIF", entity)
                intent.putExtras(bundle)
            }
            "quavivik://payroll/bonus" -> {
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_BONUS_PUSH_NOTIF", entity)
                intent.putExtras(bundle)
            }
            "quavivik://pickup/nearby" -> {
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable(
                    "EXTRA_ACTION_PACKET_ON_RADIUS",
                    entity
                )
                intent.putExtras(bundle)
            }
            "quavivik://transfer-task/pickup/cancel",
            "quavivik://transfer-task/pickup/reject",
            "quavivik://transfer-task/pickup/accept",
            "quavivik://transfer-task/pickup/ignore",
            "quavivik://transfer-task/pickup/request",
            "quavivik://transfer-task/delivery/cancel",
            "quavivik://transfer-task/delivery/reject",
            "quavivik://transfer-task/delivery/accept",
            "quavivik://transfer-task/delivery/ignore",
            "quavivik://transfer-task/delivery/request" -> {
                // All ten transfer-task actions use the same extra key and carry the full entity.
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_ACTION_TRANSFER_TASK", entity)
                intent.putExtras(bundle)
            }
            "quavivik://instruct" -> {
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_ACTION_INSTRUCT", entity)
                intent.putExtras(bundle)
            }
            "quavivik://pickup/onleave-ended" -> {
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_ACTION_ON_LEAVE_ENDED", entity)
                intent.putExtras(bundle)
            }
            "quavivik://pickup/onleave-started" -> {
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_ACTION_ON_LEAVE_STARTED", entity)
                intent.putExtras(bundle)
            }
            "quavivik://pickup/automatic" -> {
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_ACTION_PICKUP_AUTOMATIC", entity)
                intent.putExtras(bundle)
            }
            else -> {
                // Unknown or null click actions simply open MainActivity with no extras.
                intent = Intent(this, MainActivity::class.java)
            }
        }

        // FLAG_IMMUTABLE exists from API 23, and declaring it there also meets the Android S rule
        // that mutability must be explicit.
        val flag = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else
            PendingIntent.FLAG_UPDATE_CURRENT

        // The request code is the current time in milliseconds truncated to Int. Distinct codes
        // keep each notification's PendingIntent separate, so FLAG_UPDATE_CURRENT does not rewrite
        // the extras of an earlier notification that is still shown. Two builds in the same
        // millisecond would share one code.
        return PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt(),
            intent,
            flag
        )
    }

    /**
     * Broadcasts the offer to PickUpOfferActionReceiver with the reject action. The request code
     * is the offer's notifyId, so each offer has its own PendingIntent.
     */
    private fun buildRejectAction(entity: TaskPushNotification): NotificationCompat.Action {
        val intent = Intent(this, PickUpOfferActionReceiver::class.java).apply {
            action = "com.quavivik.services.driver.PICK_UP_REJECT_ACTION"
            // The offer travels as a parcelable extra, so the receiver acts on the exact offer
            // shown.
            putExtra("PICK_UP_OFFER", entity)
        }

        val pendingIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                this,
                entity.notifyId,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getBroadcast(
                this,
                entity.notifyId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        return NotificationCompat.Action.Builder(
            R.drawable.ic_default_notification,
            getString(R.string.pick_up_offer_reject),
            pendingIntent
        )
            .build()
    }

    /**
     * Same shape as the reject action. Accept and reject share a request code but have different
     * intent actions, so the system keeps two separate PendingIntents.
     */
    private fun buildAcceptAction(entity: TaskPushNotification): NotificationCompat.Action {
        val intent = Intent(this, PickUpOfferActionReceiver::class.java).apply {
            action = "com.quavivik.services.driver.PICK_UP_ACCEPT_ACTION"
            putExtra("PICK_UP_OFFER", entity)
        }

        val pendingIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                this,
                entity.notifyId,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getBroadcast(
                this,
                entity.notifyId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        return NotificationCompat.Action.Builder(
            R.drawable.ic_default_notification,
            getString(R.string.pick_up_offer_accept),
            pendingIntent
        )
            .build()
    }

    /**
     * Creates each channel only if it is missing. After creation the system keeps the user's
     * choices for importance and sound, so changing these settings here does not affect devices
     * that already have the channel.
     */
    private fun createNotificationChannels() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Default Channel
            if (nm.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
                val notificationChannel = NotificationChannel(
                    DEFAULT_CHANNEL_ID,
                    DEFAULT_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.lightColor = Color.BLUE
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                nm.createNotificationChannel(notificationChannel)
            }
            // Pick Up Channel
            if (nm.getNotificationChannel(PICKUP_CHANNEL_ID) == null) {
                val notificationChannel = NotificationChannel(
                    PICKUP_CHANNEL_ID,
                    PICKUP_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.lightColor = Color.BLUE
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationChannel.setSound(
                    getAlarmSound(),
                    Notification.AUDIO_ATTRIBUTES_DEFAULT
                )
                notificationChannel.enableVibration(true)
                nm.createNotificationChannel(notificationChannel)
            }
        }
    }

    /**
     * Vibrate mode sets the pattern 0 ms wait, 100 ms on, 200 ms off, 300 ms on. Normal mode sets
     * the sound from getNotificationSound on the music stream. Silent mode sets neither.
     */
    private fun applyRingerSettings(notificationCompat: NotificationCompat.Builder, entity: PushNotification) {
        // Add ringer setting
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        when (audioManager.ringerMode) {
            AudioManager.RINGER_MODE_VIBRATE -> {
                // Vibrate
                notificationCompat.setVibrate(
                    longArrayOf(
                        0,
                        100,
                        200,
                        300
                    )
                )
            }
            AudioManager.RINGER_MODE_NORMAL -> {
                notificationCompat.setSound(
                    getNotificationSound(entity),
                    AudioManager.STREAM_MUSIC
                )
            }
        }
    }

    private fun postNotification(
        notificationModel: PushNotification,
        notificationCompat: NotificationCompat.Builder
    ) {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // notifyId is the notification id, so a push with the same notifyId replaces the one
        // already shown.
        nm.notify(notificationModel.notifyId, notificationCompat.build())

        // Pickup alerts and radius offers get timers that remove them later, but only while the
        // app is in the background.
        if (notificationModel.isPickUpAlert()) {
            scheduleAlertCancel(nm, notificationModel)
        }

        if (notificationModel.isPacketOnRadius()) {
            scheduleRadiusExpiry(nm, notificationModel)
        }
    }

    // When the offer expires in the background, drop its notification; the offer is scored as ignored either way
    private fun scheduleAlertCancel(
        nm: NotificationManager,
        notificationModel: PushNotification
    ) {
        // The cast holds because the only caller reaches here when isPickUpAlert is true.
        val pickupModel = notificationModel as TaskPushNotification
        // Fires expiredSecond seconds after posting. For example, 30 fires 30 seconds later. The
        // foreground check runs when the timer fires, not when the notification is posted.
        Completable.timer(pickupModel.expiredSecond, TimeUnit.SECONDS)
            .doOnComplete {
                if (!DeviceStateChecker.instance.isAppInForeground(this)) {
                    nm.cancel(pickupModel.notifyId)
                    // Refreshes the bubble in its expired state and drops the offer from the
                    // manager's active list, so a later foreground broadcast no longer includes
                    // it.
                    showBubbleNotification(pickupModel, true)
                    PickUpAlertManager.instance.alerts.remove(notificationModel)
                }
                // Sends the shipment id with the action score type and the ignore value. This runs
                // whether or not the app is in the foreground.
                scoringUseCase.apply {
                    setParams(pickupModel.shipmentId, ScoreType.ACTION.code, ScoreValue.IGNORE.code)
                }.execute().subscribe()
            }
            .subscribe()
    }

    private fun scheduleRadiusExpiry(
        nm: NotificationManager,
        notificationModel: PushNotification
    ) {
        val pickupModel = notificationModel as PacketOnRadiusNotifModel
        // A fixed 300 seconds, 5 × 60, independent of anything in the payload.
        Completable.timer(5 * 60.toLong(), TimeUnit.SECONDS)
            .doOnComplete {
                if (!DeviceStateChecker.instance.isAppInForeground(this)) {
                    nm.cancel(pickupModel.notifyId)
                    PickUpAlertManager.instance.packetNotifs.remove(notificationModel)
                }
            }
            .subscribe()
    }

    /**
     * Builds a chat notification from the Sendbird JSON. A missing message, channel, channel_url,
     * sender, name or profile_url key makes getString or getJSONObject throw JSONException, which
     * handleSendbirdData catches.
     */
    private fun showChatNotification(context: Context, sendBird: JSONObject) {
        val message = sendBird.getString("message")
        val channel = sendBird.getJSONObject("channel")
        val channelUrl = channel.getString("channel_url")
        val sender = sendBird.getJSONObject("sender")
        val name = sender.getString("name")
        val profileUrl = sender.getString("profile_url")

        val channelId = "chat"
        val notificationManager = NotificationManagerCompat.from(this)

        // Notification Channel
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance, so
            // repeating this call on every message is harmless.
            val notificationChannel =
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Tapping opens the channel screen, and the two actions mark the channel as read or reply
        // inline. All three are keyed by channelUrl.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_default_notification)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_default_notification))
            .setContentTitle(name)
            .setContentText(message)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle())
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setColor(Color.WHITE)
            .setContentIntent(buildChatContentIntent(channelUrl))
            .addAction(buildMarkAsReadAction(channelUrl))
            .addAction(buildReplyAction(channelUrl))

        // Every chat notification uses id 10, so each new message replaces the previous one
        // whatever channel it came from.
        if (profileUrl.isEmpty()) {
            notificationManager.notify(10, builder.build())
        } else {
            // Set profile image
            Glide.with(applicationContext).asBitmap().load(profileUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        builder.setLargeIcon(resource)
                        val notification = builder.build()
                        notificationManager.notify(10, notification)
                    }

                    // Nothing to release here, because the bitmap has already been handed to the
                    // builder.
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        notificationManager.notify(10, builder.build())
                    }
                })
        }
    }

    /**
     * Wraps the channel intent in a back stack built from ChatActivity's declared parents, so
     * pressing back from the chat goes through the app instead of leaving it.
     */
    private fun buildChatContentIntent(channelUrl: String): PendingIntent? {
        val intent = ChannelActivity.newIntentFromCustomActivity(
            this,
            CustomChannelActivity::class.java,
            channelUrl
        )

        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addParentStack(ChatActivity::class.java)
        stackBuilder.addNextIntent(intent)

        // Request code 0 with FLAG_UPDATE_CURRENT means the newest chat notification's channel URL
        // replaces the one in the earlier PendingIntent.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * Routes a mapped push through an ordered chain of type predicates, and the first match wins.
     * Typical branches store the payload on PickUpAlertManager, broadcast to the running UI when
     * the app is in the foreground, and otherwise post a notification. Any type that matches
     * nothing just shows a notification.
     */
    private fun handleNotification(data: PushNotification) {
        if (data.isPickUpAlert()) {
            val pickUpAlertData = data as TaskPushNotification

            val expiredSecond = pickUpAlertData.expiredSecond

            // An offer with expiredSecond of zero or less is dropped entirely, with no bubble,
            // broadcast or notification.
            if (expiredSecond > 0) {

                val pActiveNotification = PickUpAlertManager.instance
                // Cancels any existing notification for this offer before adding it, so a repeated
                // push does not leave a duplicate.
                pActiveNotification.cancelNotification(this, pickUpAlertData)
                pActiveNotification.addAlert(pickUpAlertData)

                showBubbleNotification(pickUpAlertData, false)
                if (DeviceStateChecker.instance.isAppInForeground(this)) {
                    // Sends a copy of the whole active-offer list, so the receiver gets a snapshot
                    // that later add and remove calls do not change.
                    sendPickUpAlerts(ArrayList(pActiveNotification.alerts))
                } else {
                    showNotification(data)
                }
            }
        } else if (data.isPickUpQueue()) {
            val queueNotification = data as QueueNotification
            RefreshQueueTaskReceiver.sendRefreshQueueTask()
            QueueTaskCountReceiver.sendQueueTaskCount()
            showNotification(data)
        } else if (data.isPickUpAssigned()) {
            // The accept broadcast and task refresh happen only while the manager is not active.
            // The notification is shown in both cases.
            if (!PickUpAlertManager.instance.active) {
                val pickupAssignedNotif = data as TaskPushNotification
                AcceptNewTaskReceiver.sendAcceptNewTask(pickupAssignedNotif.taskId)
                //Refresh task list
                refreshTask()
            }
            showNotification(data)
        } else if (data.isPickUpCancelled()) {
            val pickupCanceledModel = data as TaskNotification
            // Stored on the manager before broadcasting, so the UI can read it even if it is not
            // listening at that moment.
            PickUpAlertManager.instance.pickupDetail = pickupCanceledModel
            if (DeviceStateChecker.instance.isAppInForeground(this)) {
                sendPickUpCanceled(pickupCanceledModel)
            } else {
                showNotification(data)
            }
            refreshTask()
        } else if (data.isTimeLimitRemind()) {
            // Everything in this branch waits for the freeze timer fetch, and the notification is
            // posted only after it returns. It is shown even when the app is in the foreground.
            checkFreezeTimerTaskUseCase.execute().subscribeSingleLogged {
                val pinaltyModel = data as ShipmentNotification
                // Penalty applies only when there is at least one cancellation and the courier is
                // not frozen. For example, count 2 and not frozen gives true, count 2 and frozen
                // gives false, and count 0 gives false.
                if (it.cancellationCount.toInt() >= 1 && !it.isCourierFreeze) {
                    pinaltyModel.setPinalty(true)
                } else {
                    pinaltyModel.setPinalty(false)
                }

                PickUpAlertManager.instance.pickupPhase = pinaltyModel
                if (DeviceStateChecker.instance.isAppInForeground(this)) {
                    sendTimeLimitRemind(pinaltyModel)
                }
                refreshTask()
                showNotification(pinaltyModel)
            }
        } else if (data.isTimeLimitExpired()) {
            val timeLimitExpiredModel = data as SimpleNotification
            PickUpAlertManager.instance.pickupSource = timeLimitExpiredModel
            if (DeviceStateChecker.instance.isAppInForeground(this)) {
                sendTimeLimitExpired(timeLimitExpiredModel)
            } else {
                showNotification(data)
            }
            refreshTask()
        } else if (data.isScore()) {
            val payload = data as AnnouncementNotification
            PickUpAlertManager.instance.pickupConfig = payload
            showNotification(data)
        } else if (data.isAdjustment()) {
            val payload = data as AdjustmentPushNotifModel
            PickUpAlertManager.instance.adjustmentNotif = payload
            showNotification(data)
        } else if (data.isWithdrawal()) {
            val payload = data as WithdrawalPushNotifModel
            PickUpAlertManager.instance.withdrawalNotif = payload
            showNotification(data)
        } else if (data.isCourierFreeze()) {
            // In the foreground a freeze push is only stored, with no broadcast.
            val payload = data as NotificationPayload
            PickUpAlertManager.instance.primaryPayload = payload

            if (!DeviceStateChecker.instance.isAppInForeground(this)) {
                showNotification(data)
            }
        } else if (data.isCourierUnFreeze()) {
            val payload = data as NotificationPayload
            PickUpAlertManager.instance.secondaryPayload = payload

            if (DeviceStateChecker.instance.isAppInForeground(this)) {
                sendTaskUnfreeze(payload)
            } else {
                showNotification(data)
            }
        } else if (data.isLocationInstruct()) {
            DispatchLocationService.start(applicationContext)
            showNotification(data)
        } else if (data.isPayrollBonus()) {
            val bonusPushNotifModel = data as BonusPushNotifModel
            // Bonus pushes accumulate in a list instead of replacing a single stored value.
            PickUpAlertManager.instance.bonusNotifs.add(data)
            showNotification(data)
        } else if (data.isWithDrawlFreeze() || data.isWithDrawlUnfreeze()) {
            val payload = data as WithdrawalFreezeUnFreezeNotifModel
            PickUpAlertManager.instance.freezeNotifs.add(data)
            showNotification(data)
            // The broadcast follows the notification. It carries true for a freeze push and false
            // for an unfreeze push.
            dispatchWithdrawalFreeze(data.isWithDrawlFreeze())
        } else if (data.isPacketOnRadius()) {
            val payload = data as PacketOnRadiusNotifModel
            PickUpAlertManager.instance.packetNotifs.add(data)

            // A radius offer is always shown as a notification, and in the foreground it is also
            // broadcast.
            if (DeviceStateChecker.instance.isAppInForeground(this)) {
                sendPacketOnRadius(payload)
                showNotification(data)
            } else {
                showNotification(data)
            }
        } else if (data.isPickupAutomatic()) {
            val payload = data as PickupAutomaticNotifModel
            PickUpAlertManager.instance.pickupAutomaticNotif = payload

            if (DeviceStateChecker.instance.isAppInForeground(this)) {
                sendPickupAutomatic(payload)
            } else {
                showNotification(data)
            }
        } else if (data.isReschedulePickUp()) {
            val payload = data as ReschedulePickupNotifModel

            if (DeviceStateChecker.instance.isAppInForeground(this)) {
                sendReschedulePickup(payload)
            } else {
                showNotification(data)
            }
        } else if (data.isOnLeaveStarted()) {
            val payload = data as CourierOnLeaveStartedModel

            if (DeviceStateChecker.instance.isAppInForeground(this)) {
                sendCourierOnLeaveStarted(payload)
            } else {
                showNotification(data)
            }
        } else if (data.isOnLeaveEnded()) {
            val payload = data as CourierOnLeaveEndedModel

            if (DeviceStateChecker.instance.isAppInForeground(this)) {
                sendCourierOnLeaveEnded(payload)
            } else {
                showNotification(data)
            }
        } else if (data.isForceCancel()) {
            val pickupCanceledModel = data as TaskNotification
            PickUpAlertManager.instance.pickupDetail = pickupCanceledModel

            if (DeviceStateChecker.instance.isAppInForeground(this)) {
                sendPickUpCanceled(pickupCanceledModel)
            } else {
                showNotification(data)
            }
            refreshTask()
        } else if (data.isBannedCourier()) {
            showNotification(data)
            clearSessionData()
        } else if (
            data.isTFPickupCancel()
            || data.isTFPickupReject()
            || data.isTFPickupAccept()
            || data.isTFPickupIgnore()
            || data.isTFDeliveryCancel()
            || data.isTFCancel()
            || data.isTFDeliveryReject()
            || data.isTFDeliveryAccept()
            || data.isTFDeliveryIgnore()
            || data.isTFPickupRequest()
            || data.isTFDeliveryRequest()
        ) {
            // Transfer-task pushes are always shown, and in the foreground they are also
            // broadcast.
            val taskActionModel = data as TransferTaskNotificationModel
            showNotification(data)
            if (DeviceStateChecker.instance.isAppInForeground(this)) {
                sendTransferTask(taskActionModel)
            }
        } else {
            showNotification(data)
        }
    }

    /**
     * The expired flag is true when called from the expiry timer and false when an offer arrives.
     * With a shipper hash the bubble shows the name, or the default label, and the package-count
     * text. Otherwise it shows the default label and the address.
     */
    private fun showBubbleNotification(
        data: TaskPushNotification,
        isExpired: Boolean
    ) {
        val customerName: String?
        val bubbleText: String?
        if (data.hasShipperHash) {
            customerName = data.fullName ?: getString(R.string.label_cust_name_default)
            bubbleText = getString(
                R.string.pick_up_offer_notification_body,
                "${data.totalPackage}",
                data.fullName
            )
        } else {
            customerName = getString(R.string.label_cust_name_default)
            bubbleText = data.address
        }

        BubbleNotifOfferReceiver.sendOfferNotification(
            custName = customerName,
            body = bubbleText,
            isExpired = isExpired
        )
    }

    /**
     * Each send helper from here down forwards its payload to a send method on one receiver class.
     */
    private fun sendPickUpAlerts(pickUpAlertModels: ArrayList<TaskPushNotification>) {
        PickUpAlertReceiver.send(pickUpAlertModels)
    }

    private fun sendPickUpCanceled(pickUpCanceledModel: TaskNotification) {
        PickUpCanceledReceiver.send(pickUpCanceledModel)
    }

    /**
     * Called by the assigned, canceled, time-limit-remind, expired and force-cancel branches.
     */
    private fun refreshTask() {
        RefreshTaskReceiver.sendRefreshTask()
    }

    private fun sendTimeLimitRemind(timeLimitRemindModel: ShipmentNotification) {
        TimeLimitRemindReceiver.send(timeLimitRemindModel)
    }

    private fun sendTaskUnfreeze(taskFreezePushNotifModel: NotificationPayload) {
        TaskUnFreezeReceiver.send(taskFreezePushNotifModel)
    }

    private fun sendTimeLimitExpired(timeLimitExpiredModel: SimpleNotification) {
        TimeLimitExpiredReceiver.send(timeLimitExpiredModel)
    }

    private fun sendPacketOnRadius(packetOnRadiusNotifModel: PacketOnRadiusNotifModel) {
        PacketOnRadiusReceiver.send(packetOnRadiusNotifModel)
    }

    private fun sendPickupAutomatic(pickupAutomaticNotifModel: PickupAutomaticNotifModel) {
        PickupAutomaticReceiver.send(pickupAutomaticNotifModel)
    }

    private fun sendReschedulePickup(reschedulePickupNotifModel: ReschedulePickupNotifModel) {
        ReschedulePickUpReceiver.sendReschedulePickUp(reschedulePickupNotifModel)
    }

    private fun sendTransferTask(transferTaskNotificationModel: TransferTaskNotificationModel) {
        TransferTaskNotificationReceiver.send(transferTaskNotificationModel)
    }

    private fun sendCourierOnLeaveEnded(courierOnLeaveEndedModel: CourierOnLeaveEndedModel) {
        CourierOnLeaveEndedReceiver.sendCourierOnLeaveEnded(courierOnLeaveEndedModel)
    }

    private fun sendCourierOnLeaveStarted(courierOnLeaveStartedModel: CourierOnLeaveStartedModel) {
        CourierOnLeaveStartedReceiver.send(courierOnLeaveStartedModel)
    }

    // Analytics for Pickup Sequence
    private fun postPickUpOfferEvent() {
        // The events stamp the current timestamp and are tracked from buildContentIntent while the
        // notification is built.
        eventBus.track(
            PickupOfferBackgroundShownEvent(
                DateUtil.instance.getCurrentTimestamp()
            )
        )
    }

    private fun postAssignedEvent() {
        eventBus.track(
            PickupAssignBackgroundShownEvent(
                DateUtil.instance.getCurrentTimestamp()
            )
        )
    }

    private fun postPickUpCanceledEvent() {
        eventBus.track(
            PickupCanceledBackgroundShownEvent(
                DateUtil.instance.getCurrentTimestamp()
            )
        )
    }

    private fun postTimeLimitExpiredEvent() {
        eventBus.track(
            PickupExpiredBackgroundShownEvent(
                DateUtil.instance.getCurrentTimestamp()
            )
        )
    }

    private fun postTimeLimitRemindEvent(shipmentId: String) {
        // Carries the shipment id instead of a timestamp.
        eventBus.track(
            Pn30MinClickedEvent(
                shipmentId
            )
        )
    }

    private fun postScoreEvent() {
        eventBus.track(ScoreboardNotifBackgroundShowEvent())
    }

    /**
     * Called after the withdrawal freeze or unfreeze notification has been shown.
     */
    private fun dispatchWithdrawalFreeze(isWithdrawalFreeze: Boolean) {
        WithdrawalFreezeUnfreezeReceiver.send(isWithdrawalFreeze)
    }

    /**
     * Parses the sendbird value as JSON. Malformed JSON here, or a missing field in
     * showChatNotification, is caught and printed, and no chat notification is shown.
     */
    private fun handleSendbirdData(data: Map<String, String>) {
        try {
            val sendBird = if (data["sendbird"] != null) {
                JSONObject(data["sendbird"])
            } else null

            if (sendBird != null) {
                showChatNotification(applicationContext, sendBird)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The system stores channels by id. Changing an id creates a new channel with fresh
         * settings and leaves the old one in place. The names shown in system settings are the
         * same as the ids.
         */
        private const val DEFAULT_CHANNEL_ID = "default"
        private const val DEFAULT_CHANNEL_NAME = "default"

        private const val PICKUP_CHANNEL_ID = "pickup"
        private const val PICKUP_CHANNEL_NAME = "pickup"

    }
}
