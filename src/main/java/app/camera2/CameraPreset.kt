/*
 * Defines two fixed camera setups that differ only in lens choice, back or front. Each holds a
 * mutable Fotoapparat configuration that starts with torch flash, JPEG quality 72 and a
 * preview-size picker.
 */
package app.camera2

import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.selector.back
import io.fotoapparat.selector.front
import io.fotoapparat.selector.manualJpegQuality
import io.fotoapparat.selector.torch

/**
 * The preview picker scores each size 1 if it fits 854x480 and 0 otherwise, and maxByOrNull keeps
 * the first top score. From 1920x1080, 800x480 and 640x480 it picks 800x480. If none fits, it
 * takes the first size. Because the presets are objects, a configuration written to one lasts for
 * every later user of it.
 */
sealed class CameraPreset(
  val lensPosition: (Iterable<LensPosition>) -> LensPosition,
  var configuration: CameraConfiguration = CameraConfiguration(
    flashMode = torch(),
    jpegQuality = manualJpegQuality(72),
    // Prefer a preview size that fits within 854x480
    previewResolution = { maxByOrNull { if (it.width <= 854 && it.height <= 480) 1 else 0 } },
  )
) {

  object DefaultPreset : CameraPreset(back())

  object AlternatePreset : CameraPreset(front())

  companion object
}
