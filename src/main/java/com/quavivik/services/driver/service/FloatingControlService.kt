/*
 * Runs a foreground service that draws a draggable overlay bubble over other apps and fills it
 * with offer data delivered by broadcasts. onStartCommand creates the window manager and the
 * inflated layout once. It then either tears everything down for the stop action, or registers the
 * offer receiver, posts the foreground notification and attaches the bubble, in that order. The
 * bubble's touch listener moves the window by changing layout params it shares with the service,
 * and opens MainActivity on a tap. Offer and expired-offer events from the receiver's subjects are
 * bound into the badge, customer name and body views of the same bubble.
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
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationCompat

import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.BubbleNotifOfferReceiver
import com.quavivik.services.driver.view.main.MainActivity

import app.util2.DeviceStateChecker
import app.pickup2.PickUpAlertManager

import kotlin.math.abs

/**
 * The service is started, not bound: onBind returns null, so every request reaches it through
 * onStartCommand intents.
 */
class FloatingControlService : Service() {

    /** The window manager. */
    private var windowManager: WindowManager? = null

    /** The chat heads view. */
    private var bubbleView: ViewGroup? = null

    /**
     * Set to 70 dp in pixels when the bubble is attached, and read by BubbleTouchListener to place
     * the window under the finger. It stays 0 until addBubbleView runs.
     */
    var bubbleHeight: Int = 0
        private set

    private var screenHeight: Int = 0

    var bubbleWidth: Int = 0
        private set

    private var screenWidth: Int = 0

    /**
     * Guards unregisterOfferReceiver, because unregistering a receiver that isn't registered
     * throws IllegalArgumentException.
     */
    private var receiverRegistered: Boolean = false

    /**
     * Replaced with a new instance on every registerOfferReceiver call; subscribeOffers subscribes
     * to whichever instance is current at that moment.
     */
    private var offerReceiver: BubbleNotifOfferReceiver? = null

    private var bubbleIcon: Bitmap? = null

    private var notification: Notification? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Id passed to startForeground. WebSocketService uses 2850, so the two services keep separate
     * notifications.
     */
    private val notificationId: Int = 123

    /**
     * Add chat heads view.
     */
    private fun addBubbleView() {
        // Attaches the view only when it has no parent, so repeated start commands don't add it
        // twice. The offer subscriptions at the end of this method still run on every call.
        if (bubbleView?.parent == null) {
            // Add the view to the window.
            val params: WindowManager.LayoutParams =
                WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_PHONE else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
                )


            params.height = params.height
            params.width = params.width

            // Example: with xdpi 320, dpToPx gives 70 * 2 = 140 px for both sides. Width and
            // height are always equal here, which is why BubbleTouchListener can use them
            // interchangeably.
            bubbleHeight = dpToPx(70)
            bubbleWidth = dpToPx(70)
            // Display size in pixels, or 0 when the window manager is missing.
            screenHeight = windowManager?.defaultDisplay?.height?: 0
            screenWidth = windowManager?.defaultDisplay?.width?: 0
            // START or TOP gravity makes x and y offsets from the top-left corner of the screen,
            // which is the frame the touch listener writes raw screen coordinates into.
            params.gravity = Gravity.START or Gravity.TOP
            params.x = 0
            params.y = 300
            // The same params object goes to BubbleTouchListener, which changes it and calls
            // updateViewLayout to move this window.
            windowManager?.addView(bubbleView, params)
            try {
                setBubbleTouchListener(params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        // Runs after registerOfferReceiver in onStartCommand, so offerReceiver is the newly
        // registered instance; if it is null, nothing is subscribed.
        subscribeOffers(bubbleView)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setBubbleTouchListener(params: WindowManager.LayoutParams) {
        // Only the icon view gets the touch listener; other children of the bubble neither drag
        // the window nor open anything.
        val ivBubbleNotif: AppCompatImageView? = bubbleView
            ?.findViewById(R.id.ivBubbleNotif)
        ivBubbleNotif?.setOnTouchListener(BubbleTouchListener(params, this))
    }

    private fun registerOfferReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction("com.quavivik.services.driver.BUBBLE_OFFER_RECEIVED")
        }
        // Drops any earlier registration first, so only one receiver instance is registered at a
        // time when onStartCommand runs repeatedly.
        unregisterOfferReceiver()
        offerReceiver = BubbleNotifOfferReceiver().also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later, RECEIVER_NOT_EXPORTED limits delivery to broadcasts
                // sent from this app.
                registerReceiver(it, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(it, intentFilter)
            }
        }
        receiverRegistered = true
    }

    private fun dpToPx(dp: Int): Int {
        // Scales by the horizontal physical dpi over the 160 dpi baseline. Example: xdpi 320 gives
        // 2.0, so 70 dp becomes 140 px; xdpi 420 gives 2.625, so 70 dp becomes 183.75, which
        // rounds to 184 px.
        val measureTo = (resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)
        return Math.round(dp * measureTo)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the receiver registered in onStartCommand; the flag makes this a no-op when the
        // stop action has already unregistered it.
        unregisterOfferReceiver()
    }

    private fun startForegroundNotification() {
        // The foreground notification is only posted on Android O and above
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below Android O, startForeground is never called, so the service runs there as a
            // plain started service.
            return
        }
        val notificationIntent = Intent(this, MainActivity::class.java)
        // FLAG_IMMUTABLE exists from API 23, and UPDATE_CURRENT replaces the extras of a matching
        // existing PendingIntent. Below API 23 no flags are passed.
        val flagImmutable = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else 0
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, flagImmutable)
        bubbleIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        if (notificationManager == null) {
            notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager?.createNotificationChannelGroup(
                NotificationChannelGroup(
                    "bubble_group",
                    "Bubble"
                )
            )
            // IMPORTANCE_MIN together with secret lockscreen visibility keeps the required ongoing
            // notification as quiet as possible. The channel id is shared with WebSocketService,
            // and creating a channel that already exists doesn't change its importance.
            val importance = NotificationManager.IMPORTANCE_MIN
            val notificationChannel = NotificationChannel("service_channel", "Service Notifications", importance)
            notificationChannel.enableLights(false)
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET)
            notificationManager?.createNotificationChannel(notificationChannel)
        }
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, "service_channel")
        builder
            .setContentTitle("${resources.getString(R.string.app_name)} bubble is running")
            .setTicker("${resources.getString(R.string.app_name)}bubble is running")
            .setContentText("Touch to open")
            .setSmallIcon(R.drawable.ic_default_notification)
            .setPriority(Notification.PRIORITY_LOW)
            .setVisibility(0)
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingIntent)
            .setOngoing(true)

        // The large icon is the launcher bitmap scaled to 128 by 128 without filtering; it is
        // skipped if decoding returned null.
        if (bubbleIcon != null) {
            builder.setLargeIcon(Bitmap.createScaledBitmap(bubbleIcon!!, 128, 128, false))
        }

        builder.setColor(resources.getColor(R.color.interpack7))
        notification = builder.build()
        // Must come after the channel is created, because the notification is built for the
        // service_channel id.
        startForeground(notificationId, notification)
    }

    /**
     * The content panel is shown only while PickUpAlertManager holds at least one alert. For
     * example, an empty alert list hides the panel even when offer text arrives.
     */
    private fun getContentVisibility(): Int = if (PickUpAlertManager.instance.alerts.isNotEmpty()) View.VISIBLE else View.GONE

    @SuppressLint("CheckResult")
    private fun subscribeOffers(
        bubbleView: ViewGroup?,
    ) {
        // Expired-offer events carry a pair of badge text and customer name. New-offer events
        // carry a triple of badge, name and description.
        offerReceiver?.getExpiredOfferSubject()?.subscribe {
            bindOfferNameBadge(
                it.first,
                it.second,
                bubbleView,
            )
        }

        offerReceiver?.getOfferSubject()?.subscribe {
            bindOfferContent(
                it.first,
                it.second,
                it.third,
                bubbleView,
            )
        }
    }

    /**
     * Handling touch listener. Determines tap to open app or drag around
     */
    private class BubbleTouchListener(
        private val params: WindowManager.LayoutParams,
        private val service: FloatingControlService,
    ) : View.OnTouchListener {

        /**
         * Window position at the last DOWN or MOVE event, in pixels from the top-left corner.
         */
        private var startX = 0
        private var startY = 0
        /**
         * Raw screen coordinates of the press, compared with the release point to tell a tap from
         * a drag.
         */
        private var downRawX = 0f
        private var downRawY = 0f

        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    params.alpha = 1f
                    startX = params.x
                    startY = params.y
                    downRawX = event.rawX
                    downRawY = event.rawY
                    // Consuming DOWN is what makes this view receive the MOVE and UP events that
                    // follow.
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    // Example: a press at (300, 800) and a release at (310, 812) give |dx| 10 and
                    // |dy| 12, both under 25, so the touch counts as a tap.
                    val dx = downRawX - event.rawX
                    val dy = downRawY - event.rawY
                    // Horizontal or vertical travel separates drag from tap. A release 25 px or more from
                    // the press point ends a drag and opens nothing.
                    if (abs(dx) >= 25f || abs(dy) >= 25f) return true
                    // Plays the click animation, then lets openMainActivity decide whether to
                    // launch anything.
                    v?.startAnimation(AnimationUtils.loadAnimation(service, R.anim.bubble_click_animator))
                    service.openMainActivity()
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    startX = params.x
                    startY = params.y
                    if (event.rawX < startX - (service.bubbleHeight / 2) ||
                        event.rawY < startY - (service.bubbleWidth / 2) ||
                        event.rawX > (startX - (service.bubbleHeight / 2)) + service.bubbleHeight ||
                        event.rawY > (startY - (service.bubbleWidth / 2)) + service.bubbleWidth
                    ) {
                        // Touch is outside the bubble bounds; nothing is done here
                    }

                    // updating x on drag, and measure the area of x and y drag zone
                    params.x = (event.rawX - (service.bubbleHeight / 2)).toInt()
                    // x centres the bubble horizontally on the finger, while y puts its top one
                    // full bubble size above the finger. Example: with a 140 px bubble and a
                    // finger at (500, 900), x becomes 430 and y becomes 760.
                    params.y = (event.rawY - service.bubbleWidth).toInt()
                    try {
                        // Moves the existing overlay window in place. Any exception is printed and
                        // the drag goes on.
                        service.windowManager?.updateViewLayout(service.bubbleView, params)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return false
                }
            }
            return false
        }
    }

    private fun openMainActivity() {
        // Starts MainActivity only when DeviceStateChecker.isAppOpen returns false; otherwise a
        // tap does nothing beyond the animation.
        if (!DeviceStateChecker.isAppOpen(this)) {
            val intent = Intent(this, MainActivity::class.java)
            // NEW_TASK is required when starting an activity from a Service context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            startActivity(intent)
        }
    }

    /**
     * Removes the view from window.
     */
    private fun removeBubbleView() {
        // Skips the call when the view isn't attached, because removeView throws for a view that
        // isn't in the window.
        if (bubbleView?.parent != null) {
            windowManager?.removeView(bubbleView)
        }
    }

    /**
     * Shows the bubble, or removes it and stops the service when asked to stop.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The window manager and the inflated layout are created once per service instance and
        // reused across start commands.
        if (windowManager == null) {
            windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }

        if (bubbleView == null) {
            // Inflate the layout for the chat heads view.
            val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent because it becomes its own overlay window in addBubbleView.
            bubbleView = layoutInflater.inflate(R.layout.layout_floating_control_view, null) as ViewGroup?
        }

        // The action is matched case-insensitively. A START_STICKY restart delivers a null intent,
        // which falls into the else branch and shows the bubble again.
        if (intent?.action != null && intent.action.equals("com.quavivik.services.driver.stopfloating.service", ignoreCase = true)) {
            removeBubbleView()
            // stopForeground(true) also removes the notification before stopSelf ends the service.
            stopForeground(true)
            unregisterOfferReceiver()
            stopSelf()
        } else {
            // Order matters here: the receiver must exist before addBubbleView calls
            // subscribeOffers, and startForeground has to run soon after the service is started.
            registerOfferReceiver()
            startForegroundNotification()
            addBubbleView()
        }
        return START_STICKY
    }

    private fun unregisterOfferReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(offerReceiver)
            receiverRegistered = false
        }
    }

    /**
     * Bind data to layout
     */
    private fun bindOfferContent(
        badge: String,
        custName: String,
        desc: String,
        wrapperView: ViewGroup?,
    ) {
        // The texts go into the bubbleView passed in at subscription time, while the badge
        // container is looked up on the current bubbleView field.
        updateBadgeVisibility(badge)
        val vgContent = wrapperView?.findViewById<LinearLayout>(R.id.llContentBubbleOffer)
        vgContent?.visibility = getContentVisibility()
        wrapperView?.findViewById<TextView>(R.id.tvNotificationsBadge)?.text = badge
        wrapperView?.findViewById<TextView>(R.id.tvCustNameOffer)?.text = custName
        wrapperView?.findViewById<TextView>(R.id.tvOfferBody)?.text = desc
    }

    private fun bindOfferNameBadge(
        badge: String,
        custName: String,
        wrapperView: ViewGroup?,
    ) {
        updateBadgeVisibility(badge)
        wrapperView?.findViewById<LinearLayout>(R.id.llContentBubbleOffer)?.let {
            val tvCustName = wrapperView.findViewById<TextView>(R.id.tvCustNameOffer)
            // If the expired offer belongs to the customer shown now, the content panel is hidden;
            // otherwise its visibility follows the alert list.
            if (tvCustName?.text == custName) {
                it.visibility = View.GONE
            } else {
                it.visibility = getContentVisibility()
            }

        }
        wrapperView?.findViewById<TextView>(R.id.tvNotificationsBadge)?.text = badge
    }

    private fun updateBadgeVisibility(badge: String) {
        bubbleView?.let {
            // Only the exact string "0" hides the badge container; any other text, such as "3",
            // shows it.
            if (badge == "0") {
                it.findViewById<FrameLayout>(R.id.lyBadgeBubble)?.visibility = View.GONE
            } else {
                it.findViewById<FrameLayout>(R.id.lyBadgeBubble)?.visibility = View.VISIBLE
            }
        }
    }
}
