/*
 * Plays a looping alert sound through the MediaPlayer slot that each implementer holds. play
 * creates the player only when the slot is empty and starts it when it is idle. stop halts and
 * releases it, so the next play builds a new player. The interface defaults delegate to static
 * helpers.
 */
package app.pickup2

import android.content.Context
import android.media.MediaPlayer

interface AlertSoundPlayer {
    var player: MediaPlayer?

    fun play(context: Context, soundRes: Int) = AlertSoundPlayerDefaults.play(this, context, soundRes)

    fun stop() = AlertSoundPlayerDefaults.stop(this)

    object AlertSoundPlayerDefaults {
        @JvmStatic
        fun play(
            alertSoundPlayer: AlertSoundPlayer,
            context: Context,
            soundRes: Int
        ){

            if (alertSoundPlayer.player == null) {
                alertSoundPlayer.player = MediaPlayer.create(context, soundRes).apply {
                    isLooping = true
                }
            }

            if (alertSoundPlayer.player?.isPlaying == false) {
                alertSoundPlayer.player?.start()
            }
        }

        @JvmStatic
        fun stop(alertSoundPlayer: AlertSoundPlayer) {
            if (alertSoundPlayer.player?.isPlaying == true) {
                alertSoundPlayer.player?.stop()
            }
            // Release runs even when the player was not playing, and the slot is then cleared so a
            // released player is never reused.
            alertSoundPlayer.player?.release()
            alertSoundPlayer.player = null
        }
    }
}
