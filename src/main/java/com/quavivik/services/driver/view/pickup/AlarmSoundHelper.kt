/*
 * Plays an alarm sound together with a repeating vibration and stops both. This happens either on
 * direct calls or, when the helper is built with a Lifecycle, automatically on that owner's
 * onStart and onStop.
 */
package com.quavivik.services.driver.view.pickup

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.pickup2.AlertSoundPlayer
import com.quavivik.services.driver.R

class AlarmSoundHelper(private val context: Context) : DefaultLifecycleObserver, AlertSoundPlayer {

    override var player: MediaPlayer? = null

    private lateinit var vibrator: Vibrator

    private fun startVibration() {
        // Wait 0 ms, vibrate 400 ms, pause 200 ms, vibrate 400 ms. Repeat index 0 loops the whole
        // pattern until cancel.
        val pattern = longArrayOf(0, 400, 200, 400)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else {
            vibrator.vibrate(pattern, 0)
        }
    }

    private fun stopVibration() {
        vibrator.cancel()
    }

    fun startAlarm() {
        // The vibrator is only obtained here, so calling stopAlarm before any startAlarm throws on
        // the unset lateinit field.
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        play(context, R.raw.loud_alarm_clock)
        startVibration()
    }

    fun stopAlarm() {
        stop()
        stopVibration()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        startAlarm()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        stopAlarm()
    }

    constructor(lifecycle: Lifecycle, context: Context) : this(context) {
        lifecycle.addObserver(this)
    }
}
