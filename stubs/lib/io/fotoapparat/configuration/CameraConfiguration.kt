// Stand-in for Fotoapparat's CameraConfiguration (library not served): the selectors a camera is
// opened with.
package io.fotoapparat.configuration

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.selector.manualJpegQuality
import io.fotoapparat.selector.off

data class CameraConfiguration(
    val flashMode: (Iterable<Flash>) -> Flash? = off(),
    val jpegQuality: (IntRange) -> Int? = manualJpegQuality(90),
    val previewResolution: Iterable<Resolution>.() -> Resolution? = { firstOrNull() },
)
