package cameracontrol

import android.content.Context
import cameraflash.WhiteBalanceMode
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.parameter.Flash
import io.fotoapparat.view.CameraView
import photocapture.CapturedPhotoCallback

/**
 * Drives the device's camera behind a CameraView: the lens that the position selector picks, shot
 * with the configuration's flash and JPEG quality.
 */
class CameraController(
    context: Context,
    private val view: CameraView,
    cameraPosition: (Iterable<LensPosition>) -> LensPosition,
    cameraConfiguration: CameraConfiguration,
) {
    private var lensPosition = cameraPosition(LENSES)
    private var configuration = cameraConfiguration
    private var started = false

    fun start() {
        started = true
    }

    fun stop() {
        started = false
    }

    fun setConfiguration(configuration: CameraConfiguration) {
        this.configuration = configuration
    }

    fun switchPreset(cameraPosition: (Iterable<LensPosition>) -> LensPosition, configuration: CameraConfiguration) {
        lensPosition = cameraPosition(LENSES)
        this.configuration = configuration
    }

    /**
     * The photo the camera takes now, or null while it is stopped. Sensors lie landscape: the back
     * one's picture is turned 90° clockwise to stand upright, the front one's 90° the other way.
     */
    fun getPhotoResult(): CapturedPhotoCallback? {
        if (!started) return null
        val rotationDegrees = if (lensPosition == LensPosition.Front) 90 else 270
        val quality = configuration.jpegQuality(0..100) ?: 90
        return CapturedPhotoCallback(view.picture, rotationDegrees, quality)
    }

    fun getSettingsResult(): Lazy<Settings> = lazy {
        // Only the back lens has a flash.
        val flashModes = if (lensPosition == LensPosition.Back) listOf(Flash.Off, Flash.Torch) else listOf(Flash.Off)
        val flash = configuration.flashMode(flashModes)
        Settings(if (flash == Flash.Torch) WhiteBalanceMode.Flash else WhiteBalanceMode.Auto)
    }

    data class Settings(val whiteBalanceMode: WhiteBalanceMode)

    private companion object {
        val LENSES = listOf(LensPosition.Back, LensPosition.Front)
    }
}
