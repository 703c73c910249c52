/*
 * Checks that AlarmSoundHelper ties its MediaPlayer to the lifecycle it is given. Moving the owner
 * to STARTED makes the helper play the alarm sound on loop, and moving it back to CREATED stops
 * playback and clears the helper's player. Robolectric's shadow player must know the sound's data
 * source before the helper uses it.
 */
package com.quavivik.services.driver.pickup

import android.app.Application
import android.media.MediaPlayer
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.pickup.AlarmSoundHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** An offer's alarm loops while the offer screen is started and stops with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfferAlarmTest {
    @Test
    fun alarmLoopsWhileStartedAndStopsWithTheScreen() {
        val context = RuntimeEnvironment.getApplication()
        val uri = Uri.parse("android.resource://${context.packageName}/${R.raw.loud_alarm_clock}")
        // MediaInfo(1000, 0) registers the raw resource's URI with the shadow player, with a 1000
        // ms duration and no preparation delay, so a player set to that source has media to
        // prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), ShadowMediaPlayer.MediaInfo(1000, 0))
        val owner = object : LifecycleOwner {
            // createUnsafe skips LifecycleRegistry's main-thread checks, so the test can set
            // states directly.
            val registry = LifecycleRegistry.createUnsafe(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        val alarm = AlarmSoundHelper(owner.lifecycle, context)

        owner.registry.currentState = Lifecycle.State.STARTED
        // The player is read after the move to STARTED, and the !! fails the test if the helper
        // holds none at that point.
        val player: MediaPlayer = alarm.player!!
        assertTrue(player.isPlaying)
        assertTrue(player.isLooping)

        // Dropping from STARTED to CREATED dispatches ON_STOP. The helper is expected to stop the
        // same player instance and then release its reference.
        owner.registry.currentState = Lifecycle.State.CREATED
        assertFalse(player.isPlaying)
        assertNull(alarm.player)
    }
}
