/*
 * Ties a broadcast receiver to a lifecycle. The observer added in init registers the receiver on
 * the CREATED event and unregisters it on DESTROYED. Whenever the receiver calls back, the finish
 * function passed in runs.
 */
package com.quavivik.services.driver.view.task.confirm

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.broadcastreceiver.CheckDropOffThresholdReceiver

class CheckThresholdDropoffHelper(
  lifecycle: Lifecycle,
  private val context: Context,
  private val finish: () -> Unit
) : DefaultLifecycleObserver {

  // Tracks whether the receiver is currently registered.
  private var registered = false

  /**
   * The receiver gets a callback that only forwards to the finish function given to this helper.
   */
  private val dropOffReceiver: CheckDropOffThresholdReceiver = CheckDropOffThresholdReceiver(
    object : () -> Unit {
      override fun invoke() {
        finish()
      }
    }
  )

  init {
    // If the lifecycle is already past CREATED, the registry replays onCreate at once, so the
    // receiver is still registered.
    lifecycle.addObserver(this)
  }

  fun registerReceiver() {
    val intentFilter = IntentFilter()
    intentFilter.addAction("com.quavivik.services.driver.CHECK_THRESHOLD_DROPOFF_ACTION")
    intentFilter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY

    registered = true
    // From API 33 the receiver is registered as not exported, so broadcasts from other apps do not
    // reach it. Older versions take no such flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(dropOffReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
    } else {
      context.registerReceiver(dropOffReceiver, intentFilter)
    }
  }

  fun unregisterReceiver() {
    // The flag makes a repeated call, or a call before registering, do nothing instead of raising
    // the exception Android throws for an unknown receiver.
    if (registered) {
      registered = false
      context.unregisterReceiver(dropOffReceiver)
    }
  }

  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)
    registerReceiver()
  }

  override fun onDestroy(owner: LifecycleOwner) {
    super.onDestroy(owner)
    unregisterReceiver()
  }
}
