package com.quavivik.services.driver.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import android.util.Base64
import android.util.Log

import androidx.core.app.NotificationCompat

import analytics.FailedAutomatedSyncEvent
import analytics.FailedManualSyncEvent
import app.usecase.DeliveryFinishActivateUseCase
import app.extensions.dashIfBlank
import app.extensions.subscribeSingleWithHandlers
import app.extensions.subscribeSingleLogged
import api.error.ServerErrorException
import api.error.ConnectionErrorException
import app.di2.ServiceInjector
import app.model.OfflineTaskRequest
import offline.OfflineFinishProofUseCase
import offline.OfflineFinishTaskUseCase
import offline.OfflineFinishWithUploadUseCase
import offline.OfflineRequestListUseCase
import offline.OfflineStateHolder
import app.usecase2.GetDeliveryProofsUseCase
import api.common.TaskFinishResponse
import session.DriverSession
import app.pickup2.PickUpAlertManager
import app.sync.SyncMode
import app.analytics.MixpanelTracker
import app.util2.AlarmScheduler
import app.util2.DateUtil
import app.util2.DeviceStateChecker
import app.util2.PhotoWatermarker

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.RefreshSyncDataCountReceiver
import com.quavivik.services.driver.broadcastreceiver.SyncDataAlarmHelperReceiver
import com.quavivik.services.driver.broadcastreceiver.SyncDataAlarmReceiver
import com.quavivik.services.driver.data.task.entity.DeliveryFinishTaskRequest
import com.quavivik.services.driver.data.task.entity.DeliveryFinishWithUploadImageTaskRequest
import com.quavivik.services.driver.domain.task.entity.DeliveryProof
import com.quavivik.services.driver.view.app.App
import com.quavivik.services.driver.view.main.MainActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A background service responsible for syncing tasks automatically or manually.
 * Supports both normal and online sync modes using [OfflineTaskRequest] items.
 * Integrates with proof of delivery, image uploads, and service lifecycle management.
 */
class AutoSyncService : Service() {

    companion object {
        /**
         * Each daily alarm needs its own request code so the three PendingIntents don't replace
         * each other.
         */
        private const val REQUEST_CODE_11 = 1001
        private const val ACTION_START_ONLINE_SYNC = "START_ONLINE_SYNC"
        private const val REQUEST_CODE_17 = 1002
        private const val REQUEST_CODE_21 = 1003
        private const val START = "START"
        private const val STOP = "STOP"
    }

    private var wakeLock: PowerManager.WakeLock? = null
    private var isRunning = false
    private var pendingTasks: MutableList<OfflineTaskRequest> = mutableListOf()


    private var hasPendingItems = false
    private var syncedBatchCount = 0

    @Inject
    lateinit var getOfflineTaskRequestUseCase: OfflineRequestListUseCase

    @Inject
    lateinit var syncStatusUseCase: OfflineFinishTaskUseCase

    @Inject
    lateinit var notificationUseCase: OfflineFinishProofUseCase

    @Inject
    lateinit var serviceStateSyncPrefUseCase: OfflineStateHolder

    @Inject
    lateinit var getNewApiDeliveryFinishActivate: DeliveryFinishActivateUseCase

    @Inject
    lateinit var syncTransactionWithImgUseCase: OfflineFinishWithUploadUseCase

    @Inject
    lateinit var getAllProofFromLocal: GetDeliveryProofsUseCase

    @Inject
    lateinit var mixpanelTracker: MixpanelTracker

    private val lazyRepository: ServiceInjector by lazy {
        App.getInstance().getServiceComponent()
    }

    /**
     * Injection runs in the constructor, so every instance, including one built with a plain
     * constructor call, gets its own use cases from the app's service component.
     */
    init {
        lazyRepository.let { repository ->
            repository.injectAutoSyncService(this)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Updates the internal service sync state.
     *
     * @param state New [ServiceState] value such as STOPPED or STARTED
     */
    fun updateServiceState(state: ServiceState) {
        serviceStateSyncPrefUseCase.saveState(state)
    }

    /**
     * Handles incoming commands for starting or stopping sync operations.
     *
     * @param intent The intent containing the action string
     * @param flags Flags associated with this start request
     * @param startId A unique integer id representing this specific request to start
     * @return [Service.START_STICKY] to indicate the service should continue running
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // After a sticky restart the intent can be null, and then no action runs.
        intent?.action?.also { action ->
            when (action) {
                START -> startSync(false)
                ACTION_START_ONLINE_SYNC -> startSync(true)
                STOP -> stopSync()
                else -> {
                    // no-op
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, without
        // redelivering the intent.
        return START_STICKY
    }

    /**
     * Reschedules the service if the app task is removed.
     *
     * @param rootIntent The original root intent that was used to launch the task
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        /*
   Restart service in 1 second
    */
        Intent(applicationContext, AutoSyncService::class.java).also {
            it.setPackage(packageName)
            // FLAG_IMMUTABLE exists from API 23, and from API 31 every PendingIntent must declare
            // its mutability.
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // Request code 1 with FLAG_UPDATE_CURRENT means repeated task removals update the same
            // PendingIntent rather than adding new ones.
            val restartServiceIntent = PendingIntent.getService(
                this,
                1,
                it,
                flag,
            )
            applicationContext.getSystemService(Context.ALARM_SERVICE)
            val alarmService =
                applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // ELAPSED_REALTIME does not wake a sleeping device, so the restart fires 1000 ms later
            // or at the next wake-up.
            alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                restartServiceIntent,
            )
        }
    }

    /**
     * Sets wakeup alarms for scheduled sync times (11:30, 17:30 and 22:30).
     */
    private fun scheduleWakeUpAt11() {
        // PendingIntent lookup matches on receiver class, action and request code, so these must
        // stay identical to the values AlarmScheduler uses, or alarms get rescheduled every
        // minute.
        if (!isAlarmScheduled(
                action = "com.quavivik.services.driver.ACTION_WAKE_UP_IN_SCHEDULE_SYNC_15",
                requestCode = REQUEST_CODE_11,
            )
        ) {
            AlarmScheduler.scheduleRepeatingSyncDataAlarm(
                context = this,
                hour = 11,
                minute = 30,
                action = "com.quavivik.services.driver.ACTION_WAKE_UP_IN_SCHEDULE_SYNC_15",
                requestCode = REQUEST_CODE_11,
            )
        }
    }

    private fun scheduleWakeUpAt17() {
        if (!isAlarmScheduled(
                action = "com.quavivik.services.driver.ACTION_WAKE_UP_IN_SCHEDULE_SYNC_18",
                requestCode = REQUEST_CODE_17,
            )
        ) {
            AlarmScheduler.scheduleRepeatingSyncDataAlarm(
                context = this,
                hour = 17,
                minute = 30,
                action = "com.quavivik.services.driver.ACTION_WAKE_UP_IN_SCHEDULE_SYNC_18",
                requestCode = REQUEST_CODE_17,
            )
        }
    }

    private fun scheduleWakeUpAt21() {
        if (!isAlarmScheduled(
                action = "com.quavivik.services.driver.ACTION_WAKE_UP_IN_SCHEDULE_SYNC_21",
                requestCode = REQUEST_CODE_21,
            )
        ) {
            AlarmScheduler.scheduleRepeatingSyncDataAlarm(
                context = this,
                hour = 22,
                minute = 30,
                action = "com.quavivik.services.driver.ACTION_WAKE_UP_IN_SCHEDULE_SYNC_21",
                requestCode = REQUEST_CODE_21,
            )
        }
    }

    /**
     * Checks whether an alarm has already been scheduled using a specific action and request code.
     *
     * @param action The alarm action to check
     * @param requestCode Unique request code associated with the alarm
     * @return `true` if the alarm is active, `false` otherwise
     */
    private fun isAlarmScheduled(action: String, requestCode: Int): Boolean {
        val intent = Intent(this, SyncDataAlarmReceiver::class.java).apply {
            this.action = action
        }
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_NO_CREATE
        }

        // With FLAG_NO_CREATE, getBroadcast returns null instead of creating an intent when no
        // matching one exists.
        val existingIntent = PendingIntent.getBroadcast(this, requestCode, intent, flags)
        return existingIntent != null
    }

    /**
     * Resets the alarm for sync data.
     */
    private fun resetSyncAlarm() {
        SyncDataAlarmHelperReceiver.sendSyncDataSchedule()
    }

    /**
     * Starts the auto-sync or online-sync process.
     *
     * @param isOnlineSync Flag indicating whether online sync is triggered
     */
    private fun startSync(isOnlineSync: Boolean) {
        if (isOnlineSync) {
            startOnlineSync()
        } else {
            // This guard stops a second START from taking another wake lock or starting a second
            // schedule loop.
            if (isRunning) return
            isRunning = true
            updateServiceState(ServiceState.STARTED)

            val powerManager = getSystemService(POWER_SERVICE) as PowerManager

            // acquire a partial wake lock so the schedule loop keeps running
            wakeLock =
                powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AutoSyncService::lock").apply {
                    // The lock has no timeout and is held until stopSync releases it.
                    acquire()
                }

            // The loop re-checks the three daily alarms once a minute. It ends within about 60
            // seconds after isRunning turns false.
            GlobalScope.launch(Dispatchers.IO) {
                while (isRunning) {
                    launch(Dispatchers.IO) {
                        scheduleWakeUpAt11()
                        scheduleWakeUpAt17()
                        scheduleWakeUpAt21()
                    }
                    delay(60 * 1000)
                }
            }
        }
    }

    /**
     * Stops the sync service and releases any held wakelocks.
     */
    private fun stopSync() {
        try {
            wakeLock?.let {
                if (it.isHeld) {
                    it.release()
                }
            }
            // Passing true removes any foreground notification together with the foreground state.
            stopForeground(true)
            stopSelf()
        } catch (e: Exception) {
            Log.d("Service stopped: ${e.message}", "")
        }

        // The flag is cleared even if releasing or stopping threw, so the schedule loop always
        // winds down.
        isRunning = false
        updateServiceState(ServiceState.STOPPED)
    }

    /**
     * Tracks synced task failures for analytics using Mixpanel.
     *
     * @param response List of failed task responses to be tracked
     */
    private fun trackSyncedTasks(response: List<TaskFinishResponse>) {
        // One analytics event is sent per failed task response. A blank error message is sent as a
        // dash.
        response.forEach { result ->
            mixpanelTracker.track(
                FailedAutomatedSyncEvent(
                    DateUtil.getCurrentTimestamp(),
                    result.taskId.toString(),
                    result.errorMessage.dashIfBlank(),
                ),
            )
        }
    }

    /**
     * Starts online sync process.
     */
    private fun startOnlineSync() {
        // A new instance is built here, so the online sync keeps its own pendingTasks,
        // hasPendingItems and syncedBatchCount, separate from the ones this service uses.
        AutoSyncService().startSyncFor(
            this,
            SyncMode.ONLINE_SYNC,
        )
    }

    /**
     * Starts syncing offline tasks for the given method when no other process blocks it.
     *
     * @param context Android context
     * @param method Sync method (AUTO_SYNC or ONLINE_SYNC)
     */
    fun startSyncFor(context: Context, method: SyncMode? = SyncMode.AUTO_SYNC) {
        // Online sync runs only when no task is ongoing and no other online sync is recorded. A
        // null method starts nothing.
        if (method == SyncMode.ONLINE_SYNC &&
            DriverSession.getInstance().getOngoingTask() == null &&
            DriverSession.getInstance().getOngoingOnlineSync() == null
        ) {
            fetchOfflineTasks(context, SyncMode.ONLINE_SYNC)
            return
        }
        // Auto sync is blocked by an ongoing task or by an auto sync already recorded in the
        // session.
        if (method == SyncMode.AUTO_SYNC &&
            DriverSession.getInstance().getOngoingTask() == null &&
            DriverSession.getInstance().getOngoingAutoSync() == null
        ) {
            fetchOfflineTasks(context, SyncMode.AUTO_SYNC)
        }
    }

    /**
     * Checks for pending offline tasks and either resets the sync alarm or notifies the user.
     *
     * @param context Android context
     */
    fun checkPendingOfflineTasks(context: Context) {
        getOfflineTaskRequestUseCase.execute().subscribeSingleLogged { offlineTasks ->
            if (offlineTasks.isNotEmpty()) {
                // The pending sync action is recorded before deciding whether to reset the in-app
                // alarm or notify.
                AlarmScheduler.resetSyncDataAlarms(context)
                PickUpAlertManager.instance.message = "com.quavivik.services.driver.SYNC_DATA_SCHEDULE"
                // In the foreground only the alarm is reset. A notification is posted only when
                // the app is in the background.
                if (DeviceStateChecker.isAppInForeground(context)) {
                    resetSyncAlarm()
                } else {
                    showNotification(
                        context,
                        context.getString(R.string.sync_data_schedule_notif_title),
                        context.getString(R.string.sync_data_schedule_notif_body),
                        SyncStatus.NORMAL,
                    )
                }
            }
        }
    }

    /**
     * Applies watermark and rotation if necessary to a task photo proof.
     *
     * @param photo The original photo bitmap
     * @param awbNumber AWB number for watermark display
     * @param context App context
     * @param location Task location for watermark
     * @param createTime Creation timestamp of task
     * @param isFrontCamera Whether the photo was taken with the front camera
     * @param isFromGallery Whether the photo was selected from the gallery
     * @return Watermarked or rotated photo
     */
    private fun buildPhoto(
        photo: Bitmap,
        awbNumber: String,
        context: Context,
        location: LatLng?,
        createTime: Long,
        isFrontCamera: Boolean,
        isFromGallery: Boolean,
    ): Bitmap {
        // AWB numbers starting with "99" get rotation only. All other numbers go through the
        // watermarker, which also receives the camera flags.
        return if (awbNumber.startsWith("99")) {
            if (isFromGallery) {
                photo // Return as is without rotation if from Gallery
            } else {
                val isFront = isFrontCamera // Check if it's the selfie camera
                // Front-camera shots are turned -90 degrees and back-camera shots 90 degrees.
                // Gallery images are returned unrotated.
                rotateBitmap(photo, if (isFront) -90f else 90f)
            }
        } else {
            PhotoWatermarker.applyWatermarks(photo, awbNumber, context, location, createTime, isFrontCamera, isFromGallery)
        }
    }

    /**
     * Rotates a bitmap by the given angle.
     *
     * @param source The original bitmap
     * @param angle Rotation angle in degrees
     * @return Rotated bitmap
     */
    private fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(angle) }
        // With a 90 degree rotation, the returned bitmap has width and height swapped relative to
        // the source.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /**
     * Creates a notification channel required for Android O+ devices.
     *
     * @param context App context
     */
    private fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // The channel is created once. Its id "default" must match the id given to the builder
            // in showNotification.
            if (notificationManager.getNotificationChannel("default") == null) {
                val channel = NotificationChannel(
                    "default",
                    "default",
                    NotificationManager.IMPORTANCE_DEFAULT,
                )
                channel.lightColor = Color.BLUE
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    /**
     * Displays a sync data notification.
     *
     * @param context App context
     * @param title Notification title
     * @param body Notification message
     * @param type Type of sync status (NORMAL or SUCCESS)
     */
    private fun showNotification(context: Context, title: String, body: String, type: SyncStatus) {
        createNotificationChannel(context)

        // PRIORITY_MAX only affects devices before Android O. From O on, the channel's
        // IMPORTANCE_DEFAULT decides.
        val builder = NotificationCompat.Builder(
            context,
            "default",
        )
            .setSmallIcon(R.drawable.ic_default_notification)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.ic_default_notification,
                ),
            )
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle())
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(buildContentIntent(context, type))
            .setSound(null)

        postNotification(context, builder)
    }

    /**
     * Builds the intent that opens the main screen when the notification is tapped.
     *
     * @param context Application context
     * @param type Type of sync status (NORMAL or SUCCESS)
     */
    private fun buildContentIntent(context: Context, type: SyncStatus): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        // The NORMAL type opens MainActivity with the schedule extra. Any other type gets the
        // success extra.
        if (type == SyncStatus.NORMAL) {
            val bundle = Bundle().apply {
                putString(
                    "EXTRA_TIME_SYNC_DATA_SCHEDULE",
                    "com.quavivik.services.driver.SYNC_DATA_SCHEDULE",
                )
            }
            intent.putExtras(bundle)
        } else {
            val bundle = Bundle().apply {
                putString(
                    "EXTRA_SYNC_DATA_SCHEDULE_SUCCESS",
                    "com.quavivik.services.driver.SYNC_DATA_SCHEDULE_SUCCESS",
                )
            }
            intent.putExtras(bundle)
        }

        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // The request code comes from the current time, truncated to Int, so each notification's
        // PendingIntent keeps its own extras.
        return PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), intent, flag,
        )
    }

    /**
     * Posts the given notification to the notification manager.
     *
     * @param context Application context
     * @param builder NotificationCompat.Builder instance
     */
    private fun postNotification(
        context: Context,
        builder: NotificationCompat.Builder,
    ) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id 930 means a new sync notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(
            930,
            builder.build(),
        )
    }

    /**
     * Fetches offline tasks from the local database and begins the sync flow.
     *
     * @param context Android context
     * @param method Sync method (AUTO_SYNC or ONLINE_SYNC)
     */
    fun fetchOfflineTasks(context: Context, method: SyncMode?) {
        // When the offline list is empty, nothing further happens and the schedule is never
        // touched.
        getOfflineTaskRequestUseCase.execute().subscribeSingleLogged { listOfOffline ->
            getNewApiDeliveryFinishActivate.execute().subscribeSingleLogged { activateDeliveryFinish ->
                if (listOfOffline.isNotEmpty()) {
                    // The schedule is set with true before any upload. Every failure path and the
                    // final completion call it again with false.
                    SyncScheduler.applySyncSchedule(method, true)
                    getAllProofFromLocal.execute()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeSingleLogged { allProofFromLocal ->
                            GlobalScope.launch {
                                // uploadSyncBatch starts on the main thread. Bitmap decoding,
                                // compression and Base64 encoding are moved to IO inside it.
                                launch(Dispatchers.Main) {
                                    uploadSyncBatch(
                                        listOfOffline,
                                        activateDeliveryFinish,
                                        allProofFromLocal,
                                        method,
                                        context,
                                    )
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Uploads pending offline tasks in batches, processes results, and updates state accordingly.
     *
     * @param listOfOffline List of tasks that need to be synced
     * @param isDeliveryFinishActivate Whether the feature is activated
     * @param allProofFromLocal List of all stored local proofs
     * @param method Sync method type
     * @param context Android context
     */
    private suspend fun CoroutineScope.uploadSyncBatch(
        listOfOffline: List<OfflineTaskRequest>,
        isDeliveryFinishActivate: Boolean,
        allProofFromLocal: List<DeliveryProof>,
        method: SyncMode?,
        context: Context,
    ) {
        val listWithUploadImgRequest: MutableList<DeliveryFinishWithUploadImageTaskRequest> = mutableListOf()

        // Add new tasks only if none are pending
        if (!hasPendingItems) {
            pendingTasks.addAll(listOfOffline)
        }

        // If no pending tasks, exit early
        if (pendingTasks.isEmpty()) return

        // Select a maximum of 5 tasks that haven't been synced yet
        val paramsList = pendingTasks
            .filter { !it.isMileAlreadySync() }
            .take(5)

        // Every selected task adds exactly one request, even when its signature or photos could
        // not be read.
        paramsList.forEach { offline ->
            // Parse the offline task parameters
            val deliveryFinishTaskRequest = Gson().fromJson(
                offline.getParams(),
                DeliveryFinishTaskRequest::class.java,
            )

            var signatureBase64 = ""
            var photoListBase64: List<String> = emptyList()

            // Try to find the matching delivery proof from local data
            try {
                // first throws when no proof matches the task id. The catch still lets the task be
                // sent, with an empty signature payload.
                val deliverySignproof: DeliveryProof = allProofFromLocal.first { it.taskId == offline.getTaskId() }
                val bytes = File(deliverySignproof.signature).readBytes()
                signatureBase64 = Base64.encodeToString(bytes, Base64.DEFAULT)
            } catch (e: Exception) {
                // Track failure
                SyncScheduler.applySyncSchedule(method, false)
                mixpanelTracker.track(
                    FailedManualSyncEvent(
                        DateUtil.getCurrentTimestamp(),
                        deliveryFinishTaskRequest.taskId.toString(),
                        e.toString().dashIfBlank(),
                    ),
                )
            }

            // The photo step is independent of the signature step. A failure here keeps any
            // signature already encoded and sends an empty proofs list.
            try {
                val deliverySignproof: DeliveryProof = allProofFromLocal.first { it.taskId == offline.getTaskId() }
                val photoBytes = deliverySignproof.proofPhotos.map { photoPath ->
                    val photoProof = File(photoPath)
                    // Camera origin is read only from substrings of the stored file path.
                    val isFrontCamera = photoPath.contains("CAMERA_FRONT")
                    val isFromGallery = photoPath.contains("CAMERA_GALLERY")

                    // Generate photo from file with watermark or rotation
                    val photo = async(Dispatchers.IO) {
                        loadProofBitmap(offline, photoProof, context, isFrontCamera, isFromGallery)
                    }.await()

                    val baos = ByteArrayOutputStream()

                    withContext(Dispatchers.IO) {
                        // JPEG at quality 90 matches the image/jpeg label of the data URI.
                        photo.compress(Bitmap.CompressFormat.JPEG, 90, baos)
                    }

                    baos.toByteArray()
                }
                withContext(Dispatchers.IO) {
                    // Encode every photo as a base64 data URI
                    photoListBase64 = photoBytes.map {
                        "data:image/jpeg;base64," + Base64.encodeToString(it, Base64.DEFAULT)
                    }
                }
            } catch (e: Exception) {
                SyncScheduler.applySyncSchedule(method, false)
                mixpanelTracker.track(
                    FailedManualSyncEvent(
                        DateUtil.getCurrentTimestamp(),
                        deliveryFinishTaskRequest.taskId.toString(),
                        e.toString().dashIfBlank(),
                    ),
                )
            }
            // When method is null, the request is labelled AUTO_SYNC.
            deliveryFinishTaskRequest.podMethod = method?.name ?: "AUTO_SYNC"
            listWithUploadImgRequest.add(
                DeliveryFinishWithUploadImageTaskRequest().apply {
                    // The data URI prefix is always added, even when no signature bytes were read.
                    signature = "data:image/jpeg;base64," + signatureBase64
                    proofs = photoListBase64
                    data = listOf(deliveryFinishTaskRequest)
                },
            )
        }
        // Update use case w/ new data
        syncTransactionWithImgUseCase.updateRequests(listWithUploadImgRequest, isDeliveryFinishActivate)

        // Only ServerErrorException and ConnectionErrorException reset the sync schedule. Other error types leave it as
        // it was set before the batch.
        syncTransactionWithImgUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingleWithHandlers(
                onSuccess = { response: List<TaskFinishResponse> ->
                    processSyncBatch(response, context, method)
                },
                onError = { error ->
                    when (error) {
                        is ServerErrorException, is ConnectionErrorException -> {
                            // These errors share the same handling logic
                            SyncScheduler.applySyncSchedule(method, false)
                        }
                    }
                },
            )
    }

    /**
     * Processes the results of a synced batch.
     * Updates task state, tracks failures for analytics, and calls for a state update.
     *
     * @param successTasks List of task responses from the sync
     * @param context Context for notification or global queries
     * @param method Sync method used (auto or manual)
     */
    private fun processSyncBatch(
        successTasks: List<TaskFinishResponse>,
        context: Context,
        method: SyncMode?,
    ) {
        // Update offlineTasks to mark as synced
        successTasks.forEach { task ->
            pendingTasks.filter { it.getTaskId() == task.taskId }.forEach { it.setMileAlreadySync(true) }
        }

        // Every task named in the response was already marked synced above, whether its status was
        // true or false. Failed tasks are therefore not retried in this loop; they are only
        // reported to analytics.
        if (successTasks.any { !it.status }) {
            trackSyncedTasks(successTasks.filter { !it.status })
            // This counts batches with at least one failed task. Nothing here resets it, so one
            // failing batch stops the success notification for the rest of this instance's life.
            syncedBatchCount++ // Increment batch counter
        }
        // This decides whether another batch follows or the task list is cleared.
        hasPendingItems = pendingTasks.any { !it.isMileAlreadySync() }

        if (hasPendingItems) {
            // This re-reads the offline list, the feature flag and the local proofs. Because
            // hasPendingItems is true, the re-read list is not added again, and the next batch
            // comes from pendingTasks.
            fetchOfflineTasks(context, method) // Directly continue
        } else {
            // Clearing here lets the next run start from a fresh offline list.
            pendingTasks.clear()
        }

        // This runs after each batch, but notifyCompletion only acts once hasPendingItems is
        // false.
        notifyCompletion(context, method)
    }

    /**
     * Final callback when sync process completes.
     * Sends local notification depending on sync result and method.
     *
     * @param context Context for building and posting notification
     * @param method Sync method used (auto or manual)
     */
    private fun notifyCompletion(context: Context, method: SyncMode?) {
        // Completion work happens only after the last batch. The success notification also
        // requires that no batch had failures.
        if (!hasPendingItems) {
            SyncScheduler.applySyncSchedule(method, false)
            if (syncedBatchCount == 0) {
                RefreshSyncDataCountReceiver.sendRefreshSyncDataCount()
                showNotification(
                    context,
                    context.getString(R.string.sync_data_schedule_notif_success_title),
                    context.getString(R.string.sync_data_schedule_notif_success_body),
                    SyncStatus.SUCCESS,
                )
            }
        }
    }

    /**
     * Loads a proof photo from a file path and applies watermark or rotation if needed.
     *
     * @param task Task metadata
     * @param photoProof The image file
     * @param context Context for watermarking
     * @param isFrontCamera True if photo taken by front camera
     * @param isFromGallery True if photo is selected from gallery
     * @return The processed [Bitmap]
     */
    private fun loadProofBitmap(task: OfflineTaskRequest, photoProof: File, context: Context, isFrontCamera: Boolean, isFromGallery: Boolean): Bitmap {
        // The params JSON is parsed again here only to get the location for the watermark. With no
        // location, null is passed on.
        val deliveryFinishTaskRequest = Gson().fromJson(
            task.getParams(),
            DeliveryFinishTaskRequest::class.java,
        )

        val latLong: LatLng? = deliveryFinishTaskRequest.location?.let {
            LatLng(it.latitude, it.longitude)
        }

        // This placeholder covers only thrown exceptions. It is a blank 100x100 image, so the task
        // still gets a photo entry.
        val bitmap: Bitmap = try {
            BitmapFactory.decodeFile(photoProof.path)
        } catch (e: Exception) {
            val bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            e.printStackTrace()
            bmp
        }

        return buildPhoto(
            bitmap,
            task.getEntityId(),
            context,
            latLong,
            task.getCreateTime(),
            isFrontCamera,
            isFromGallery,
        )
    }
}
